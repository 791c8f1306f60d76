/*
 * Contract for fetching cities from a REST service and handling the raw string response.
 */
package co.com.melrenor.dao.interfaces;

public interface ICityDAO {
    void getCitiesFromRestFull();
    void processRestFullResponse(String apiResponse);

}
