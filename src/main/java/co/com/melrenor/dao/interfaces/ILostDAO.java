package co.com.melrenor.dao.interfaces;

import co.com.melrenor.entities.core.Lost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declares listing lost pets and registering a denounce for the logged user, plus handlers for
 * object, array and raw-string responses and error display.
 */
public interface ILostDAO {
    void getPetsLostFromRestFull();
    void getRegisterDenounce(String userLoggedId);
    void registerDenounce(String userLoggedId, Lost lost);
    void processJsonObjectResponse(JSONObject jsonObject);

    void processRestFullResponse(String apiResponse);
    void processJsonArrayResponse(JSONArray apiResponse);
    void showErrorMessage(String title, String message);

}
