package co.com.melrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import co.com.melrenor.entities.factories.impl.FactoryBanner;
import co.com.melrenor.entities.util.Banner;
import co.com.melrenor.presentation.activities.NewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J2: the news screen lists the backend's news, then loads the banners' images.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        BackendServer.start().reset();
        FactoryBanner.getInstance().setBannerList(null);
    }

    @After
    public void tearDown() {
        BackendServer.start();
    }

    @Test
    public void guestSeesTheNewsAndTheBannersLoad() {
        Intent intent = new Intent().putExtra("invitado", "Invitado");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_news);
        AppRunner.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        AppRunner.waitFor(() -> FactoryBanner.getInstance().getBannerList() != null
                && FactoryBanner.getInstance().getBannerList().stream().allMatch(b -> b.getBitmap() != null));
        assertEquals(2, FactoryBanner.getInstance().getBannerList().size());
    }

    @Test
    public void backendDownShowsAnError() {
        BackendServer.stop();
        Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("invitado", "Invitado")).setup();
        assertEquals("Ocurrió un error interno, intente de nuevo", AppRunner.alertMessage());
    }
}
