/*
 * Screen for closing a walk that is in progress. onCreate loads the layout, then initComponents
 * reads the Walk passed in the intent, creates the controller and wires the end button's pressed
 * image. endWalk sends the typed description, the receiver's name and the walk's objectId to the
 * controller. walkEnded removes the same walk from the in-progress list held by the FactoryWalk
 * singleton, matching on objectId.
 */
package co.com.melrenor.presentation;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import co.com.melrenor.R;
import co.com.melrenor.controller.EndWalkActivityController;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.factories.impl.FactoryWalk;

public class EndWalkActivity extends ActionBarActivity {

    private EditText txtEndDescription;
    private ImageView btnEndWalk;
    private EndWalkActivityController endWalkActivityController;
    private EditText txtReciverPerson;
    private Walk walk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_walk);

        initComponents();
    }

    public void initComponents(){
        // The starting intent must carry the walk as a Serializable extra under "walk". Both
        // endWalk and walkEnded read its objectId, so this field has to be set before either runs.
        walk = (Walk)getIntent().getExtras().getSerializable("walk");
        endWalkActivityController = new EndWalkActivityController(this);
        txtReciverPerson = (EditText)findViewById(R.id.txt_reciver_person_name);
        txtEndDescription = (EditText)findViewById(R.id.txt_end_description);
        btnEndWalk = (ImageView)findViewById(R.id.btn_end_walk);

        btnEndWalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    btnEndWalk.setImageDrawable(getResources().getDrawable(R.drawable.end_walk_normal));
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnEndWalk.setImageDrawable(getResources().getDrawable(R.drawable.end_walk_pressed));
                }
                // Returning false leaves the touch unconsumed, so the view's normal click handling
                // still runs. The listener only swaps between the normal and pressed images.
                return false;
            }
        });
    }

    public void endWalk(View view){
        endWalkActivityController.endWalk(txtEndDescription.getText().toString(),txtReciverPerson.getText().toString(), walk.getObjectId());
    }

    /**
     * Searches the shared in-progress list by objectId rather than by reference, because the walk
     * here was deserialized from the intent. For example, with ids [a, b, c] and this walk's id b,
     * the loop breaks with position 1, and that entry is removed.
     */
    public void walkEnded(){
        int position = 0;
        // A null or empty list is skipped entirely, so nothing is removed.
        if(FactoryWalk.getInstance().getWalksInProgress()!=null && FactoryWalk.getInstance().getWalksInProgress().size() !=0) {
            for (Walk w : FactoryWalk.getInstance().getWalksInProgress()) {
                if(w.getObjectId().equals(walk.getObjectId())){
                    break;
                }
                position++;
            }
            // The removal happens after the for-each loop ends, not inside it, so the list is not
            // changed while it is being iterated.
            FactoryWalk.getInstance().getWalksInProgress().remove(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_end_walk, menu);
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
