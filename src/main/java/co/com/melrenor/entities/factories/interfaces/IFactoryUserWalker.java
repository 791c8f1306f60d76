/*
 * Declares building one UserWalker from a single JSON object, given an Android Context.
 */
package co.com.melrenor.entities.factories.interfaces;

import android.content.Context;

import co.com.melrenor.entities.core.UserWalker;

import org.json.JSONObject;

public interface IFactoryUserWalker {
   public UserWalker getUserWalkerFromJsonObject(JSONObject jsonObject,Context context);
}
