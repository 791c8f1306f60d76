/*
 * Lists the walks for the current pet walker. When the activity is created, the controller is
 * asked to fetch the walks. ShowWalks then checks GPS and, if it is off, prompts the user to
 * enable it. It then binds a CustomWalkIndexAdapter over FactoryWalk's shared walk list, so that
 * list must be filled before ShowWalks runs. Tapping a row opens WalkActivity with that walk under
 * the key "walk".
 */
package co.com.melrenor.presentation.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.com.melrenor.R;
import co.com.melrenor.controller.WalkIndexController;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.factories.impl.FactoryWalk;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.adapters.CustomWalkIndexAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta actividad muestra una lista con las caminatas del paseador de mascotas.
 */
public class WalkIndexActivity extends ActionBarActivity {
    /**
     * Built with this activity; it loads the walks and handles navigation.
     */
    private WalkIndexController walkIndexController;
    /**
     * The list stays empty until ShowWalks sets its adapter.
     */
    private ListView lvWalks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_index);
        initComponents();
    }

    /**
     * Inicializa los componentes graficos de la vista.
     */
    public void initComponents(){
        walkIndexController = new WalkIndexController(this);
        lvWalks = (ListView) findViewById(R.id.lv_walks);
        // Only starts the load; the list is bound later, in ShowWalks.
        walkIndexController.getWalks();
    }

    /**
     * Pide habilitar el GPS si esta apagado y muestra la lista de caminatas.
     */
    public void ShowWalks(){
        // Checks only the GPS provider; other location providers are not considered.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {

            // The dialog does not block. The walk list is bound right after show() whichever
            // answer is given, so the list appears even with GPS off.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Debe Habilitar el GPS para usar la aplicación correctamente por favor pulse Aceptar, de lo contrario cancelar")
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(
                                final DialogInterface d,
                                final int id) {
                            // Opens the system location settings. Nothing here checks the GPS
                            // state again after the user returns.
                            startActivity(new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            d.dismiss();
                        }
                    })
                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        public void onClick(
                                final DialogInterface d,
                                final int id) {
                            // Cancel just closes the dialog; no other action follows.
                            d.cancel();

                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();

        }


        // The adapter reads the shared FactoryWalk list directly rather than a list passed in to
        // this method.
        CustomWalkIndexAdapter customWalkIndexAdapter = new CustomWalkIndexAdapter(getApplicationContext(), FactoryWalk.getInstance().getWalkList());
        lvWalks.setAdapter(customWalkIndexAdapter);
        lvWalks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row's item from the adapter at the tapped position and casts it to
                // Walk, matching what the adapter holds.
                Walk w = (Walk) parent.getAdapter().getItem(position);
                List<CouplePostParam> couplePostParamList = new ArrayList<>();
                CouplePostParam couplePostParam = new CouplePostParam();
                couplePostParam.setKey("walk");
                couplePostParam.setObject(w);
                couplePostParamList.add(couplePostParam);
                // The key "walk" must match what WalkActivity reads from its extras.
                walkIndexController.changeActivityWithExtrasList(WalkActivity.class, couplePostParamList);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_walk_index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed without doing anything; any other item goes to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
