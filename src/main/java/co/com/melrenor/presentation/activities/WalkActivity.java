/*
 * Shows one walk received under the intent key "walk": pet name, owner address, date, start time,
 * status and guardian name. Three image buttons swap drawables on press and release. The start
 * button opens StartWalkActivity, and changeToEndWalkActivity opens EndWalkActivity; both pass the
 * same walk under "walk" through WalkController.changeActivityWithExtrasList. Changing status
 * takes two calls: changeWalkStatus asks the controller for the statuses, then showStatuses shows
 * them as a picker and sends the walk id and the chosen name back to the controller.
 */
package co.com.melrenor.presentation.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.com.melrenor.R;
import co.com.melrenor.controller.WalkController;
import co.com.melrenor.entities.core.Status;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.EndWalkActivity;

import java.util.ArrayList;
import java.util.List;

public class WalkActivity extends ActionBarActivity {

    /**
     * Built with this activity; it receives status requests and navigation requests.
     */
    private WalkController walkController;
    /**
     * Loaded from the intent in initComponents. Every displayed field and every outgoing request
     * takes its data or id from here.
     */
    private Walk walk;
    private TextView txtPetName;
    private TextView txtPetAddress;
    private TextView txtdate;
    private TextView txtHour;
    private TextView txtWalkStatus;
    private TextView txtGuardianName;
    private TextView txtguardianMobile;
    private ImageView btnStartWalk;
    private ImageView btnEndWalk;

    /**
     * Gets only its press-state drawables here; no click listener is set on it in this class.
     */
    private ImageView btnChangeWalkStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk);
        initComponents();
    }

    /**
     * Solicita al controlador la lista de estados para cambiar el estado de la caminata.
     * @param view vista que origina el evento
     */
    public void changeWalkStatus(View view){
        // Only makes the request; the picker appears when showStatuses is given a list.
        walkController.getPetStatus();
    }

    /**
     * Recibe la lista de estados y se los muestra al usuario para que este seleccione uno.
     * En el caso de que el usuario seleccione uno, la aplicacion envia el cambio de estado de la caminata.
     * @param statuses lista de estados a mostrar
     */
    public void showStatuses(List<Status> statuses){
        // Non-cancelable, so back or an outside tap does not close it; only Cancel or choosing a
        // row does.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setCancelable(false);
        builderSingle.setTitle("Seleccione Una Estado");
        // Empty handler: Cancel closes the dialog and sends nothing.
        builderSingle.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // One row per status name, in the same order as the given list; an empty list produces a
        // picker that offers only Cancel.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getApplicationContext(),R.layout.custom_status_activity);
        for(Status s : statuses){
            arrayAdapter.add(s.getName());
        }
        builderSingle.setAdapter(arrayAdapter,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index. The name at that row, not a Status object, is
                // what gets sent.
                String strName = arrayAdapter.getItem(which);
                // Sends the walk's object id together with the chosen status name.
                walkController.ChangeWalkStatus(walk.getObjectId(),strName);
            }
        });
        builderSingle.show();
    }

    /**
     * Inicializa los componentes y valores visuales de la vista
     */
    public void initComponents() {
        // Requires extras holding a Serializable Walk under "walk".
        walk = (Walk) getIntent().getExtras().getSerializable("walk");
        walkController = new WalkController(this);

        txtPetName = (TextView)findViewById(R.id.txt_pet_name);
        txtPetAddress = (TextView)findViewById(R.id.txt_pet_address);
        txtdate = (TextView)findViewById(R.id.txt_date);
        txtHour = (TextView)findViewById(R.id.txt_hour);

        btnStartWalk = (ImageView)findViewById(R.id.btnStartWalk);
        // Each touch listener returns false so the event still reaches the click handling; it only
        // swaps between the normal and pressed images.
        btnStartWalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                    btnStartWalk.setImageDrawable(getResources().getDrawable(R.drawable.start_walk_normal));
                else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    btnStartWalk.setImageDrawable(getResources().getDrawable(R.drawable.start_walk_pressed));
                return false;
            }
        });

        btnChangeWalkStatus = (ImageView) findViewById(R.id.btn_change_status);
        btnChangeWalkStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                    btnChangeWalkStatus.setImageDrawable(getResources().getDrawable(R.drawable.send_walk_status_normal));
                else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    btnChangeWalkStatus.setImageDrawable(getResources().getDrawable(R.drawable.send_walk_status));
                return false;
            }
        });

        btnEndWalk = (ImageView) findViewById(R.id.btn_end_walk);
        btnEndWalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                    btnEndWalk.setImageDrawable(getResources().getDrawable(R.drawable.end_walk_normal));
                else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    btnEndWalk.setImageDrawable(getResources().getDrawable(R.drawable.end_walk_pressed));
                return false;
            }
        });
        // The chained getters require the owner's location, the pet and the guardian to be
        // non-null.
        txtPetAddress.setText(walk.getPetOwner().getUbication().getAddress());
        txtPetName.setText("Mascota: "+walk.getPet().getName());
        txtWalkStatus = (TextView) findViewById(R.id.txt_walk_statis);
        txtGuardianName = (TextView) findViewById(R.id.txt_guardian_name);
        txtguardianMobile = (TextView) findViewById(R.id.txt_guardian_mobile);
        txtGuardianName.setText("Acudiente: "+walk.getGuardian().getName());
        txtguardianMobile.setText("Celular Guardian "+walk.getGuardian().getMobile());
        // The guardian's mobile text is filled in but hidden.
        txtguardianMobile.setVisibility(View.GONE);

        // A null status shows a fallback text instead of the word null.
        if(walk.getStatusWalk() != null)
            txtWalkStatus.setText("Estado:"+walk.getStatusWalk());
        else
            txtWalkStatus.setText("Estado Desconocido");

        txtdate.setText("Fecha Caminata :"+walk.getDate());
        // A missing start time shows as unknown rather than null.
        if (walk.getStartTime() != null)
            txtHour.setText("Hora: "+walk.getStartTime());
        else
            txtHour.setText("Hora: desconocida");

        btnStartWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The walk is sent under "walk", the same key StartWalkActivity reads.
                List<CouplePostParam> couplePostParamList = new ArrayList<>();
                CouplePostParam couplePostParam = new CouplePostParam();
                couplePostParam.setKey("walk");
                couplePostParam.setObject(walk);
                couplePostParamList.add(couplePostParam);
                walkController.changeActivityWithExtrasList(StartWalkActivity.class, couplePostParamList);
            }
        });
    }

    /**
     * Lleva al usuario a la ventana para terminar caminata
     * @param view vista que origina el evento
     */
    public void changeToEndWalkActivity(View view) {
        // Same packing as the start button; only the target activity differs.
        List<CouplePostParam> couplePostParamList = new ArrayList<>();
        CouplePostParam couplePostParam = new CouplePostParam();
        couplePostParam.setKey("walk");
        couplePostParam.setObject(walk);
        couplePostParamList.add(couplePostParam);
        walkController.changeActivityWithExtrasList(EndWalkActivity.class, couplePostParamList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
