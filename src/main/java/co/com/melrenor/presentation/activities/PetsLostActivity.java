package co.com.melrenor.presentation.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.com.melrenor.R;
import co.com.melrenor.controller.PetsLostController;
import co.com.melrenor.entities.core.Lost;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.adapters.CustomPetLostAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta actividad muestra el listado de los reportes de mascotas perdidas.
 */
public class PetsLostActivity extends ActionBarActivity {
    private PetsLostController petsLostController;
    private ListView lvPetsLost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pets_lost);
        initComponents();
    }

    /**
     * Inicializa los componentes graficos y pide los reportes al servidor.
     */
    public void initComponents(){
        getSupportActionBar().setTitle(getResources().getString(R.string.pets_lost_activity_title));
        lvPetsLost = (ListView) findViewById(R.id.lv_pets_lost);
        petsLostController = new PetsLostController(this);
        // The reports arrive through showPetsLostList.
        petsLostController.getPetsLost();
    }

    /**
     * Muestra el listado de mascotas perdidas.
     * @param petsLost reportes obtenidos del servidor.
     */
    public void showPetsLostList(List<Lost> petsLost){
        // The adapter inflates its rows, so it gets the activity (and its theme) as context.
        CustomPetLostAdapter customPetLostAdapter = new CustomPetLostAdapter(this, petsLost);
        lvPetsLost.setAdapter(customPetLostAdapter);
        lvPetsLost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Lost lost = (Lost) parent.getAdapter().getItem(position);
                List<CouplePostParam> couplePostParamList = new ArrayList<>();
                CouplePostParam couplePostParam = new CouplePostParam();
                // ShowLostReportActivity reads the report back with the "lostReport" key.
                couplePostParam.setKey("lostReport");
                couplePostParam.setObject(lost);
                couplePostParamList.add(couplePostParam);
                petsLostController.changeActivityWithExtrasList(ShowLostReportActivity.class, couplePostParamList);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pets_lost, menu);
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
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
