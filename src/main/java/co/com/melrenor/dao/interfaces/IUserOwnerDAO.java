package co.com.melrenor.dao.interfaces;

/**
 * Declares owner log-in by username and password, and owner sign-up with the device's GCM key.
 */
public interface IUserOwnerDAO {
    void logInOwnerFromRestFull(String username, String password);
    void signUpUserOwner(String email, String username, String password, String passwordConfirmation,
                         String userKeyAndroid);

}
