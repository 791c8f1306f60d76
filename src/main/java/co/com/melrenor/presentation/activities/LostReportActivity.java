/*
 * Screen for reporting a lost pet. The pet comes either from the intent's "pet" extra or from a
 * dialog listing the logged-in owner's pets; only after one of these does initComponents bind the
 * form. The contact-info dialog writes the owner's sharing choices straight into
 * userOwnerContactInfo through its switches. The date is written into the static txtDate by
 * asignarFecha. On send, the four form texts, the contact choices and the pet go to
 * LostController.resgisterLost, but only if the contact dialog has been opened at least once.
 */
package co.com.melrenor.presentation.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import co.com.melrenor.DatePickerFragment;
import co.com.melrenor.R;
import co.com.melrenor.controller.LostController;
import co.com.melrenor.entities.core.Pet;
import co.com.melrenor.entities.core.UserOwnerContactInfo;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;

public class LostReportActivity extends ActionBarActivity {

    private ImageView btnAddContactInfo;
    private ImageView btnSendLostReport;
    private UserOwnerContactInfo userOwnerContactInfo;
    private LostController lostController;
    private EditText txtLastPlaceSeen;
    private EditText txtLostCisrcustamce;
    private EditText txtLostDescription;
    /**
     * Static so that the static asignarFecha can reach it without an instance. It holds the view
     * bound by the most recent initComponents, and stays null until that method has run.
     */
    private static TextView txtDate;
    private Pet pet;
    /**
     * Becomes true as soon as the contact dialog is opened. It does not depend on any switch being
     * turned on or on the accept button being pressed.
     */
    private boolean hasAddedContactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denounce_loss);

       // Any extras bundle is taken to carry the pet as a Serializable under "pet". Without
       // extras, the user must pick a pet first, and the form is only bound after that choice.
       if(getIntent().getExtras()!=null){
           pet = (Pet)getIntent().getExtras().getSerializable("pet");
           initComponents();
       }else{
           selectPetToShowInProfile();
       }
    }

    public void selectPetToShowInProfile() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        // The user cannot dismiss the dialog without choosing a pet. With an empty pet list there
        // is none to choose: it can be cancelled, which closes this screen.
        builderSingle.setCancelable(FactoryUserOwner.getInstance().getLoggedUser().getPetList().isEmpty());
        builderSingle.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builderSingle.setTitle("Seleccione Una Mascota");
        // The adapter is filled in the same order as the logged user's pet list. This lets the
        // clicked row index select the pet directly.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.alert_dialog_text_view);
        for (Pet p : FactoryUserOwner.getInstance().getLoggedUser().getPetList()) {
            arrayAdapter.add(p.getName());
        }

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For example, with pets [Max, Luna], tapping the second row gives which = 1, so
                // Luna becomes the reported pet. initComponents then runs for the first time.
                pet = FactoryUserOwner.getInstance().getLoggedUser().getPetList().get(which);
                initComponents();
            }
        });
        builderSingle.show();
    }

    /**
     * Reads the current texts of the three fields and the date label. The date text is whatever
     * asignarFecha last wrote, or the label's layout text if no date was picked.
     */
    public void sendLostReportBtn_Click(View view) {
        String lastPlaceSeen = txtLastPlaceSeen.getText().toString();
        String lostCircustamces = txtLostCisrcustamce.getText().toString();
        String lostDescription = txtLostDescription.getText().toString();
        String lostDate = txtDate.getText().toString();

        // The report is sent only after the contact dialog has been opened. Otherwise an error
        // dialog asks the user to add contact info first.
        if (hasAddedContactInfo) {
            lostController.resgisterLost(lastPlaceSeen, lostCircustamces, lostDescription, lostDate, userOwnerContactInfo, pet);
        } else {
            hasAddedContactInfo = false;
            lostController.showAlertDialogWithTwoCustomOnClickListener(getResources().getString(R.string.error_alert_dialog_title),
                    getResources().getString(R.string.must_add_contact_info_message), null, null, null, null);
        }

    }

    /**
     * Must run before any button handler on this screen, because those handlers use the views, the
     * controller and userOwnerContactInfo set here. The title shows the chosen pet's name after
     * "Perdida: ".
     */
    public void initComponents() {
        getSupportActionBar().setTitle("Perdida: " + pet.getName());
        // A fresh contact-info object is made each time the form is bound. The dialog's switches
        // write into this exact instance.
        userOwnerContactInfo = new UserOwnerContactInfo();
        txtDate = ((TextView) findViewById(R.id.txt_date));
        txtLastPlaceSeen = ((EditText) findViewById(R.id.txt_last_place_seen));
        txtLostCisrcustamce = ((EditText) findViewById(R.id.txt_lost_circustamce));
        txtLostDescription = ((EditText) findViewById(R.id.txt_lost_description));
        lostController = new LostController(this);
        btnAddContactInfo = (ImageView) findViewById(R.id.btn_add_contact_info);
        // The send button is looked up by the layout id button2.
        btnSendLostReport = (ImageView) findViewById(R.id.button2);


        btnAddContactInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    btnAddContactInfo.setImageDrawable(getResources().getDrawable(R.drawable.contac_info_normal));
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnAddContactInfo.setImageDrawable(getResources().getDrawable(R.drawable.contact_info_pressed));
                }
                return false;
            }
        });

        // Same press/release image swap as the contact button. Returning false keeps the click
        // handling working.
        btnSendLostReport.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    btnSendLostReport.setImageDrawable(getResources().getDrawable(R.drawable.send_btn));
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnSendLostReport.setImageDrawable(getResources().getDrawable(R.drawable.send_pressed));
                }
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_denounce_loss, menu);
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


    /**
     * Sets the flag before the dialog is even shown. Each call inflates a new dialog view and
     * attaches new switch listeners to it.
     */
    public void showAddContactInfoAlertdialog(View view) {
        hasAddedContactInfo = true;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.add_contact_info_layout, null);
        dialogBuilder.setView(dialogView);
        // The accept button only logs the four contact flags. The flags are already stored,
        // because each switch writes on every toggle, so closing the dialog any other way keeps
        // them as well.
        dialogBuilder.setPositiveButton(getResources().getString(R.string.acept_label), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.i("Email", Boolean.toString(userOwnerContactInfo.isEmail()));
                Log.i("adress", Boolean.toString(userOwnerContactInfo.isAddress()));
                Log.i("phoneNumber", Boolean.toString(userOwnerContactInfo.isPhoneNumber()));
                Log.i("mobile", Boolean.toString(userOwnerContactInfo.isMobile()));
            }
        });

        Switch sw_email = (Switch) dialogView.findViewById(R.id.sw_email);
        // Each switch listener mirrors its checked state into one boolean of userOwnerContactInfo:
        // email, address, phone number or mobile.
        sw_email.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userOwnerContactInfo.setEmail(true);
                } else {
                    userOwnerContactInfo.setEmail(false);
                }
            }
        });

        Switch sw_address = (Switch) dialogView.findViewById(R.id.sw_address);
        sw_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userOwnerContactInfo.setAddress(true);
                } else {
                    userOwnerContactInfo.setAddress(false);
                }
            }
        });

        Switch sw_phone_number = (Switch) dialogView.findViewById(R.id.sw_phone_number);
        sw_phone_number.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userOwnerContactInfo.setPhoneNumber(true);
                } else {
                    userOwnerContactInfo.setPhoneNumber(false);
                }
            }
        });

        Switch sw_mobile = (Switch) dialogView.findViewById(R.id.sw_mobile);
        sw_mobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userOwnerContactInfo.setMobile(true);
                } else {
                    userOwnerContactInfo.setMobile(false);
                }
            }
        });


        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Formats the date as day/month/year with the day and month padded to two digits. The month is
     * treated as zero-based, so one is added before printing. For example, day 5 with month 8
     * gives "05/09/" followed by the year, and day 12 with month 10 gives "12/11/". txtDate must
     * already be bound by initComponents.
     */
    public static void asignarFecha(int day, int month, int year) {
        // The four branches cover each mix of a one-digit or two-digit day and month.
        if(day < 10) {
            if(month+1 < 10)
                txtDate.setText("0" + day +"/"+"0"+ (month+1) + "/" + year);
            else
                txtDate.setText("0" + day +"/"+ (month+1) + "/" + year);
        }
        else{
            if(month+1 < 10)
                txtDate.setText(day +"/"+"0"+ (month+1) + "/" + year);
            else
                txtDate.setText( day +"/"+ (month+1) + "/" + year);
        }
    }

    /**
     * Shows DatePickerFragment under the tag "DatePicker". In this class, only asignarFecha writes
     * txtDate.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

}
