/*
 * From an owner's pet profile, opens the pet's finished walk history and the live map, and checks
 * both against the backend's seeded walks. The history lists one walk, and tapping its row opens
 * the map. That map shows the steps as one polyline, a start marker, a current-position marker,
 * and the camera on the first step. The live map draws the steps of the walk in progress once they
 * load. Helpers pull the map out of its fragment and compare coordinates to within 1e-9 degrees.
 */
package co.com.melrenor;

import static co.com.melrenor.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import co.com.melrenor.presentation.activities.MapActivity;
import co.com.melrenor.presentation.activities.WalkIndexUserOwnerActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * An owner's pet profile opens the pet's walk history and the map of its walk in
 * progress, both drawn from the backend's walks.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkHistoryTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    @Test
    public void walkHistoryListsTheFinishedWalkAndMapsItsSteps() {
        Activity profile = maxProfile();
        Activity index = AppRunner.next(AppRunner.clickOn(profile, R.id.btn_walk_history));
        assertTrue(index instanceof WalkIndexUserOwnerActivity);
        ListView list = (ListView) index.findViewById(R.id.lv_walks);
        // The adapter is only set once the walks reply arrives.
        AppRunner.waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        // The row is built from the adapter rather than from the list's children, so it does not
        // depend on layout having run.
        View row = adapter.getView(0, null, list);
        assertEquals("08:05", text(row, R.id.txt_start_time));
        assertEquals("09:10", text(row, R.id.txt_end_time));
        assertEquals("Ana María Restrepo", text(row, R.id.txt_guardian_name));
        assertEquals("Portero Jorge", text(row, R.id.txt_reciver_person_name));

        // Tapping the only row opens the map for that walk.
        list.performItemClick(row, 0, adapter.getItemId(0));
        Activity mapActivity = AppRunner.next(index);
        assertTrue(mapActivity instanceof MapActivity);
        GoogleMap map = map(mapActivity);
        double[][] steps = {{6.2086, -75.5659}, {6.2091, -75.5668}, {6.2099, -75.5671}, {6.2104, -75.568}};
        // The finished walk has four seeded steps, drawn in order as one line.
        assertLine(map, steps);
        List<MarkerOptions> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals("inicio", markers.get(0).getTitle());
        // The start marker sits on the first step and the current-location marker on the last, so
        // the markers come from the ends of the step list.
        assertPoint(steps[0], markers.get(0).getPosition());
        assertEquals("Ubicación Actual", markers.get(1).getTitle());
        assertPoint(steps[3], markers.get(1).getPosition());
        // The camera is centred on the first step, not the last.
        assertPoint(steps[0], map.getCameraPosition().target);
    }

    @Test
    public void liveMapShowsTheStepsOfTheWalkInProgress() {
        Activity mapActivity = AppRunner.next(AppRunner.clickOn(maxProfile(), R.id.btn_live_map));
        assertTrue(mapActivity instanceof MapActivity);
        GoogleMap map = map(mapActivity);
        // The live map fills in after its request returns, so the test waits for a polyline before
        // checking it.
        AppRunner.waitFor(() -> !map.getPolylines().isEmpty());
        assertLine(map, new double[][] {{6.2086, -75.5659}, {6.208, -75.565}, {6.2075, -75.5642}});
    }

    /** Logs in as anarestrepo, opens "my pet" and picks Max (p1). */
    private static Activity maxProfile() {
        Activity news = AppRunner.ownerNews();
        shadowOf(news).clickMenuItem(R.id.action_my_pet);
        Activity profile = AppRunner.next(news);
        shadowOf(AppRunner.alert()).clickOnItem(0);
        return profile;
    }

    private static GoogleMap map(Activity activity) {
        // Reads the map straight from the fragment with getMap, so it returns whatever map the
        // fragment holds when called.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private static void assertLine(GoogleMap map, double[][] steps) {
        // Exactly one polyline must exist, with the same number of points as the steps, matched in
        // order.
        assertEquals(1, map.getPolylines().size());
        List<LatLng> points = map.getPolylines().get(0).getPoints();
        assertEquals(steps.length, points.size());
        for (int i = 0; i < steps.length; i++) {
            assertPoint(steps[i], points.get(i));
        }
    }

    private static void assertPoint(double[] expected, LatLng actual) {
        // The 1e-9 tolerance absorbs rounding from parsing the coordinates as doubles.
        assertEquals(expected[0], actual.latitude, 1e-9);
        assertEquals(expected[1], actual.longitude, 1e-9);
    }
}
