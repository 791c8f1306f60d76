package co.com.melrenor.dao.interfaces;

/**
 * Declares owner log-in by email and password, and owner sign-up with contact details.
 */
public interface IUserOwnerDAO {
    void logInOwnerFromRestFull(String email, String password);
    void signUpUserOwner(String fullName, String email, String password, String phoneNumber, String address);

}
