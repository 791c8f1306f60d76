/*
 * Declares building one UserOwner from a single JSON object, given an Android Context.
 */
package co.com.melrenor.entities.factories.interfaces;

import android.content.Context;

import co.com.melrenor.entities.core.UserOwner;

import org.json.JSONObject;

public interface IFactoryUserOwner {
    public UserOwner getUserOwnerFromJsonObject(JSONObject jsonObject, Context context);
}
