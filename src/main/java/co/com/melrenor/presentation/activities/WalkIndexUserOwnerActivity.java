package co.com.melrenor.presentation.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.com.melrenor.R;
import co.com.melrenor.controller.WalkIndexUserOwnerController;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.adapters.CustomWalksIndexUserOwnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta actividad muestra el listado de las caminatas de la mascota seleccionada en la actividad anterior.
 */
public class WalkIndexUserOwnerActivity extends ActionBarActivity {
    private WalkIndexUserOwnerController walkIndexUserOwnerController;
    private ListView lvWalks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_index_user_owner);
        initComponents();
    }

    /**
     * Inicializa los componentes visuales graficos de la ventana
     */
    public void initComponents(){
        getSupportActionBar().setTitle("Historial Caminatas");
        // Needs a "petID" string extra from the previous screen. With no extras at all,
        // getExtras() gives null and this line throws.
        String petID = getIntent().getExtras().getString("petID");
        lvWalks = (ListView) findViewById(R.id.lv_walks);
        walkIndexUserOwnerController = new WalkIndexUserOwnerController(this);
        // The walks arrive through showWalks, which builds the adapter. Until then the list stays
        // empty.
        walkIndexUserOwnerController.getWalkIndex(petID);
    }

    /**
     * Muestra el listado de caminatas de una mascota.
     * @param walks lista en la que se almacena las caminatas obtenidas.
     */
    public void showWalks(List<Walk> walks){
        // Replaces any earlier adapter and click listener each time it is called.
        CustomWalksIndexUserOwnerAdapter customWalksIndexUserOwnerAdapter = new CustomWalksIndexUserOwnerAdapter(walks,getApplicationContext());
        lvWalks.setAdapter(customWalksIndexUserOwnerAdapter);
        lvWalks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Walk walk = (Walk) adapterView.getAdapter().getItem(i);
                List<CouplePostParam> couplePostParams = new ArrayList<>();
                CouplePostParam couplePostParam = new CouplePostParam();
                // The chosen walk goes to MapActivity under the "walk" key.
                couplePostParam.setKey("walk");
                couplePostParam.setObject(walk);
                couplePostParams.add(couplePostParam);
                walkIndexUserOwnerController.changeActivityWithExtrasList(MapActivity.class, couplePostParams);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_walk_index_user_owner, menu);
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
