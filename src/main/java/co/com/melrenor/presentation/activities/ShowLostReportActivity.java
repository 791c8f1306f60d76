/*
 * Shows one lost-pet report that arrives in the launching intent under the key "lostReport". It
 * fills text views with the pet name, last place seen, circumstances, date and description, plus
 * the owner's name and a contact line built from whichever owner fields are present. A
 * status-change button is made visible only when the logged-in owner's pet list contains the
 * reported pet. Tapping that button passes the report's object id to ShowPetLostController. All
 * setup runs once from onCreate through initComponents.
 */
package co.com.melrenor.presentation.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.com.melrenor.R;
import co.com.melrenor.controller.ShowPetLostController;
import co.com.melrenor.entities.core.Lost;
import co.com.melrenor.entities.core.Pet;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;

/**
 * Esta actividad muestra los datos de un reporte de mascota perdida.
 */
public class ShowLostReportActivity extends ActionBarActivity {
	/**
	 * Built with this activity. It receives the status-change request for the report's object id.
	 */
	private ShowPetLostController showPetLostController;
	/**
	 * Set to visible only by the ownership loop in initComponents; otherwise it keeps whatever
	 * visibility the layout gives it.
	 */
	private Button btnChangeLostStatus;
	private TextView txtPetName;
	private TextView txtLastPlaceSeen;
	private TextView txtLostCircumstances;
	private TextView txtLostDate;
	private TextView txtLostDescription;
    private TextView txtOwnerName, txtConctactInfo;
	/**
	 * Read once from the intent. Both the displayed fields and the click listener depend on it.
	 */
	private Lost lostReport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_lost_report);
		// Must follow setContentView, because every findViewById call in initComponents needs the
		// inflated layout.
		initComponents();
	}

	
	private void initComponents(){
		showPetLostController = new ShowPetLostController(this);
		btnChangeLostStatus = (Button) findViewById(R.id.btn_change_lost_status);
		txtPetName = (TextView) findViewById(R.id.txt_pet_name);
		txtLastPlaceSeen = (TextView) findViewById(R.id.txt_last_place_seen);
		txtLostCircumstances = (TextView) findViewById(R.id.txt_lost_circumstances);
		txtLostDate = (TextView) findViewById(R.id.txt_lost_date);
		txtLostDescription = (TextView) findViewById(R.id.txt_lost_description);
		txtOwnerName = (TextView) findViewById(R.id.txt_owner_name);
        txtConctactInfo = (TextView) findViewById(R.id.txt_contact_info);
		// getExtras() returns null when the intent carries no extras, so the launcher must always
		// supply a Serializable Lost under "lostReport".
		lostReport = (Lost) getIntent().getExtras().getSerializable("lostReport");
		txtPetName.setText(lostReport.getPetLost().getName());
		txtLastPlaceSeen.setText(lostReport.getLastPlaceSeen());
		txtLostCircumstances.setText(lostReport.getLostCircumstance());
		txtLostDate.setText(lostReport.getLostDate());
		txtLostDescription.setText(lostReport.getLostDescription());
		// Requires getUserOwnerContactInfo() to be non-null; the four contact checks below rely on
		// the same object.
		txtOwnerName.setText(lostReport.getUserOwnerContactInfo().getUserOwnerFullname());
        // Collects the optional contact parts; it stays empty if none of them qualifies.
        String contactInfo = "";
		// The listener reads the lostReport field when it fires, so it sends the object id of the
		// report loaded here.
		btnChangeLostStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPetLostController.changePetLostStatus(lostReport.getObjectId());
			}
		});
		// Matches pets by object id rather than by reference. The first match reveals the button
		// and break stops the search; with no match, the visibility is left as it is. Requires a
		// logged-in user.
		for(Pet p : FactoryUserOwner.getInstance().getLoggedUser().getPetList()){
			if(p.getObjectId().equals(lostReport.getPetLost().getObjectId())){
				btnChangeLostStatus.setVisibility(View.VISIBLE);
				break;
			}
		}

        // A field is skipped when it is null or when it holds the literal text "null". For
        // example, with only email E and mobile M present, the result is "Email: E, Celular: M".
        if(lostReport.getUserOwnerContactInfo().getUserOwnerEmail() != null && !lostReport.getUserOwnerContactInfo().getUserOwnerEmail().equals("null"))
            contactInfo += "Email: "+lostReport.getUserOwnerContactInfo().getUserOwnerEmail();

        // Every part after the email starts with ", " as its separator.
        if(lostReport.getUserOwnerContactInfo().getUserOwnerPhonenumber() != null && !lostReport.getUserOwnerContactInfo().getUserOwnerPhonenumber().equals("null"))
            contactInfo += ", Telefono: "+lostReport.getUserOwnerContactInfo().getUserOwnerPhonenumber();

        if(lostReport.getUserOwnerContactInfo().getUserOwnerMobile() != null && !lostReport.getUserOwnerContactInfo().getUserOwnerMobile().equals("null"))
            contactInfo += ", Celular: "+lostReport.getUserOwnerContactInfo().getUserOwnerMobile();

        if(lostReport.getUserOwnerContactInfo().getUserOwnerAddress() != null && !lostReport.getUserOwnerContactInfo().getUserOwnerAddress().equals("null"))
            contactInfo += ", Dirección: "+lostReport.getUserOwnerContactInfo().getUserOwnerAddress();

        txtConctactInfo.setText(contactInfo);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_show_lost_report, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action; any other item goes to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
