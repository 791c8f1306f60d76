/*
 * Builds a UserWalker from a flat JSON object whose key names come from string resources, and
 * keeps the last result in the shared instance's logedUser.
 */
package co.com.melrenor.entities.factories.impl;

import android.content.Context;

import co.com.melrenor.R;
import co.com.melrenor.entities.core.UserWalker;
import co.com.melrenor.entities.factories.interfaces.IFactoryUserWalker;

import org.json.JSONException;
import org.json.JSONObject;

public class FactoryUserWalker implements IFactoryUserWalker {

    /**
     * Holds the last parse result or the value given to setLogedUser.
     */
    private UserWalker logedUser;

    /**
     * Created eagerly; every caller of getInstance shares this object and its logedUser.
     */
    private static FactoryUserWalker ourInstance = new FactoryUserWalker();

    public static FactoryUserWalker getInstance() {
        return ourInstance;
    }

    private FactoryUserWalker() {

    }

    /**
     * Returns null when a key is missing, and also clears logedUser, so getLogedUser() is null
     * after a failed parse.
     */
    @Override
    public UserWalker getUserWalkerFromJsonObject(JSONObject jsonObject, Context context) {

        // A fresh object on every call, so an earlier result is never altered.
        this.logedUser = new UserWalker();

        try{

            // Every field below is required; unlike the owner parser, the username has no
            // fallback.
            this.logedUser.setFullname(jsonObject.getString(context.getResources().getString(R.string.user_walker_fullname_key)));
            this.logedUser.setIdNumber(jsonObject.getString(context.getResources().getString(R.string.user_walker_id_number_key)));
            this.logedUser.setIdType(jsonObject.getString(context.getResources().getString(R.string.user_walker_id_type_key)));
            this.logedUser.setPhone(jsonObject.getString(context.getResources().getString(R.string.user_walker_phone_number_key)));
            this.logedUser.setMobile(jsonObject.getString(context.getResources().getString(R.string.user_walker_mobile_key)));
            this.logedUser.setEmail(jsonObject.getString(context.getResources().getString(R.string.user_walker_email_key)));
            this.logedUser.setUsername(jsonObject.getString(context.getResources().getString(R.string.user_walker_username_key)));
            // The id uses the shared id key rather than a walker-specific one.
            this.logedUser.setObjectId(jsonObject.getString(context.getResources().getString(R.string.id_key)));
            this.logedUser.setAddress(jsonObject.getString(context.getResources().getString(R.string.address_key)));
            this.logedUser.setBirthDate(jsonObject.getString(context.getResources().getString(R.string.user_walker_birthdate_key)));

        }catch (JSONException e) {
            // The error is only printed, and the caller learns of it through the null return.
            e.printStackTrace();
            this.logedUser = null;
        }

        return this.logedUser;
    }

    /**
     * The same reference that the last parse returned.
     */
    public UserWalker getLogedUser() {
        return logedUser;
    }

    public void setLogedUser(UserWalker logedUser) {
        this.logedUser = logedUser;
    }
}
