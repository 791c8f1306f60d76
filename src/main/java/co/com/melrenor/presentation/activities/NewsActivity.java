package co.com.melrenor.presentation.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.com.melrenor.R;
import co.com.melrenor.controller.NewController;
import co.com.melrenor.entities.core.New;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.adapters.CustomNewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta actividad muestra el listado de noticias. Un invitado (extra "invitado") solo ve las
 * noticias; un propietario tiene ademas el menu a mascotas perdidas, su mascota y reportar perdida.
 */
public class NewsActivity extends ActionBarActivity {
    private NewController newController;
    private ListView lvNews;
    private boolean isGuest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initComponents();
    }

    /**
     * Inicializa los componentes graficos y pide las noticias al servidor.
     */
    public void initComponents(){
        getSupportActionBar().setTitle(getResources().getString(R.string.news_activity_title));
        isGuest = getIntent().hasExtra("invitado");
        lvNews = (ListView) findViewById(R.id.lv_news);
        newController = new NewController(this);
        // The news arrive through showNews; the controller shows and hides pb_loading meanwhile.
        newController.getNewsFromBackEnd();
    }

    /**
     * Muestra el listado de noticias.
     * @param news noticias obtenidas del servidor.
     */
    public void showNews(List<New> news){
        // The adapter inflates its rows, so it gets the activity (and its theme) as context.
        CustomNewAdapter customNewAdapter = new CustomNewAdapter(news, this, newController);
        lvNews.setAdapter(customNewAdapter);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                New newItem = (New) parent.getAdapter().getItem(position);
                List<CouplePostParam> couplePostParamList = new ArrayList<>();
                CouplePostParam couplePostParam = new CouplePostParam();
                // ShowNewActivity reads the news item back with the new_key key.
                couplePostParam.setKey(getResources().getString(R.string.new_key));
                couplePostParam.setObject(newItem);
                couplePostParamList.add(couplePostParam);
                newController.changeActivityWithExtrasList(ShowNewActivity.class, couplePostParamList);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news, menu);
        // The owner's entries need a logged owner, so a guest does not get them.
        menu.setGroupVisible(R.id.group_owner, !isGuest);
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
        if (id == R.id.action_pets_lost) {
            newController.changeActivityWithExtrasList(PetsLostActivity.class, null);
            return true;
        }
        // With no extras, both screens first ask which pet to use.
        if (id == R.id.action_my_pet) {
            newController.changeActivityWithExtrasList(PetProfileActivity.class, null);
            return true;
        }
        if (id == R.id.action_report_lost) {
            newController.changeActivityWithExtrasList(LostReportActivity.class, null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
