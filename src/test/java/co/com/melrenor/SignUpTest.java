/*
 * Goes from the launcher through the owner login to the sign-up screen, then fills the four fields
 * and sends them. A valid form creates the owner on the backend, logs them in and opens the news
 * screen, and the same credentials then work on the login screen. Invalid input is rejected one
 * field at a time with a titled alert, and the focus moves to that field. No progress dialog shows
 * in that case. A username the backend already has yields the backend's message and no new screen.
 */
package co.com.melrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import co.com.melrenor.entities.core.UserOwner;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.presentation.activities.NewsActivity;
import co.com.melrenor.presentation.activities.SignUpUserOwnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An owner signs up from the owner's log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    @Test
    public void validSignUpCreatesTheOwnerWhoCanThenLogIn() {
        // A valid form goes from the sign-up screen straight to the news screen, and the backend's
        // id for this first new owner is o3.
        Activity signUp = signUp("sofia@example.com", "sofia.gil", "Luna2025", "Luna2025");
        assertTrue(AppRunner.next(signUp) instanceof NewsActivity);
        String id = FactoryUserOwner.getInstance().getLoggedUser().getObjectId();
        assertEquals("o3", id);

        // Clearing the logged user means only the following login can fill it in, so the check
        // cannot pass on what the sign-up left.
        FactoryUserOwner.getInstance().setLoggedUser(null);
        Activity news = AppRunner.next(AppRunner.logIn(R.id.btn_user_owner_login, "sofia.gil", "Luna2025"));
        assertTrue(news instanceof NewsActivity);
        UserOwner owner = FactoryUserOwner.getInstance().getLoggedUser();
        assertEquals(id, owner.getObjectId());
        // A new owner comes back with an empty pet list rather than a null one.
        assertEquals(0, owner.getPetList().size());
    }

    @Test
    public void wrongInputShowsItsMessageFocusesItsFieldAndSendsNothing() {
        // The email field has the focus first, so the username comes first.
        SignUpUserOwnerActivity signUp = signUp("sofia@example.com", "sg", "Luna2025", "Luna2025");
        // Each send below changes one field of an otherwise valid set, so each alert maps to one
        // check: a two-letter username, an email with no domain, a four-letter password, and a
        // confirmation that differs.
        assertInputError(signUp, R.string.input_username_error_alert_dialog_message, R.id.txt_username);
        send(signUp, "sofia@", "sofia.gil", "Luna2025", "Luna2025");
        assertInputError(signUp, R.string.input_email_error_alert_dialog_message, R.id.txt_email);
        send(signUp, "sofia@example.com", "sofia.gil", "Luna", "Luna");
        assertInputError(signUp, R.string.input_password_error_alert_dialog_message, R.id.txt_password);
        send(signUp, "sofia@example.com", "sofia.gil", "Luna2025", "Luna2026");
        assertInputError(signUp, R.string.password_domnt_match_error_alert_dialog_message, R.id.txt_password_confirmation);
    }

    @Test
    public void takenUsernameShowsTheBackendsCode() {
        // The username is already seeded on the backend, so the reply is rejected even though
        // every field passes the local checks.
        Activity signUp = signUp("ana2@example.com", "anarestrepo", "Luna2025", "Luna2025");
        assertEquals("El nombre de usuario ya está registrado", AppRunner.alertMessage());
        // A rejected sign-up starts no screen.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    /** From the launcher to the sign-up screen, where the fields are filled and sent. */
    private static SignUpUserOwnerActivity signUp(String email, String username, String password, String confirmation) {
        // The sign-up screen is reached only through the owner login, in that order.
        Activity login = AppRunner.next(AppRunner.clickOn(AppRunner.launch(), R.id.btn_user_owner_login));
        SignUpUserOwnerActivity signUp = AppRunner.next(AppRunner.clickOn(login, R.id.btn_sign_up));
        send(signUp, email, username, password, confirmation);
        return signUp;
    }

    /**
     * Fills the fields in the screen's order and then presses the button, so each retry sends all
     * four values again.
     */
    private static void send(Activity signUp, String email, String username, String password, String confirmation) {
        AppRunner.type(signUp, R.id.txt_email, email);
        AppRunner.type(signUp, R.id.txt_username, username);
        AppRunner.type(signUp, R.id.txt_password, password);
        AppRunner.type(signUp, R.id.txt_password_confirmation, confirmation);
        AppRunner.clickOn(signUp, R.id.btn_sign_up);
    }

    private static void assertInputError(Activity signUp, int message, int field) {
        AlertDialog dialog = AppRunner.alert();
        // The title is shared by every input error, and the message names the failing field.
        assertEquals(signUp.getString(R.string.input_data_error_alert_dialog_title), shadowOf(dialog).getTitle());
        assertEquals(signUp.getString(message), AppRunner.alertMessage());
        // Focus on the failing field shows which check fired first.
        assertTrue(((EditText) signUp.findViewById(field)).isFocused());
        // Asking for the registration id, like every request, starts behind a progress dialog.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
    }
}
