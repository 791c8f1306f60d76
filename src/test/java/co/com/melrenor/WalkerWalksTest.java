/*
 * Robolectric tests of the walker's side after login: the list of their walks, one walk's detail
 * screen, the status chooser, and the refusal of a walk that belongs to another walker. Each test
 * logs in as jgomez through AppRunner and opens walk wk3 where it needs one. It reads views by id
 * with AppRunner.text and reads the statuses stored for a walk with AppRunner.walkStatuses.
 */
package co.com.melrenor;

import static co.com.melrenor.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import co.com.melrenor.controller.StartWalkController;
import co.com.melrenor.controller.WalkController;
import co.com.melrenor.entities.factories.impl.FactoryWalk;
import co.com.melrenor.presentation.activities.WalkActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A walker's walks, one walk's screen and its status change; a walk not the walker's is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkerWalksTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    @Test
    public void walkerSeesOnlyTheirWalksAndOpensOne() {
        Activity index = AppRunner.walkerWalks("jgomez", "Paseo2024");
        ListView list = (ListView) index.findViewById(R.id.lv_walks);
        // Exactly three rows for this walker; any walk of another walker that leaked into the list
        // would raise the count.
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the third row. Its hour, pet and address match what the detail screen of
        // wk3 shows below.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("09:00", text(row, R.id.txt_walk_hour));
        assertEquals("Luna", text(row, R.id.txt_pet_name));
        assertEquals("Calle 10 # 43-20, Medellín", text(row, R.id.txt_pet_address));

        Activity walk = AppRunner.openWalk(index, "wk3");
        assertTrue(walk instanceof WalkActivity);
        // The decor view is the root of the whole window, so text() can find any of the screen's
        // fields by id.
        View screen = walk.getWindow().getDecorView();
        assertEquals("Mascota: Luna", text(screen, R.id.txt_pet_name));
        assertEquals("Calle 10 # 43-20, Medellín", text(screen, R.id.txt_pet_address));
        assertEquals("Fecha Caminata :2025-05-12", text(screen, R.id.txt_date));
        assertEquals("Hora: 09:00", text(screen, R.id.txt_hour));
        assertEquals("Estado:Programada", text(screen, R.id.txt_walk_statis));
        assertEquals("Acudiente: Marta", text(screen, R.id.txt_guardian_name));
    }

    @Test
    public void pickedStatusIsRecordedForTheWalkAtTheTimeOfTheCall() throws JSONException {
        Activity walk = AppRunner.openWalk(AppRunner.walkerWalks("jgomez", "Paseo2024"), "wk3");
        AppRunner.clickOn(walk, R.id.btn_change_status);
        AlertDialog chooser = AppRunner.alert();
        ListView items = chooser.getListView();
        // The chooser lists four statuses, and position 1 is the one clicked below.
        assertEquals(4, items.getAdapter().getCount());
        assertEquals("Recogida", items.getAdapter().getItem(1));
        // The hour is read once before the click and once after the alert. The recorded hour must
        // equal one of the two readings, so the check still passes when the clock moves on between
        // them.
        String before = AppRunner.hourNow();
        shadowOf(chooser).clickOnItem(1);
        assertEquals("Estado Registrado Correctamente", AppRunner.alertMessage());
        // Position 0 is taken as the newest status recorded for walk wk3 of walker w1.
        JSONObject latest = AppRunner.walkStatuses("w1", "wk3").getJSONObject(0);
        assertEquals("Recogida", latest.getString("status"));
        assertTrue(latest.getString("hour"), latest.getString("hour").equals(before)
                || latest.getString("hour").equals(AppRunner.hourNow()));
    }

    @Test
    public void aWalkThatIsNotTheWalkersIsRefused() throws JSONException {
        Activity walk = AppRunner.openWalk(AppRunner.walkerWalks("jgomez", "Paseo2024"), "wk3");
        // The controller is built on the wk3 screen but asks for wk4, a walk of another walker, so
        // the status change must be refused with this message.
        new WalkController(walk).ChangeWalkStatus("wk4", "Finalizada");
        assertEquals("No se pudo registrar el estado", AppRunner.alertMessage());

        // Opens the start-walk screen from wk3, then asks it directly to start wk4, which also
        // must be refused.
        Activity start = AppRunner.next(AppRunner.clickOn(walk, R.id.btnStartWalk));
        new StartWalkController(start).startWalk("wk4", "10:30", "Sale tranquilo", "Andrés Mejía");
        assertEquals("No se pudo registrar el estado", AppRunner.alertMessage());
        // Neither refused call may leave a walk in progress in the FactoryWalk singleton.
        assertTrue(FactoryWalk.getInstance().getWalksInProgress().isEmpty());
        // The status history of wk4 under its own walker w2 still has two entries, so neither
        // refused call added a status to it.
        assertEquals(2, AppRunner.walkStatuses("w2", "wk4").length());
    }
}
