/*
 * Map screen that draws a walk's route on a Google map. If the intent carries a Walk under "walk",
 * its steps are turned into LatLng points and drawn at once. Otherwise the "petId" extra is handed
 * to MapController.getSteps. drawPolyLines is public, moves the camera to the first point and
 * draws one blue line through all the points, with markers at the start and at the last point.
 */
package co.com.melrenor.presentation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import co.com.melrenor.R;
import co.com.melrenor.controller.MapController;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.core.WalkStep;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends ActionBarActivity{
    private GoogleMap map;
    private MapController mapController;
    private String petId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initComponents();
    }

    public void initComponents(){
        mapController = new MapController(this);
        // The GoogleMap comes from the MapFragment declared in the activity_map layout. It must be
        // obtained before drawPolyLines uses it.
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

        Walk walk = null;
        // Any exception while reading the "walk" extra is swallowed. walk then stays null, and the
        // pet-id path is taken instead.
        try {
            walk = (Walk) getIntent().getExtras().getSerializable("walk");
        }catch(Exception ex){

        }

        if(walk == null) {
            petId = getIntent().getExtras().getString("petId");
            mapController.getSteps(petId);
        }else{
            List<LatLng> latLngs = new ArrayList<LatLng>();
            for(WalkStep walkStep : walk.getWalkStepList()){
                LatLng latLng = new LatLng(walkStep.getLatitude(),walkStep.getLongitude());
                latLngs.add(latLng);
            }
            drawPolyLines(latLngs);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    /**
     * With no points, the camera does not move and an empty polyline is added. With exactly one
     * point, only the "inicio" marker is placed, because the first-index check runs before the
     * last-index check.
     */
    public void drawPolyLines(List<LatLng> latLngsList) {
        if(latLngsList.size() > 0) {
            // Centers on the first point at zoom level 16. The animation takes 2000 ms and has no
            // completion callback.
            CameraPosition posicion = new CameraPosition.Builder().target(latLngsList.get(0)).zoom(16).build();
            CameraUpdate camUpd = CameraUpdateFactory.newCameraPosition(posicion);
            map.animateCamera(camUpd,2000,null);
        }

        // The line is 5 pixels wide, blue and geodesic, and its points are added in list order, so
        // the route follows the order of the steps.
        PolylineOptions options = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
        for(int z = 0; z < latLngsList.size(); z++){
            if(z==0)
                map.addMarker(new MarkerOptions().position(latLngsList.get(z)).flat(true).title("inicio"));
            else if(z == latLngsList.size()-1)
                map.addMarker(new MarkerOptions().position(latLngsList.get(z)).flat(true).title("Ubicaci\u00f3n Actual"));

            LatLng point = latLngsList.get(z);
            options.add(point);
        }
        map.addPolyline(options);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
