package co.com.melrenor;

import static co.com.melrenor.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import co.com.melrenor.entities.core.New;
import co.com.melrenor.entities.factories.impl.FactoryNews;
import co.com.melrenor.presentation.activities.NewsActivity;
import co.com.melrenor.presentation.activities.ShowNewActivity;
import co.com.melrenor.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A tapped news item opens ShowNewActivity with its data and its image, fetched from the
 * backend and kept as Base64 on the FactoryNews entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowNewTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    @Test
    public void tappedNewsShowsItsDataAndItsFetchedImage() {
        // The news screen's background work waits here until released, so the list's thumbnails
        // are still loading when the item is tapped: the item's own screen has to fetch its image.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        NewsActivity news = AppRunner.next(AppRunner.clickOn(AppRunner.launch(), R.id.btn_guess_login));
        background.runAll();
        ListView list = (ListView) news.findViewById(R.id.lv_news);
        AppRunner.waitFor(() -> list.getChildCount() == 3);
        ShadowPausedAsyncTask.overrideExecutor(null);
        New tapped = (New) list.getAdapter().getItem(1);
        assertNull(tapped.getImage());
        list.performItemClick(list.getChildAt(1), 1, 1);

        ShowNewActivity show = AppRunner.next(news);
        assertEquals("Nuevos paseadores", text(show, R.id.txt_new_name));
        assertEquals("Tres paseadores certificados se unen al equipo.", text(show, R.id.txt_new_description));
        assertEquals("2025-05-06", text(show, R.id.txt_new_date));
        ImageView image = (ImageView) show.findViewById(R.id.im_new);
        AppRunner.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The backend's news2.png: 64x64 plain green, decoded at half size.
        assertEquals(32, shown.getWidth());
        assertEquals(0xFF43A047, shown.getPixel(0, 0));
        String kept = FactoryNews.getInstance().getNewList().get(1).getImage();
        assertTrue(kept != null && shown.sameAs(Util.getBitmapFromBase64(kept)));
    }
}
