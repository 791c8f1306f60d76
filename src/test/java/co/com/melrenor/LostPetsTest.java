/*
 * Robolectric tests that log the seed owner in, open the lost pets list from the menu, and check
 * its rows, the report screens and status changes against the backend's stored data. Report l1
 * belongs to the logged owner and l2 to another owner.
 */
package co.com.melrenor;

import static co.com.melrenor.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import co.com.melrenor.controller.PetsLostController;
import co.com.melrenor.controller.ShowPetLostController;
import co.com.melrenor.dao.impl.LostDAO;
import co.com.melrenor.presentation.activities.PetsLostActivity;
import co.com.melrenor.presentation.activities.ShowLostReportActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner's lost pets list and a report's details; changing the status of a report.
 */
@RunWith(RobolectricTestRunner.class)
public class LostPetsTest {

    @Before
    public void setUp() {
        // Clears the backend and the app's process-wide state, so a status change made by one test
        // does not leak into the next.
        AppRunner.reset();
    }

    @Test
    public void lostPetsListAndReportsWithTheirSharedContacts() {
        ListView list = lostPetsList();
        // Only the two seed reports exist: row 0 is Luna's report (l1) and row 1 is Rocky's (l2).
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Luna", text(row, R.id.txt_pet_name));
        assertEquals("2025-05-08", text(row, R.id.txt_lost_date));
        assertEquals("Beagle tricolor con collar rojo", text(row, R.id.txt_lost_description));
        // Rocky's row, with his picture, reused for Luna, who has none, no longer shows his picture.
        View rockyRow = list.getAdapter().getView(1, null, list);
        // The drawable is kept by reference, so the check below compares identity and not picture
        // content.
        Drawable rockyPicture = ((ImageView) rockyRow.findViewById(R.id.im_pet_icon)).getDrawable();
        // Passing Rocky's row as convertView makes the adapter rebind that same view for position
        // 0.
        View reused = list.getAdapter().getView(0, rockyRow, list);
        assertNotSame(rockyPicture, ((ImageView) reused.findViewById(R.id.im_pet_icon)).getDrawable());

        Activity luna = tap(list, 0);
        assertEquals("Luna", text(luna.getWindow().getDecorView(), R.id.txt_pet_name));
        assertEquals("Parque de El Poblado", text(luna.getWindow().getDecorView(), R.id.txt_last_place_seen));
        assertEquals("Se soltó de la correa", text(luna.getWindow().getDecorView(), R.id.txt_lost_circumstances));
        assertEquals("2025-05-08", text(luna.getWindow().getDecorView(), R.id.txt_lost_date));
        assertEquals("Ana María Restrepo", text(luna.getWindow().getDecorView(), R.id.txt_owner_name));
        assertEquals("Email: ana.restrepo@example.com, Celular: 3005550101",
                text(luna.getWindow().getDecorView(), R.id.txt_contact_info));

        Activity rocky = tap(list, 1);
        assertEquals("Rocky", text(rocky.getWindow().getDecorView(), R.id.txt_pet_name));
        String contact = text(rocky.getWindow().getDecorView(), R.id.txt_contact_info);
        // Rocky's report shares only a landline and an address; the contact text is passed as the
        // message, so a failure prints it whole.
        assertTrue(contact, contact.contains("Telefono: 6045550202")
                && contact.contains("Dirección: Carrera 70 # 1-15, Medellín"));
        assertFalse(contact, contact.contains("Email") || contact.contains("Celular"));
    }

    @Test
    public void ownerChangesTheStatusOfHisOwnReport() throws JSONException {
        Activity luna = tap(lostPetsList(), 0);
        View button = luna.findViewById(R.id.btn_change_lost_status);
        // The button shows because the report belongs to the logged owner.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("Se ha cambiado el estado de la perdida correctamente", AppRunner.alertMessage());
        // The status is read back from the backend's list and not from the screen, so the check
        // covers the stored value.
        assertFalse(stillLost("l1"));
    }

    @Test
    public void anotherOwnersReportHasNoButtonAndItsStatusChangeIsRefused() throws JSONException {
        Activity rocky = tap(lostPetsList(), 1);
        assertEquals(View.GONE, rocky.findViewById(R.id.btn_change_lost_status).getVisibility());
        // The hidden button can't be clicked, so the controller is called directly to send the
        // change for l2.
        new ShowPetLostController(rocky).changePetLostStatus("l2");
        assertEquals("Error al cambiar el estado de la perdida", AppRunner.alertMessage());
        // The refused change leaves the stored report still lost.
        assertTrue(stillLost("l2"));
    }

    @Test
    public void emptyReplyShowsAnError() {
        Activity lost = (Activity) lostPetsList().getContext();
        // An empty body handed straight to the DAO must end in the generic inner-error alert on
        // the list screen.
        new LostDAO(new PetsLostController(lost)).processRestFullResponse("");
        assertEquals(lost.getString(R.string.inner_error_alert_dialog_message), AppRunner.alertMessage());
    }

    /** Owner logs in, opens the lost pets from the menu; returns the list once filled. */
    private static ListView lostPetsList() {
        Activity news = AppRunner.ownerNews();
        shadowOf(news).clickMenuItem(R.id.action_pets_lost);
        Activity lost = AppRunner.next(news);
        assertTrue(lost instanceof PetsLostActivity);
        ListView list = (ListView) lost.findViewById(R.id.lv_pets_lost);
        // The adapter is set only when the reports arrive, so a non-null adapter means the list is
        // filled.
        AppRunner.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static Activity tap(ListView list, int position) {
        // The row view, position and id are passed as the ListView itself would pass them; the
        // click starts the report screen with the report under "lostReport".
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Activity report = AppRunner.next((Activity) list.getContext());
        assertTrue(report instanceof ShowLostReportActivity);
        return report;
    }

    private static boolean stillLost(String id) throws JSONException {
        // lost/list needs no form fields, and its reply holds every report under "lost", each with
        // an id and a stillLost flag.
        JSONArray lost = AppRunner.post("lost/list").getJSONArray("lost");
        for (int i = 0; i < lost.length(); i++) {
            if (lost.getJSONObject(i).getString("id").equals(id)) {
                return lost.getJSONObject(i).getBoolean("stillLost");
            }
        }
        throw new AssertionError("no report " + id);
    }
}
