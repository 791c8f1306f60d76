package co.com.melrenor.presentation.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import co.com.melrenor.R;
import co.com.melrenor.controller.SignUpUserOwnerController;

/**
 * Esta actividad registra un propietario nuevo con su correo, usuario y contraseña.
 */
public class SignUpUserOwnerActivity extends ActionBarActivity {
    private SignUpUserOwnerController signUpUserOwnerController;
    private EditText txtEmail;
    private EditText txtUsername;
    private EditText txtPassword;
    private EditText txtPasswordConfirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_user_owner);
        initComponents();
    }

    /**
     * Inicializa los componentes graficos de la ventana.
     */
    public void initComponents(){
        getSupportActionBar().setTitle(getResources().getString(R.string.sign_up_user_owner_activity_title));
        signUpUserOwnerController = new SignUpUserOwnerController(this);
        txtEmail = (EditText) findViewById(R.id.txt_email);
        txtUsername = (EditText) findViewById(R.id.txt_username);
        txtPassword = (EditText) findViewById(R.id.txt_password);
        txtPasswordConfirmation = (EditText) findViewById(R.id.txt_password_confirmation);
    }

    /**
     * The controller validates the fields and moves the focus to the first wrong one.
     */
    public void signUpButton_Click(View view){
        signUpUserOwnerController.startSignUpUserOwner(txtEmail.getText().toString(), txtUsername.getText().toString(),
                txtPassword.getText().toString(), txtPasswordConfirmation.getText().toString());
    }

    public EditText getTxtEmail() {
        return txtEmail;
    }

    public EditText getTxtUsername() {
        return txtUsername;
    }

    public EditText getTxtPassword() {
        return txtPassword;
    }

    public EditText getTxtPasswordConfirmation() {
        return txtPasswordConfirmation;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sign_up_user_owner, menu);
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
