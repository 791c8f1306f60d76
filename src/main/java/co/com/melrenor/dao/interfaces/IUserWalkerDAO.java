/*
 * Contract with one operation: logging in a walker by username and password against a REST
 * service.
 */
package co.com.melrenor.dao.interfaces;

public interface IUserWalkerDAO {
    void logInUsersWalkerFromRestFull(String userName, String password);
}
