package co.com.melrenor.presentation.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import co.com.melrenor.R;
import co.com.melrenor.controller.UserWalkerLogInController;

/**
 * Esta actividad permite el ingreso de un paseador con su usuario y contraseña.
 */
public class LogInUserWalkerActivity extends ActionBarActivity {
    private UserWalkerLogInController userWalkerLogInController;
    private EditText txtUsername;
    private EditText txtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in_user_walker);
        initComponents();
    }

    /**
     * Inicializa los componentes graficos de la ventana.
     */
    public void initComponents(){
        getSupportActionBar().setTitle(getResources().getString(R.string.login_user_walker_activity_title));
        userWalkerLogInController = new UserWalkerLogInController(this);
        txtUsername = (EditText) findViewById(R.id.txt_username);
        txtPassword = (EditText) findViewById(R.id.txt_password);
    }

    public void logInButton_Click(View view){
        userWalkerLogInController.login(txtUsername.getText().toString(), txtPassword.getText().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_log_in_user_walker, menu);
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
