/*
 * Converts a JSON array of news entries into New objects through one shared eager instance, and
 * keeps the last built list for later reads. Name, description, publish date and id are required,
 * so a missing one aborts the parse. The image name is optional.
 */
package co.com.melrenor.entities.factories.impl;

import android.content.Context;

import co.com.melrenor.R;
import co.com.melrenor.entities.core.New;
import co.com.melrenor.entities.factories.interfaces.IFactoryNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactoryNews implements IFactoryNews {

    private static FactoryNews ourInstance = new FactoryNews();
    private List<New> newList;

    public static FactoryNews getInstance() {
        return ourInstance;
    }

    private FactoryNews() {
    }

    @Override
    public List<New> getNewsFromJsonArray(JSONArray response, Context context){
        // Replaced before parsing. If a required key is missing, the method returns null while
        // getNewList still returns the entries parsed before the failure.
        newList = new ArrayList<New>();
        try {
            for(int i=0; i<response.length(); i++){
                JSONObject jsonObject = response.getJSONObject(i);
                New miNew = new New();
                miNew.setName(jsonObject.getString(context.getResources().getString(R.string.name_key)));
                miNew.setDescription(jsonObject.getString(context.getResources().getString(R.string.description_key)));
                miNew.setPublicDate(jsonObject.getString(context.getResources().getString(R.string.publish_date_key)));
                miNew.setObjectId(jsonObject.getString(context.getResources().getString(R.string.id_key)));
                // A missing image-name key is caught here, so the entry is still added with its
                // image name unset.
                try{
                    miNew.setImName(jsonObject.getString(context.getResources().getString(R.string.im_name_jey)));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                try{
                    String imName = jsonObject.getString(context.getResources().getString(R.string.im_name_jey));
                    if(imName != null){
                        miNew.setImName(imName);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                newList.add(miNew);
            }
            return newList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<New> getNewList() {
        return newList;
    }

    /**
     * Replaces the shared list that every later getNewList call returns, until the next parse.
     */
    public void setNewList(List<New> newList) {
        this.newList = newList;
    }
}
