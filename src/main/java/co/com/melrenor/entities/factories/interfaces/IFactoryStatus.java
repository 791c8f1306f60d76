/*
 * Declares conversion of a JSON array into a list of Status entries, given an Android Context.
 */
package co.com.melrenor.entities.factories.interfaces;

import android.content.Context;

import co.com.melrenor.entities.core.Status;

import java.util.List;

import org.json.JSONArray;

public interface IFactoryStatus {
    public List<Status> getStatusFromJsonArray(JSONArray jsonArray, Context context);
}
