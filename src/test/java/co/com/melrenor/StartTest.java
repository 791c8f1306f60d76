/*
 * Presses each of the launcher's three buttons in turn and reads the intent each one starts,
 * without launching the target screens. The guest button targets the news screen and adds the
 * "invitado" extra, the same extra the news tests pass when they build that screen directly.
 */
package co.com.melrenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import co.com.melrenor.presentation.activities.LogInUserWalkerActivity;
import co.com.melrenor.presentation.activities.LoginUserOwnerActivity;
import co.com.melrenor.presentation.activities.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher screen's three buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherButtonsOpenTheirScreens() {
        Activity launcher = AppRunner.launch();

        launcher.findViewById(R.id.btn_guess_login).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // intent from the button just pressed.
        Intent guest = shadowOf(launcher).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), guest.getComponent().getClassName());
        assertEquals("Invitado", guest.getStringExtra("invitado"));

        // The owner and walker buttons are checked only by the target class, since they carry no
        // extra that is checked.
        launcher.findViewById(R.id.btn_user_owner_login).performClick();
        assertEquals(LoginUserOwnerActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.findViewById(R.id.btn_user_walker_login).performClick();
        assertEquals(LogInUserWalkerActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
