package co.com.melrenor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.factories.impl.FactoryBanner;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.entities.factories.impl.FactoryWalk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        // The background work of the test before ends, and its results land, before the state goes.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * The seed owner logged in from the launcher; returns the NewsActivity with the owner's menu.
     */
    public static Activity ownerNews() {
        return next(logIn(R.id.btn_user_owner_login, "anarestrepo", "Max12345"));
    }

    /**
     * With the GPS on and location allowed, the walker logs in from the launcher; returns
     * WalkIndexActivity once its list of walks is shown.
     */
    public static Activity walkerWalks(String username, String password) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity index = next(logIn(R.id.btn_user_walker_login, username, password));
        waitFor(() -> ((ListView) index.findViewById(R.id.lv_walks)).getAdapter() != null);
        return index;
    }

    /**
     * Taps the row of WalkIndexActivity's list holding that walk; returns the WalkActivity it opens.
     */
    public static Activity openWalk(Activity index, String walkId) {
        ListView list = (ListView) index.findViewById(R.id.lv_walks);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (walkId.equals(((Walk) list.getAdapter().getItem(i)).getObjectId())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return next(index);
            }
        }
        throw new AssertionError("no walk " + walkId);
    }

    /**
     * A form POST straight to the backend stand-in (name, value, name, value...); returns its JSON reply.
     */
    public static JSONObject post(String path, String... pairs) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection)
                    new URL("http://127.0.0.1:" + BackendServer.PORT + "/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A walk's statuses on the backend as its walker sees them (walker/walks), latest first.
     */
    public static JSONArray walkStatuses(String walkerId, String walkId) {
        try {
            JSONArray walks = post("walker/walks", "loggedUser", walkerId).getJSONArray("result");
            for (int i = 0; i < walks.length(); i++) {
                JSONObject walk = walks.getJSONObject(i).getJSONObject("walk");
                if (walk.getString("id").equals(walkId)) {
                    return walk.getJSONArray("statusWalk");
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no walk " + walkId);
    }

    /**
     * The time now, written as the app writes the times it sends (24-hour clock, "H:m").
     */
    public static String hourNow() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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
