package co.com.melrenor.presentation.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import co.com.melrenor.R;
import co.com.melrenor.controller.StartWalkController;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.factories.impl.FactoryWalk;

import java.util.Calendar;

public class StartWalkActivity extends ActionBarActivity {
    private StartWalkController startWalkController;
    private EditText txtDeliveryPersonName;
    private EditText txtStartDescription;
    private ImageView btnStartWalk;
    private Walk walk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_walk);
        initComponents();
    }

    /**
     * Inicializa los componentes visuales
     */
    public void initComponents() {
        startWalkController = new StartWalkController(this);
        // Needs a Walk serialized under "walk", the key WalkActivity uses when it opens this
        // screen.
        walk = (Walk) getIntent().getExtras().getSerializable("walk");
        txtDeliveryPersonName = (EditText) findViewById(R.id.txt_delivery_person_name);
        txtStartDescription = (EditText) findViewById(R.id.txt_start_description);
        btnStartWalk = (ImageView) findViewById(R.id.btn_start_walk);
        // Swaps the pressed and normal drawables on touch. It returns false so the event is not
        // consumed and the click listener below still fires.
        btnStartWalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    btnStartWalk.setImageDrawable(getResources().getDrawable(R.drawable.start_walk_normal));
                }else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    btnStartWalk.setImageDrawable(getResources().getDrawable(R.drawable.start_walk_pressed));
                }
                return false;
            }
        });
        btnStartWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                int hour = today.get(Calendar.HOUR_OF_DAY);
                int min = today.get(Calendar.MINUTE);
                String hourS = "";
                // The time of the tap, on the 24-hour clock. Pads hour and minute to two digits.
                // Example: hour 7, minute 5 give "07:05"; 3:05 PM gives "15:05".
                if(hour < 10)
                    hourS = "0"+Integer.toString(hour);
                else
                    hourS = Integer.toString(hour);
                String minS = "";
                if(min < 10)
                    minS = "0"+Integer.toString(min);
                else
                    minS = Integer.toString(min);
                String walkId = walk.getObjectId();
                String hours = hourS+":"+minS;
                String description = txtStartDescription.getText().toString();
                String deliveryPersonName = txtDeliveryPersonName.getText().toString();
                // Sends the walk id, the "HH:MM" text and the two typed fields; the texts may be
                // empty strings if nothing was typed.
                startWalkController.startWalk(walkId, hours, description, deliveryPersonName);
            }
        });

    }

    /**
     * Oculta el boton de inicio y agrega la caminata a las caminatas en progreso.
     */
    public void walkStarted(){
        // Hiding the button stops a second start from this screen before the walk is added to the
        // in-progress list.
        btnStartWalk.setVisibility(View.GONE);
        FactoryWalk.getInstance().getWalksInProgress().add(walk);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start_walk, menu);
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
