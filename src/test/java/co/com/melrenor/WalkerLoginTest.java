package co.com.melrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.presentation.activities.WalkIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J12: a walker logs in with the backend's credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkerLoginTest {

    @Before
    public void setUp() {
        AppRunner.reset();
    }

    @Test
    public void rightCredentialsOpenTheWalkersWalks() {
        Activity login = AppRunner.logIn(R.id.btn_user_walker_login, "jgomez", "Paseo2024");
        assertTrue(AppRunner.next(login) instanceof WalkIndexActivity);
        assertEquals("w1", FactoryUserWalker.getInstance().getLogedUser().getObjectId());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        Activity login = AppRunner.logIn(R.id.btn_user_walker_login, "jgomez", "wrong-password");
        assertEquals("Usuario o contraseña incorrectos", AppRunner.alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FactoryUserWalker.getInstance().getLogedUser());
    }
}
