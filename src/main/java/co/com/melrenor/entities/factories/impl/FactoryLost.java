/*
 * Converts a JSON array of lost-pet reports into Lost objects, each with a nested Pet and the
 * owner's contact details, through one shared eager instance. Every key name comes from the app's
 * string resources through the given Context. The report, pet and lost-status fields are read with
 * throwing getters, so they are required. The five contact fields are optional, and each is read
 * in its own try block. The list built by the last call is also held in lostList.
 */
package co.com.melrenor.entities.factories.impl;

import android.content.Context;

import co.com.melrenor.R;
import co.com.melrenor.entities.core.Lost;
import co.com.melrenor.entities.core.Pet;
import co.com.melrenor.entities.core.UserOwnerContactInfo;
import co.com.melrenor.entities.factories.interfaces.IFactoryLost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactoryLost implements IFactoryLost {
    /**
     * Created when the class is initialised; the private constructor keeps this the only instance.
     */
    private static FactoryLost ourInstance = new FactoryLost();
    private List<Lost> lostList;


    public static FactoryLost getInstance() {        return ourInstance;    }

    private FactoryLost() {    }

    @Override
    public List<Lost> getPetsLostListFromJsonArray(JSONArray response, Context context) {
        // A new list on each call, so lists returned earlier are not changed by later parses.
        lostList = new ArrayList<Lost>();
        try {
            // On an empty array the loop does nothing and an empty list is returned.
            for(int i=0;i<response.length(); i++){
                JSONObject jsonObject = response.getJSONObject(i);
                Lost miLostPet = new Lost();
                // getString, getJSONObject and getBoolean throw JSONException on a missing key,
                // which leaves the loop at once. For example, with three entries where the second
                // lacks the lost-date key, the returned list holds only the first entry.
                miLostPet.setLastPlaceSeen(jsonObject.getString(context.getResources().getString(R.string.last_place_seen_key)));
                miLostPet.setObjectId(jsonObject.getString(context.getResources().getString(R.string.id_key)));
                miLostPet.setLostCircumstance(jsonObject.getString(context.getResources().getString(R.string.lost_circumstance_key)));
                miLostPet.setLostDescription(jsonObject.getString(context.getResources().getString(R.string.lost_description_key)));
                miLostPet.setLostDate(jsonObject.getString(context.getResources().getString(R.string.lost_date_key)));
                JSONObject petJsonObject = jsonObject.getJSONObject(context.getResources()
                        .getString(R.string.pet_lost_key));
                // Read from the outer entry, not from the pet object obtained just above.
                miLostPet.setStillLost(jsonObject.getBoolean(context.getResources()
                        .getString(R.string.lost_status_key)));

                // Every pet field is required as well; a missing key in the nested object aborts
                // the whole parse the same way.
                Pet miPet = new Pet();
                miPet.setIdNumber(petJsonObject.getString(context.getResources()
                        .getString(R.string.user_owner_id_number_key)));
                miPet.setName(petJsonObject.getString(context.getResources().getString(R.string.name_key)));
                miPet.setChip(petJsonObject.getString(context.getResources()
                        .getString(R.string.chip_key)));
                miPet.setChipInsertionDate(petJsonObject.getString(context.getResources()
                        .getString(R.string.chip_insertion_date)));
                miPet.setBirthDate(petJsonObject.getString(context.getResources()
                        .getString(R.string.user_owner_birthdate_key)));
                miPet.setGenre(petJsonObject.getString(context.getResources().getString(R.string.genre_key)));
                // org.json's getBoolean also accepts the strings "true" and "false"; any other
                // value throws.
                miPet.setHasSterilization(petJsonObject.getBoolean(context.getResources()
                        .getString(R.string.sterilization_key)));
                miPet.setDescription(petJsonObject.getString(context.getResources()
                        .getString(R.string.description_key)));
                miPet.setSterilizationDate(petJsonObject.getString(context.getResources()
                        .getString(R.string.sterilization_date_key)));
                miPet.setObjectId(petJsonObject.getString(context.getResources()
                        .getString(R.string.id_key)));
                miLostPet.setPetLost(miPet);

                // Contact keys are read from the outer entry, each in its own try block, so a
                // missing key only leaves that field unset and the entry is still added. An entry
                // with no contact keys still gets a non-null UserOwnerContactInfo with every field
                // at its default.
                UserOwnerContactInfo userOwnerContactInfo = new UserOwnerContactInfo();
                try{
                    userOwnerContactInfo.setUserOwnerEmail(jsonObject.getString(context.getResources()
                            .getString(R.string.user_owner_email_key)));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                try{
                    userOwnerContactInfo.setUserOwnerAddress(jsonObject.getString(context.getResources()
                            .getString(R.string.address_key)));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                try{
                    userOwnerContactInfo.setUserOwnerPhonenumber(jsonObject.getString(context.getResources()
                            .getString(R.string.user_owner_phone_number_key)));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                try{
                    userOwnerContactInfo.setUserOwnerMobile(jsonObject.getString(context.getResources()
                            .getString(R.string.user_owner_mobile_key)));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                try{
                    userOwnerContactInfo.setUserOwnerFullname(jsonObject.getString(context.getResources()
                            .getString(R.string.user_owner_name_key)));
                }catch (JSONException e){
                    e.printStackTrace();
                }

                miLostPet.setUserOwnerContactInfo(userOwnerContactInfo);

                lostList.add(miLostPet);
            }
            return lostList;
        } catch (JSONException e) {
            e.printStackTrace();
            // Entries parsed before the failing one are still returned
            return lostList;
        }
    }

}
