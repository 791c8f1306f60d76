/*
 * Contract for fetching statuses from a REST service with a list of POST parameter pairs, then
 * handling the raw string response.
 */
package co.com.melrenor.dao.interfaces;

import co.com.melrenor.entities.util.CouplePostParam;

import java.util.List;

public interface IStatusDAO {
    void getStatusFromRestFull(List<CouplePostParam> couplePostParamList);
    void processRestFullResponse(String apiResponse);
}
