package co.com.melrenor.dao.interfaces;

import org.json.JSONArray;

/**
 * Declares fetching walks, response handlers, error display, and starting a walk with its start
 * time, description and delivering person.
 */
public interface IWalkDAO {
    void getWalkFromBackEnd();
    void processRestFullResponse(String apiResponse);
    void processJsonArrayResponse(JSONArray apiResponse);
    void showErrorMessage(String title, String message);
    void startWalk(String walkId, String startTime, String description, String deliveryPersonName);

}
