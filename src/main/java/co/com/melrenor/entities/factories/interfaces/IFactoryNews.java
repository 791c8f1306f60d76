/*
 * Declares conversion of a JSON array into a list of New items, given an Android Context.
 */
package co.com.melrenor.entities.factories.interfaces;

import android.content.Context;

import co.com.melrenor.entities.core.New;

import java.util.List;

import org.json.JSONArray;

public interface IFactoryNews {
    public List<New> getNewsFromJsonArray(JSONArray jsonArray, Context context);
}
