/*
 * Entry screen where the user picks how to sign in: as a guest, as a pet owner or as a walker.
 * Each of the three image buttons swaps to a pressed drawable on touch down and back to its normal
 * drawable on release. Each click handler asks ChooseLoginOptionController to open the matching
 * next activity. Only the guest path passes an extra, a single key/value pair, to the news screen.
 */
package co.com.melrenor.presentation.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import co.com.melrenor.R;
import co.com.melrenor.controller.ChooseLoginOptionController;
import co.com.melrenor.entities.util.CouplePostParam;

import java.util.ArrayList;
import java.util.List;

public class ChooseLoginOptionActivity extends ActionBarActivity {

    private ActionBar actionBar;
    private ChooseLoginOptionController chooseLoginOptionController;
    private ImageView btnGuessLogin;
    private ImageView btnUserOwnerLogin;
    private ImageView btnUserWalkerLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login_option);

        initComponents();
        // The title is set on the action bar inside initComponents, but the bar is hidden right
        // after. The title therefore only shows if something later calls show on the bar again.
        getSupportActionBar().hide();
    }

    public void initComponents(){
        chooseLoginOptionController = new ChooseLoginOptionController(this);
        // The support action bar is kept in a field as well as being hidden in onCreate.
        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.choose_login_option_activity_title));
        btnGuessLogin = (ImageView)findViewById(R.id.btn_guess_login);
        btnUserOwnerLogin = (ImageView)findViewById(R.id.btn_user_owner_login);
        btnUserWalkerLogin = (ImageView)findViewById(R.id.btn_user_walker_login);

        btnGuessLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN and ACTION_UP pick the drawable. Every other action, such as a move,
                // leaves the current image as it is.
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN: btnGuessLogin.setImageDrawable(getResources().getDrawable(R.drawable.btn_guest_pressed));
                        break;
                    case MotionEvent.ACTION_UP: btnGuessLogin.setImageDrawable(getResources().getDrawable(R.drawable.btn_login_guess_normal));
                        break;
                    // Same pattern as the guest button: only press and release change the image.
                    default:
                        break;
                }

                // Returning false lets the view's own click handling still fire, so the click
                // handler runs after the image swap.
                return false;
            }
        });

        btnUserWalkerLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN: btnUserWalkerLogin.setImageDrawable(getResources().getDrawable(R.drawable.btn_userwalker_pressed));
                        break;
                    case MotionEvent.ACTION_UP: btnUserWalkerLogin.setImageDrawable(getResources().getDrawable(R.drawable.btn_user_walker_normal));
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        btnUserOwnerLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN: btnUserOwnerLogin.setImageDrawable(getResources().getDrawable(R.drawable.btn_user_owner_pressed));
                        break;
                    case MotionEvent.ACTION_UP: btnUserOwnerLogin.setImageDrawable(getResources().getDrawable(R.drawable.btn_userowner_normal));
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_choose_login_option, menu);
        return true;
    }

    /**
     * Builds a one-element extras list holding the key "invitado" with the value "Invitado".
     * NewsActivity is opened through the controller with this list.
     */
    public void guessLoginButton_Click(View view){
        List<CouplePostParam> couplePostParamList = new ArrayList<>();
        CouplePostParam couplePostParam = new CouplePostParam();
        couplePostParam.setKey("invitado");
        couplePostParam.setParam("Invitado");
        couplePostParamList.add(couplePostParam);
        chooseLoginOptionController.changeActivityWithExtrasList(NewsActivity.class, couplePostParamList);
    }

    public void userOwnerLoginButton_Click(View view){
        // The owner and walker paths pass null instead of an extras list. Only the target activity
        // class differs between them.
        chooseLoginOptionController.changeActivityWithExtrasList(LoginUserOwnerActivity.class, null);
    }

    public void userWalkerLoginButton_Click(View view){
        chooseLoginOptionController.changeActivityWithExtrasList(LogInUserWalkerActivity.class,null);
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
