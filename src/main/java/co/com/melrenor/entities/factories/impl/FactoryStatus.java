/*
 * Converts a JSON array of statuses, each with an id, name and description, into Status objects
 * through one instance created in a static initialiser. All three keys are required; any missing
 * key makes the whole parse fail.
 */
package co.com.melrenor.entities.factories.impl;

import android.content.Context;

import co.com.melrenor.R;
import co.com.melrenor.entities.core.Status;
import co.com.melrenor.entities.factories.interfaces.IFactoryStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactoryStatus implements IFactoryStatus {

    public static final FactoryStatus instance;

    static {
        instance = new FactoryStatus();
    }

    private List<Status> statusList;

    private FactoryStatus(){

    }

    public static FactoryStatus getInstance(){
        return instance;
    }

    @Override
    public List<Status> getStatusFromJsonArray(JSONArray response, Context context) {
        // An empty array gives an empty list.
        statusList = new ArrayList<Status>();
        try{
            for(int i=0;i<response.length();i++){
                JSONObject json = response.getJSONObject(i);
                Status status = new Status();
                status.setObjectId(json.getString(context.getString(R.string.id_key)));
                status.setName(json.getString(context.getString(R.string.name_key)));
                status.setDescription(json.getString(context.getString(R.string.description_key)));
                statusList.add(status);
            }

            return statusList;
        }catch (JSONException e){
            e.printStackTrace();
            // Clears the shared list too, so after a failure the field and the return value are
            // both null rather than a partial list.
            this.statusList = null;
            return null;
        }
    }
}
