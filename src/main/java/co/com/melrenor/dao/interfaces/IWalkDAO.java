package co.com.melrenor.dao.interfaces;

import org.json.JSONArray;

/**
 * Declares fetching walks, response handlers, error display, and starting a walk identified by id
 * strings.
 */
public interface IWalkDAO {
    void getWalkFromBackEnd();
    void processRestFullResponse(String apiResponse);
    void processJsonArrayResponse(JSONArray apiResponse);
    void showErrorMessage(String address, String mensaje);
    void startWalk(String idPet, String idUserGuardian, String idUserWalker, String descriptionWalkStart);

}
