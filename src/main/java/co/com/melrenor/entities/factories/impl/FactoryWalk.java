/*
 * Parses walk data in three shapes. getWalkFromJsonObject reads only a bare walk.
 * getWalkListFromJsonArray reads entries that combine a walk, its guardian, its pet and the pet's
 * owner, and stores the result in walkList instead of returning it. getWalksReports returns walks
 * with their GPS steps. The two list parsers treat bad input differently: the entry list is
 * discarded entirely on any error, while reports skip only the bad entry. walksInProgress is
 * created empty and is only read or replaced through its accessors.
 */
package co.com.melrenor.entities.factories.impl;

import android.content.Context;

import co.com.melrenor.R;
import co.com.melrenor.entities.core.Guardian;
import co.com.melrenor.entities.core.Pet;
import co.com.melrenor.entities.core.Ubication;
import co.com.melrenor.entities.core.UserOwner;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.core.WalkStep;
import co.com.melrenor.entities.factories.interfaces.IFactoryWalk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactoryWalk implements IFactoryWalk {

    /**
     * Starts as an empty list from the constructor; nothing else in this class adds to it.
     */
    private List<Walk> walksInProgress;

    /**
     * Output of getWalkListFromJsonArray; null before the first call and after a failed one.
     */
    private List<Walk> walkList;

    /**
     * Created eagerly, so walksInProgress and walkList are shared by every caller of getInstance.
     */
    private static FactoryWalk ourInstance = new FactoryWalk();

    public static FactoryWalk getInstance() {
        return ourInstance;
    }

    private FactoryWalk() {

        this.walksInProgress = new ArrayList<>();

    }

    /**
     * Reads only the id and date, and returns null if either is missing.
     */
    @Override
    public Walk getWalkFromJsonObject(JSONObject jsonObject, Context context) {

        Walk walk = new Walk();

        try {

            walk.setObjectId(jsonObject.getString(context.getResources().getString(R.string.id_key)));
            walk.setDate(jsonObject.getString(context.getResources().getString(R.string.date_key)));

        }catch (JSONException e){
            e.printStackTrace();
            walk = null;
        }

        return walk;
    }

    /**
     * Returns nothing, so callers must read getWalkList afterwards. Each entry must hold "walk",
     * "guardian" and "owner" objects; the pet sits inside the walk object.
     */
    @Override
    public void getWalkListFromJsonArray(JSONArray jsonArray, Context context) {

        // A new list on every call, so a list taken earlier from getWalkList is not changed.
        this.walkList = new ArrayList<>();

        try {

            for (int i = 0; i < jsonArray.length(); i++){

                Walk walk = new Walk();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                JSONObject walkJsonObject = jsonObject.getJSONObject("walk");

                walk.setObjectId(walkJsonObject.getString(context.getResources().getString(R.string.id_key)));
                walk.setDate(walkJsonObject.getString(context.getResources().getString(R.string.date_key)));

                // The status array itself is required, since a missing key aborts the whole list,
                // but its contents are optional.
                JSONArray statusArray = walkJsonObject.getJSONArray(context.getResources().getString(R.string.status_walk));
                try{
                    // Only the first status element is used. With an empty array, getJSONObject(0)
                    // throws, the empty catch keeps the walk, and the status and start time stay
                    // unset.
                    JSONObject statusJson = statusArray.getJSONObject(0);

                    walk.setStatusWalk(statusJson.getString(context.getResources().getString(R.string.status_key)));
                    walk.setStartTime(statusJson.getString(context.getResources().getString(R.string.hour_key)));

                }catch (JSONException e){
                }

                // The guardian keys are literal strings rather than string resources.
                JSONObject guardianJSON = jsonObject.getJSONObject("guardian");

                Guardian guardian = new Guardian();

                guardian.setObjectId(guardianJSON.getString("id"));
                guardian.setName(guardianJSON.getString("name"));
                guardian.setLastname(guardianJSON.getString("lastName"));
                guardian.setMobile(guardianJSON.getString("mobile"));

                walk.setGuardian(guardian);

                // Unlike FactoryUserOwner, no image or race is read for this pet.
                JSONObject petJsonObject = walkJsonObject.getJSONObject(context.getResources().getString(R.string.pet_key));

                Pet pet = new Pet();

                pet.setIdNumber(petJsonObject.getString(context.getResources().getString(R.string.user_owner_id_number_key)));
                pet.setName(petJsonObject.getString(context.getResources().getString(R.string.name_key)));
                pet.setChip(petJsonObject.getString(context.getResources().getString(R.string.chip_key)));
                pet.setChipInsertionDate(petJsonObject.getString(context.getResources().getString(R.string.chip_insertion_date)));
                pet.setBirthDate(petJsonObject.getString(context.getResources().getString(R.string.user_owner_birthdate_key)));
                pet.setGenre(petJsonObject.getString(context.getResources().getString(R.string.genre_key)));
                pet.setHasSterilization(petJsonObject.getBoolean(context.getResources().getString(R.string.sterilization_key)));
                pet.setDescription(petJsonObject.getString(context.getResources().getString(R.string.description_key)));
                pet.setSterilizationDate(petJsonObject.getString(context.getResources().getString(R.string.sterilization_date_key)));
                pet.setObjectId(petJsonObject.getString(context.getResources().getString(R.string.id_key)));
                
                // The owner is a sibling of "walk" within the entry, not nested in it.
                JSONObject userOwnerJsonObject = jsonObject.getJSONObject("owner");

                UserOwner userOwner = new UserOwner();

                //retrieve user owner

                userOwner.setFullname(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_fullname_key)));
                userOwner.setEmail(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_email_key)));
                userOwner.setIdNumber(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_id_number_key)));
                userOwner.setIdType(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_id_type_key)));
                userOwner.setBirthDate(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_birthdate_key)));
                userOwner.setPhone(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_phone_number_key)));
                userOwner.setMobile(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_mobile_key)));

                // The username is optional, as in FactoryUserOwner.
                try {

                    userOwner.setUsername(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_username_key)));

                }catch (JSONException e){
                }

                userOwner.setObjectId(userOwnerJsonObject.getString(context.getResources().getString(R.string.id_key)));

                JSONObject ubicationJsonObject = userOwnerJsonObject.getJSONObject(context.getResources().getString(R.string.user_owner_ubication_key));

                Ubication ubication = new Ubication();

                ubication.setAddress(ubicationJsonObject.getString(context.getResources().getString(R.string.address_key)));
                ubication.setDescription(ubicationJsonObject.getString(context.getResources().getString(R.string.description_key)));
                ubication.setObjectId(ubicationJsonObject.getString(context.getResources().getString(R.string.id_key)));

                userOwner.setUbication(ubication);

                walk.setPetOwner(userOwner);
                walk.setPet(pet);
                
                this.walkList.add(walk);


            }

        }catch (JSONException e){
            e.printStackTrace();
            // One malformed entry discards every walk already parsed. For example, five entries
            // where the fourth lacks "guardian" leave walkList null, not three walks.
            this.walkList = null;
        }

    }

    /**
     * Uses literal keys, so it needs no Context, and it builds its own list, leaving the walkList
     * field untouched. The try sits inside the loop: with three entries where the second lacks
     * "endTime", two walks are returned.
     */
    public List<Walk> getWalksReports(JSONArray jsonArray){

        List<Walk> walkList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++){
            try {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Walk walk = new Walk();

                walk.setStartTime(jsonObject.getString("starTime"));
                walk.setStartDescription(jsonObject.getString("startDescription"));
                walk.setEndTime(jsonObject.getString("endTime"));
                walk.setEndDescription(jsonObject.getString("endDescription"));
                walk.setDeliveryPersonName(jsonObject.getString("deliveryPersonName"));
                walk.setPersonReceivingName(jsonObject.getString("personReceivingName"));
                walk.setObjectId(jsonObject.getString("id"));
                walk.setDate(jsonObject.getString("date"));

                JSONArray walkStepJsonArray = jsonObject.getJSONArray("walkStep");

                List<WalkStep> walkStepList = new ArrayList<>();

                // Steps keep their array order; stepNumber is copied but not used for sorting. One
                // bad step drops its whole report, because the catch is per report.
                for (int j = 0; j < walkStepJsonArray.length(); j++){

                    JSONObject walkStepJsonObject = walkStepJsonArray.getJSONObject(j);

                    WalkStep walkStep = new WalkStep();

                    walkStep.setObjectId(walkStepJsonObject.getString("id"));
                    // getDouble accepts a JSON number or a numeric string.
                    walkStep.setLatitude(walkStepJsonObject.getDouble("lat"));
                    walkStep.setLongitude(walkStepJsonObject.getDouble("lng"));
                    walkStep.setStepNumber(walkStepJsonObject.getInt("stepNumber"));

                    walkStepList.add(walkStep);

                }

                walk.setWalkStepList(walkStepList);

                walkList.add(walk);

            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        // Never null: the list is empty when the input is empty or every entry fails.
        return walkList;
    }

    /**
     * The stored list itself is returned, so a caller's changes are seen by every user of the
     * shared instance.
     */
    public List<Walk> getWalksInProgress() {
        return walksInProgress;
    }

    public void setWalksInProgress(List<Walk> walksInProgress) {
        this.walksInProgress = walksInProgress;
    }

    public List<Walk> getWalkList() {
        return walkList;
    }

    public void setWalkList(List<Walk> walkList) {
        this.walkList = walkList;
    }
}
