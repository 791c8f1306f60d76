/*
 * A walker starts wk3 from the walk list, and GPS fixes from the shadow LocationManager become its
 * steps. Ending the walk moves it from the in-progress list into the reports. Each outcome is
 * checked both in the app's walk factory and through the backend's endpoints. openStartWk3 opens
 * the start screen and fills its two fields, startWk3 also presses start, and accept confirms the
 * success alert and checks which screen follows. Calls must keep that order: a walk has to be
 * started before fixes are stored or it can be ended.
 */
package co.com.melrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.factories.impl.FactoryWalk;
import co.com.melrenor.presentation.EndWalkActivity;
import co.com.melrenor.presentation.activities.MapActivity;
import co.com.melrenor.presentation.activities.WalkIndexActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * jgomez starts wk3 (Luna's walk), its steps come from the GPS, and he ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkProgressTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    /** The walk's path up to the start button, filled in; returns StartWalkActivity. */
    private static Activity openStartWk3() {
        // walkerWalks logs the walker in and gives the walk list, and openWalk opens the walk with
        // the given id.
        Activity walk = AppRunner.openWalk(AppRunner.walkerWalks("jgomez", "Paseo2024"), "wk3");
        Activity start = AppRunner.next(AppRunner.clickOn(walk, R.id.btnStartWalk));
        AppRunner.type(start, R.id.txt_delivery_person_name, "Ana María Restrepo");
        AppRunner.type(start, R.id.txt_start_description, "Luna sale con collar rojo");
        return start;
    }

    private static Activity startWk3() {
        // Returns the start screen, which stays current while its success alert is shown.
        return AppRunner.clickOn(openStartWk3(), R.id.btn_start_walk);
    }

    /** The time as StartWalkActivity writes it ("HH:mm", 24-hour clock). */
    private static String paddedHourNow() {
        Calendar now = Calendar.getInstance();
        // Zero-padded to two digits each, so 9 hours and 5 minutes gives "09:05".
        return String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private static void accept(Activity from, Class<?> expected) {
        // Presses the positive button of the current alert, then checks the type of the activity
        // this left behind.
        AppRunner.alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(expected.isInstance(AppRunner.next(from)));
    }

    /**
     * Sets both the wall-clock time in milliseconds and the elapsed time in nanoseconds from one
     * second count, so successive fixes are strictly later. For example, second 20 gives 20000 ms
     * and 20,000,000,000 ns.
     */
    private static Location fix(double lat, double lng, long second) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(second * 1000);
        location.setElapsedRealtimeNanos(second * 1_000_000_000L);
        return location;
    }

    @Test
    public void startedWalkIsInProgressOnTheBackendAndInTheApp() throws JSONException {
        Activity start = openStartWk3();
        // While the screen is open the local time moves on, to an afternoon hour of another zone.
        TimeZone zone = TimeZone.getDefault();
        // The target hour is 14 from 16 onward and 20 before, so it always differs from the
        // current hour; at hour 9 the target is 20.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY), afternoon = hour >= 16 ? 14 : 20;
        // The new offset is the current one plus the hour difference, so the clock reads the
        // target hour with the same minutes. At hour 9 with a -5 h offset, it becomes +6 h.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis())
                + (afternoon - hour) * 3_600_000, "afternoon"));
        // Reading the time before and after the click lets the check pass if the minute turns over
        // during it.
        String before = paddedHourNow();
        try {
            AppRunner.clickOn(start, R.id.btn_start_walk);
            AppRunner.alert();
            String sent = AppRunner.walkStatuses("w1", "wk3").getJSONObject(0).getString("hour");
            // The sent hour must match the shifted clock, so the screen reads the time when start
            // is pressed, not when it was opened.
            assertTrue(sent, sent.equals(before) || sent.equals(paddedHourNow()));
        } finally {
            // Restored in finally, so the shifted zone never leaks into later tests in the same
            // JVM.
            TimeZone.setDefault(zone);
        }
        assertEquals("Caminata Comenzada correctamente", String.valueOf(shadowOf(AppRunner.alert()).getMessage()));
        List<Walk> inProgress = FactoryWalk.getInstance().getWalksInProgress();
        // Exactly one walk is in progress, and it is wk3.
        assertEquals(1, inProgress.size());
        assertEquals("wk3", inProgress.get(0).getObjectId());
        JSONObject latest = AppRunner.walkStatuses("w1", "wk3").getJSONObject(0);
        // The first status entry is read as the latest, and it must say the walk is in progress.
        assertEquals("En progreso", latest.getString("status"));
        accept(start, WalkIndexActivity.class);
    }

    @Test
    public void gpsFixesBecomeTheStepsOnTheOwnersLiveMap() throws JSONException {
        startWk3();
        // The start's success alert is read off before the fixes arrive.
        AppRunner.alertMessage();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        double[][] points = {{6.2101, -75.5702}, {6.2112, -75.5715}};
        for (int i = 0; i < points.length; i++) {
            // The fixes are 20 s apart, and after each one the test waits until the backend holds
            // that many steps, so each fix is stored before the next.
            shadowOf(lm).simulateLocation(fix(points[i][0], points[i][1], 20L * (i + 1)));
            // Copied into a final local so the lambda can use the count for this pass.
            int stored = i + 1;
            AppRunner.waitFor(() -> ownerSteps().length() == stored);
        }

        // The map is then opened as the owner, whose live map for pet p2 should show exactly the
        // two fixes.
        AppRunner.ownerNews();
        MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class,
                new Intent().putExtra("petId", "p2")).setup().get();
        GoogleMap map = ((MapFragment) mapScreen.getFragmentManager().findFragmentById(R.id.map)).getMap();
        AppRunner.waitFor(() -> !map.getPolylines().isEmpty());
        assertEquals(1, map.getPolylines().size());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(points.length, line.size());
        for (int i = 0; i < points.length; i++) {
            assertEquals(points[i][0], line.get(i).latitude, 1e-9);
            assertEquals(points[i][1], line.get(i).longitude, 1e-9);
        }
    }

    private static JSONArray ownerSteps() {
        try {
            // The steps are read as owner o1 for pet p2, and the checked JSONException becomes an
            // AssertionError so waitFor's lambda can call this.
            return AppRunner.post("walk/steps", "pet", "p2", "loggedUser", "o1").getJSONArray("result");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void endedWalkLeavesTheWalksInProgressAndShowsInTheHistory() throws JSONException {
        Activity start = startWk3();
        // The success alert is confirmed without accept's type check, and the walk is reopened
        // from the screen that follows.
        AppRunner.alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity walk = AppRunner.openWalk(AppRunner.next(start), "wk3");
        Activity end = AppRunner.next(AppRunner.clickOn(walk, R.id.btn_end_walk));
        assertTrue(end instanceof EndWalkActivity);

        Dialog lastDialog = ShadowDialog.getLatestDialog();
        // Pressing end with both fields empty shows no new dialog and changes nothing, either in
        // the app or on the backend.
        AppRunner.clickOn(end, R.id.btn_end_walk);
        assertSame(lastDialog, ShadowDialog.getLatestDialog());
        assertEquals(1, FactoryWalk.getInstance().getWalksInProgress().size());
        assertEquals("En progreso", AppRunner.walkStatuses("w1", "wk3").getJSONObject(0).getString("status"));

        AppRunner.type(end, R.id.txt_reciver_person_name, "Portera Gloria");
        AppRunner.type(end, R.id.txt_end_description, "Paseo por la quebrada, tomó agua");
        // The end time is bracketed by two readings, as with the start hour above.
        String before = AppRunner.hourNow();
        AppRunner.clickOn(end, R.id.btn_end_walk);
        assertEquals("Caminata Finalizada correctamente", String.valueOf(shadowOf(AppRunner.alert()).getMessage()));
        assertTrue(FactoryWalk.getInstance().getWalksInProgress().isEmpty());
        accept(end, WalkIndexActivity.class);

        // Exactly one report exists for pet p2, carrying the texts typed at the start and at the
        // end of the walk.
        JSONArray reports = AppRunner.post("walk/reports", "pet", "p2", "loggedUser", "o1").getJSONArray("result");
        assertEquals(1, reports.length());
        JSONObject report = reports.getJSONObject(0);
        assertEquals("Ana María Restrepo", report.getString("deliveryPersonName"));
        assertEquals("Luna sale con collar rojo", report.getString("startDescription"));
        assertEquals("Portera Gloria", report.getString("personReceivingName"));
        assertEquals("Paseo por la quebrada, tomó agua", report.getString("endDescription"));
        assertTrue(report.getString("endTime"), report.getString("endTime").equals(before)
                || report.getString("endTime").equals(AppRunner.hourNow()));
    }
}
