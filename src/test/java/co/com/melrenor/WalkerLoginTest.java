/*
 * Robolectric tests of the walker login screen, each started from state cleared by
 * AppRunner.reset(). Each test drives the screen through the walker-login button and then checks
 * one or more of the next started activity, the user held by the FactoryUserWalker singleton, the
 * activity's private preferences and the alert text shown.
 */
package co.com.melrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import co.com.melrenor.controller.UserWalkerLogInController;
import co.com.melrenor.dao.impl.UserWalkerDAO;
import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.presentation.activities.WalkIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A walker logs in with the backend's credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkerLoginTest {

    @Before
    public void setUp() {
        // The failure tests assert that the FactoryUserWalker singleton holds no logged user,
        // which holds only if no user is left over from an earlier test.
        AppRunner.reset();
    }

    @Test
    public void rightCredentialsOpenTheWalkersWalks() {
        Activity login = AppRunner.logIn(R.id.btn_user_walker_login, "jgomez", "Paseo2024");
        assertTrue(AppRunner.next(login) instanceof WalkIndexActivity);
        assertEquals("w1", FactoryUserWalker.getInstance().getLogedUser().getObjectId());
        // These are per-activity preferences of the login screen: the username must be remembered
        // for the next login, while no password may be stored.
        SharedPreferences saved = login.getPreferences(Context.MODE_PRIVATE);
        assertEquals("jgomez", saved.getString("username", null));
        assertNull(saved.getString("password", null));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        Activity login = AppRunner.logIn(R.id.btn_user_walker_login, "jgomez", "wrong-password");
        assertEquals("Usuario o contraseña incorrectos", AppRunner.alertMessage());
        // With no started activity, the walker stays on the login screen after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FactoryUserWalker.getInstance().getLogedUser());
    }

    @Test
    public void truncatedReplyShowsAnError() {
        // Opens the walker-login screen without typing credentials, so that a reply can be fed to
        // the DAO by hand below.
        Activity login = AppRunner.next(AppRunner.clickOn(AppRunner.launch(), R.id.btn_user_walker_login));
        // The reply stops inside an object, so it is not valid JSON. The DAO must turn the parse
        // failure into the generic error alert and must not open another screen.
        new UserWalkerDAO(new UserWalkerLogInController(login)).processRestFullResponse("{\"result\": {\"id\"");
        assertEquals("Ocurrió un error, intente de nuevo más tarde", AppRunner.alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
