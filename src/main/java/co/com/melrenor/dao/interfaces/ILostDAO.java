package co.com.melrenor.dao.interfaces;

import co.com.melrenor.entities.core.Lost;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declares listing lost pets and registering a denounce at an address, plus handlers for object,
 * array and raw-string responses and error display.
 */
public interface ILostDAO {
    void getPetsLostFromRestFull();
    void getRegisterDenounce(String address);
    void registerDenounce(String address, Lost lost);
    void processJsonObjectResponse(JSONObject jsonObject);

    void processRestFullResponse(String apiResponse);
    void processJsonArrayResponse(JSONArray apiResponse);
    void showErrorMessage(String address, String mensaje);

}
