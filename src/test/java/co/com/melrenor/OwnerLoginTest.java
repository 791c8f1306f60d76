/*
 * Logs an owner in through the UI and checks what the owner factory holds afterwards. It covers
 * the seeded credentials, a wrong password, and malformed replies fed straight to the DAO. A
 * successful login starts the news screen and stores the owner with the pet list. A failed one
 * shows an alert, starts no screen and leaves the logged user null.
 */
package co.com.melrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import co.com.melrenor.controller.UserOwnerLogInController;
import co.com.melrenor.dao.impl.UserOwnerDAO;
import co.com.melrenor.entities.core.UserOwner;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.presentation.activities.NewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An owner logs in with the backend's credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerLoginTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    @Test
    public void rightCredentialsOpenTheOwnersNews() {
        // `logIn` presses the owner button and submits the given username and password; `next`
        // then returns the screen the login started.
        Activity login = AppRunner.logIn(R.id.btn_user_owner_login, "anarestrepo", "Max12345");
        Activity news = AppRunner.next(login);
        assertTrue(news instanceof NewsActivity);
        UserOwner owner = FactoryUserOwner.getInstance().getLoggedUser();
        assertEquals("o1", owner.getObjectId());
        // The seeded owner has two pets, and the first is Max, so the pet order of the reply is
        // kept.
        assertEquals(2, owner.getPetList().size());
        assertEquals("Max", owner.getPetList().get(0).getName());
    }

    @Test
    public void wrongPasswordShowsAnErrorAndDoesNotLogIn() {
        Activity login = AppRunner.logIn(R.id.btn_user_owner_login, "anarestrepo", "wrong-password");
        assertEquals(login.getString(R.string.inner_error_alert_dialog_message), AppRunner.alertMessage());
        // A failed login must start nothing and store no user, so later screens cannot act on a
        // half-filled session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FactoryUserOwner.getInstance().getLoggedUser());
    }

    @Test
    public void truncatedOrNonJsonReplyShowsAnErrorAndDoesNotLogIn() {
        Activity login = AppRunner.next(AppRunner.clickOn(AppRunner.launch(), R.id.btn_user_owner_login));
        // A DAO built on a fresh controller for the login screen lets raw reply text be fed in
        // without the network.
        UserOwnerDAO dao = new UserOwnerDAO(new UserOwnerLogInController(login));
        // A cut-off JSON object gives the generic retry message, while a non-JSON page gives the
        // internal-error string, so the two inputs reach different handlers.
        dao.processRestFullResponse("{\"result\": {\"owner\"");
        assertEquals("Ocurrió un error, intente de nuevo más tarde", AppRunner.alertMessage());
        dao.processRestFullResponse("<html>Internal Server Error</html>");
        assertEquals(login.getString(R.string.inner_error_alert_dialog_message), AppRunner.alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
