/*
 * Opens the owner's pet profile from the news screen's menu and checks the chosen pet's fields and
 * photo. It then simulates picking a new photo through a content URI. The picked image is expected
 * both in the view and, Base64-encoded, in the backend's login reply. NATIVE graphics mode makes
 * bitmaps really encode, decode and report pixels, which the size and color checks rely on.
 */
package co.com.melrenor;

import static co.com.melrenor.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import co.com.melrenor.presentation.activities.PetProfileActivity;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;

/**
 * The owner's pet profile shows the chosen pet, and a picked photo is stored on the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetProfileTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    @Test
    public void profileShowsThePetAndAPickedPhotoIsStoredAndShown() throws JSONException {
        Activity news = AppRunner.ownerNews();
        shadowOf(news).clickMenuItem(R.id.action_my_pet);
        Activity profile = AppRunner.next(news);
        assertTrue(profile instanceof PetProfileActivity);
        // The profile first asks which pet to show in a list dialog, and item 0 is the first pet.
        shadowOf(AppRunner.alert()).clickOnItem(0); // Max

        assertEquals("Max", text(profile, R.id.txt_pet_name));
        assertEquals("Labrador", text(profile, R.id.txt_pet_race));
        // The age field holds whole years from the seeded birth date to today, computed here the
        // same way so the check holds on any run day.
        assertEquals(String.valueOf(Period.between(LocalDate.of(2019, 11, 2), LocalDate.now()).getYears()),
                text(profile, R.id.txt_pet_age));
        assertEquals("Labrador dorado, muy juguetón", text(profile, R.id.txt_pet_description));
        ImageView photo = (ImageView) profile.findViewById(R.id.im_pet_image);
        // The seeded photo is 64 pixels wide, which tells it apart from the 8-pixel image picked
        // below.
        assertEquals(64, shown(photo).getWidth()); // the seed's p1.png

        AppRunner.clickOn(profile, R.id.btn_change_photo);
        // The change-photo button starts a GET_CONTENT picker for a result, and its intent is
        // needed to deliver the answer back.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8 by 6 all-red PNG is served for a content URI, so the picked image's size and color
        // stand apart from the seeded photo.
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // The read, upload and redraw do not finish within the result call, so the test polls
        // until the view shows the 8-pixel-wide image.
        AppRunner.waitFor(() -> shown(photo).getWidth() == 8);
        assertEquals(Color.RED, shown(photo).getPixel(3, 3));
        // Logging in again returns the pets with the stored image as Base64, and decoding it must
        // give back the same 8 by 6 red image.
        String stored = AppRunner.post("owner/login", "username", "anarestrepo", "password", "Max12345")
                .getJSONObject("result").getJSONArray("pets").getJSONObject(0).getString("petImage");
        byte[] bytes = Base64.getDecoder().decode(stored);
        Bitmap backend = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(8, backend.getWidth());
        assertEquals(6, backend.getHeight());
        assertEquals(Color.RED, backend.getPixel(3, 3));
    }

    /**
     * Fails with a ClassCastException if the view holds anything but a BitmapDrawable, and the
     * polling above relies on that only after the drawable is set.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
