/*
 * Displays one news item passed in the intent under the key stored in the string resource new_key,
 * showing its name, publication date and description. If the item already holds a Base64 image, it
 * is decoded and shown directly. Otherwise ShowNewController is asked to fetch the image by name.
 * showNewsImage shows a bitmap and stores it, Base64-encoded, on the matching entry of
 * FactoryNews's shared news list.
 */
package co.com.melrenor.presentation.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import co.com.melrenor.R;
import co.com.melrenor.controller.ShowNewController;
import co.com.melrenor.entities.core.New;
import co.com.melrenor.entities.factories.impl.FactoryNews;
import co.com.melrenor.utils.Util;

/**
 * Esta clase es la actividad para mostrar una noticia del sistema.
 */
public class ShowNewActivity extends ActionBarActivity {
    private ShowNewController showNewController;
    private TextView txtNewName;
    private TextView txtNewDescription;
    private TextView txtNewDate;
    private ImageView image;
    private ActionBar actionBar;
    private New newItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_new);
        initComponents();
    }

    /**
     * Inicializa los componentes
     */
    public void initComponents(){
        showNewController = new ShowNewController(this);
        // Turns on the up/home affordance and sets the title from resources.
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.show_new_activity_title));
        image = (ImageView) findViewById(R.id.im_new);
        txtNewName = (TextView) findViewById(R.id.txt_new_name);
        txtNewDescription = (TextView) findViewById(R.id.txt_new_description);
        txtNewDate = (TextView) findViewById(R.id.txt_new_date);
        // Requires intent extras; the key is resolved from resources, so sender and receiver must
        // use the same string resource.
        newItem = (New) getIntent().getExtras().getSerializable(getResources().getString(R.string.new_key));
        txtNewDate.setText(newItem.getPublicDate());
        txtNewName.setText(newItem.getName());
        txtNewDescription.setText(newItem.getDescription());
        // With no image name, the image view keeps its layout default and nothing is fetched.
        if(newItem.getImName() != null){
            if(newItem.getImage() != null){
                Bitmap bitmap = Util.getBitmapFromBase64(newItem.getImage());
                // When decoding yields null, the view is left unchanged.
                if(bitmap != null)
                    image.setImageBitmap(bitmap);
            }else
                showNewController.getNewImage(image, newItem.getImName());
        }
    }

    /**
     * Muestra la imagen de la noticia y la guarda codificada en la lista de noticias.
     * @param bitmap imagen obtenida de la noticia
     */
    public void showNewsImage(Bitmap bitmap){
        image.setImageBitmap(bitmap);
        // indexOf matches by equals. The encoded image goes onto the entry held in the shared
        // list, not onto newItem. newItem must be present in that list for the lookup to succeed.
        New listedNew = FactoryNews.getInstance().getNewList().get(FactoryNews.getInstance().getNewList().indexOf(newItem));
        listedNew.setImage(Util.encodeBitMapToBase64(bitmap));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
