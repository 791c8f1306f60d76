/*
 * Robolectric tests of reporting a lost pet in three cases: from the menu with a pet chosen in a
 * dialog, from a pet's profile, and by an owner with no pets. The first test drives the date
 * picker and the contact dialog, sends the report, then reopens the list to find it as the third
 * row with the picked date and chosen contacts.
 */
package co.com.melrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import co.com.melrenor.presentation.activities.LostReportActivity;
import co.com.melrenor.presentation.activities.PetProfileActivity;
import co.com.melrenor.presentation.activities.ShowLostReportActivity;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An owner reports a lost pet with a picked date and chosen contacts; it then shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LostReportTest {

    @Before
    public void setUp() {
        // Restores the two seed reports, so a newly sent report becomes the third entry.
        AppRunner.reset();
    }

    @Test
    public void reportWithPickedDateAndContactsIsStoredAndListed() {
        Activity news = AppRunner.ownerNews();
        shadowOf(news).clickMenuItem(R.id.action_report_lost);
        Activity report = AppRunner.next(news);
        assertTrue(report instanceof LostReportActivity);
        // The pet chooser shows as a list alert as soon as the report screen opens, and item 0 is
        // the owner's first pet.
        shadowOf(AppRunner.alert()).clickOnItem(0); // Max
        fill(report);

        AppRunner.clickOn(report, R.id.txt_date);
        FragmentManager fragments = ((AppCompatActivity) report).getSupportFragmentManager();
        // The picker is a dialog fragment tagged "DatePicker" that is added after the click, so
        // the test waits for it before reading it.
        AppRunner.waitFor(() -> fragments.findFragmentByTag("DatePicker") != null);
        DatePickerDialog dateDialog = (DatePickerDialog)
                ((DialogFragment) fragments.findFragmentByTag("DatePicker")).getDialog();
        // Months are zero-based in DatePickerDialog: 4 is May, so the field reads 20/05/2025 with
        // the month padded to two digits.
        dateDialog.updateDate(2025, 4, 20);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> !dateDialog.isShowing());
        assertEquals("20/05/2025", ((TextView) report.findViewById(R.id.txt_date)).getText().toString());

        AppRunner.clickOn(report, R.id.btn_add_contact_info);
        AlertDialog contact = AppRunner.alert();
        ((Switch) contact.findViewById(R.id.sw_email)).setChecked(true);
        ((Switch) contact.findViewById(R.id.sw_phone_number)).setChecked(true);
        // Only the email and phone switches are on, so the stored contact line later holds just
        // those two, in that order.
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // button2 sends the report, and the success alert's positive button then opens the pet
        // profile.
        AppRunner.clickOn(report, R.id.button2);
        AlertDialog success = AppRunner.alert();
        assertEquals(report.getString(R.string.register_lost_success_progress_dialog_message),
                String.valueOf(shadowOf(success).getMessage()));
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.next(report) instanceof PetProfileActivity);

        shadowOf(news).clickMenuItem(R.id.action_pets_lost);
        ListView list = (ListView) AppRunner.next(news).findViewById(R.id.lv_pets_lost);
        AppRunner.waitFor(() -> list.getAdapter() != null);
        // The two seed reports plus the new one, which lands last, at index 2.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Max", ((TextView) row.findViewById(R.id.txt_pet_name)).getText().toString());
        assertEquals("20/05/2025", ((TextView) row.findViewById(R.id.txt_lost_date)).getText().toString());
        list.performItemClick(row, 2, 2);
        Activity shown = AppRunner.next((Activity) list.getContext());
        assertTrue(shown instanceof ShowLostReportActivity);
        assertEquals("Parque Lleras", ((TextView) shown.findViewById(R.id.txt_last_place_seen)).getText().toString());
        assertEquals("Email: ana.restrepo@example.com, Telefono: 6045550101",
                ((TextView) shown.findViewById(R.id.txt_contact_info)).getText().toString());
    }

    @Test
    public void sendingFromThePetProfileBeforeTheContactDialogSendsNothing() throws JSONException {
        Activity news = AppRunner.ownerNews();
        shadowOf(news).clickMenuItem(R.id.action_my_pet);
        Activity profile = AppRunner.next(news);
        // Item 1 of the profile's pet chooser is Luna, and the report screen puts that name in its
        // title.
        shadowOf(AppRunner.alert()).clickOnItem(1); // Luna
        AppRunner.clickOn(profile, R.id.btn_report_lost);
        Activity report = AppRunner.next(profile);
        assertEquals("Perdida: Luna", ((AppCompatActivity) report).getSupportActionBar().getTitle());
        fill(report);
        AppRunner.clickOn(report, R.id.button2);
        // Sending without opening the contact dialog shows a warning and must not reach the
        // backend.
        assertEquals(report.getString(R.string.must_add_contact_info_message), AppRunner.alertMessage());
        // Still the two seed reports, read straight from the backend.
        assertEquals(2, AppRunner.post("lost/list").getJSONArray("lost").length());
    }

    @Test
    public void ownerWithoutPetsCanLeaveThePetChoosers() {
        // Signs up a fresh owner straight through the backend, so the account has no pets.
        AppRunner.post("owner/signup", "username", "sofiagil", "email", "sofia.gil@example.com",
                "password", "Sofia2025", "passwordConfirmation", "Sofia2025", "androidKey", "key-1");
        Activity news = AppRunner.next(AppRunner.logIn(R.id.btn_user_owner_login, "sofiagil", "Sofia2025"));
        for (int item : new int[] {R.id.action_report_lost, R.id.action_my_pet}) {
            shadowOf(news).clickMenuItem(item);
            Activity chooser = AppRunner.next(news);
            // Back on the chooser alert cancels it, and idling the main looper lets the cancel
            // handling finish the activity.
            AppRunner.alert().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(chooser.isFinishing());
        }
    }

    /**
     * Fills only the free-text fields; the date and contacts are set through their own dialogs.
     */
    private static void fill(Activity report) {
        AppRunner.type(report, R.id.txt_last_place_seen, "Parque Lleras");
        AppRunner.type(report, R.id.txt_lost_circustamce, "Se asustó con un perro");
        AppRunner.type(report, R.id.txt_lost_description, "Collar azul con placa");
    }
}
