/*
 * Declares conversion of a JSON array into a list of Lost records, given an Android Context.
 */
package co.com.melrenor.entities.factories.interfaces;

import android.content.Context;

import co.com.melrenor.entities.core.Lost;

import java.util.List;

import org.json.JSONArray;

public interface IFactoryLost {
    public List<Lost> getPetsLostListFromJsonArray(JSONArray petsLostList,Context context);
}
