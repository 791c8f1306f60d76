package co.com.melrenor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;
import co.com.melrenor.entities.factories.impl.FactoryBanner;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.entities.factories.impl.FactoryWalk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/**
 * Test support: starts the app as its host does, and waits for the app's background work.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * Starts the activity that the manifest's launcher intent names.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("co.com.melrenor");
        assertNotNull(intent);
        try {
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(launcher, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fresh backend data, and none of the app's process-wide state left by an earlier test.
     */
    public static void reset() {
        BackendServer.start().reset();
        FactoryBanner.getInstance().setBannerList(null);
        FactoryUserOwner.getInstance().setLoggedUser(null);
        FactoryUserWalker.getInstance().setLogedUser(null);
        FactoryWalk.getInstance().getWalksInProgress().clear();
    }

    /**
     * Waits for the activity to start another one, then starts that one from the same intent.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> started = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(started, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * From the launcher: the owner's or the walker's button, the credentials typed, log in. Returns
     * the log-in screen; the screen it opens is next(it).
     */
    public static Activity logIn(int loginButton, String username, String password) {
        Activity login = next(clickOn(launch(), loginButton));
        type(login, R.id.txt_username, username);
        type(login, R.id.txt_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    public static Activity clickOn(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits for an alert (not a progress dialog) to show and returns it; dismiss it, or click one of
     * its buttons, before waiting for the next one.
     */
    public static AlertDialog alert() {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Waits for an alert, dismisses it and returns its message.
     */
    public static String alertMessage() {
        AlertDialog dialog = alert();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.dismiss();
        return message;
    }

    /**
     * Runs the main looper until the condition holds (background tasks end on real threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
