/*
 * Drives the news screen on the guest path and by direct calls, and checks it against the
 * backend's seeded news and banners. Each test starts with AppRunner.reset. The first test polls
 * until the asynchronous loads finish. The second hands a saved reply straight to the DAO after
 * the server is stopped. The third checks the alert shown when the screen's own request fails.
 */
package co.com.melrenor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import co.com.melrenor.controller.NewController;
import co.com.melrenor.dao.impl.NewDAO;
import co.com.melrenor.entities.core.New;
import co.com.melrenor.entities.factories.impl.FactoryBanner;
import co.com.melrenor.entities.factories.impl.FactoryNews;
import co.com.melrenor.presentation.activities.NewsActivity;

import org.json.JSONException;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The news screen lists the backend's news, then loads the banners' images.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    @Test
    public void guestSeesTheNewsAndTheBannersLoad() {
        // The guest button on the launched screen opens the news screen, and `next` returns the
        // activity that button started.
        NewsActivity activity = AppRunner.next(AppRunner.clickOn(AppRunner.launch(), R.id.btn_guess_login));
        ListView list = (ListView) activity.findViewById(R.id.lv_news);
        // The adapter is only set once the reply arrives, so the count is read after the wait; the
        // seed holds three news items.
        AppRunner.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Rows exist only after layout, and the first item's image is filled in later by the
        // thumbnail load, so both are awaited before the row is read.
        AppRunner.waitFor(() -> list.getChildCount() > 0
                && FactoryNews.getInstance().getNewList().get(0).getImage() != null);
        // The row shows the backend's first news item; its thumbnail was fetched and kept.
        View row = list.getChildAt(0);
        assertEquals("Jornada de vacunación", ((TextView) row.findViewById(R.id.txt_new_name)).getText().toString());
        assertEquals("Vacunación antirrábica gratuita este sábado en el parque principal.",
                ((TextView) row.findViewById(R.id.txt_new_description)).getText().toString());
        assertEquals("2025-05-01", ((TextView) row.findViewById(R.id.txt_new_date)).getText().toString());
        // The banner list can still be null while its request runs, so null is checked before
        // every banner's bitmap is.
        AppRunner.waitFor(() -> FactoryBanner.getInstance().getBannerList() != null
                && FactoryBanner.getInstance().getBannerList().stream().allMatch(b -> b.getBitmap() != null));
        assertEquals(2, FactoryBanner.getInstance().getBannerList().size());
    }

    @Test
    public void aBareArrayOfNewsIsListed() throws JSONException {
        // The reply is fetched directly while the server is still up, and only its "news" array is
        // kept, without the wrapping object.
        JSONArray news = AppRunner.post("news").getJSONArray("news");
        // The screen's own request fails, so the only reply it gets is the bare array.
        BackendServer.stop();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("invitado", "Invitado")).setup().get();
        // The failed request's alert is read off before the array reaches the DAO.
        AppRunner.alertMessage();
        // Calls the DAO's reply handler as the network layer would, but with a top-level array
        // instead of an object.
        new NewDAO(new NewController(activity)).processRestFullResponse(news.toString());
        ListAdapter shown = ((ListView) activity.findViewById(R.id.lv_news)).getAdapter();
        assertEquals(3, shown.getCount());
        // Index 1 is the second seeded news item, so the list keeps the reply's order.
        assertEquals("Nuevos paseadores", ((New) shown.getItem(1)).getName());
    }

    @Test
    public void backendDownShowsAnError() {
        // With the server stopped, the request made during setup fails, and the alert carries the
        // internal-error message.
        BackendServer.stop();
        Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("invitado", "Invitado")).setup();
        assertEquals("Ocurrió un error interno, intente de nuevo", AppRunner.alertMessage());
    }
}
