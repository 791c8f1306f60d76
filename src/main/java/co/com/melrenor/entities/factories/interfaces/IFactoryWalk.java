/*
 * Declares building one Walk from a JSON object and handling a JSON array of walks, whose method
 * returns nothing to its caller.
 */
package co.com.melrenor.entities.factories.interfaces;

import android.content.Context;

import co.com.melrenor.entities.core.Walk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IFactoryWalk {
    public Walk getWalkFromJsonObject(JSONObject jsonObject,Context context);
    public void getWalkListFromJsonArray(JSONArray jsonArray,Context context);
}
