/*
 * Contract for fetching states from a REST service and handling the raw string response.
 */
package co.com.melrenor.dao.interfaces;

public interface IStateDAO {
    void getStatesFromRestFull();
    void processRestFullResponse(String apiResponse);

}
