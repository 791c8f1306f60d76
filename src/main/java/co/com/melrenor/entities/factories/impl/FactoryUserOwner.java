/*
 * Turns a server response into a UserOwner with its pets and location, and can also turn a single
 * pet object into a Pet. getUserOwnerFromJsonObject expects a top-level object holding a result
 * object, which in turn holds an owner object and a pets array. The single shared instance keeps
 * the last parsed owner in loggedUser, where getLoggedUser can read it back. petList is only a
 * working list during that parse. Except for "petImage", every key name comes from the app's
 * string resources through the given Context, so that Context must not be null.
 */
package co.com.melrenor.entities.factories.impl;

import android.content.Context;

import co.com.melrenor.R;
import co.com.melrenor.entities.core.Pet;
import co.com.melrenor.entities.core.Race;
import co.com.melrenor.entities.core.Ubication;
import co.com.melrenor.entities.core.UserOwner;
import co.com.melrenor.entities.factories.interfaces.IFactoryUserOwner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FactoryUserOwner implements IFactoryUserOwner {

    /**
     * Replaced at the start of every owner parse and set to null when that parse fails;
     * setLoggedUser can also overwrite it.
     */
    private UserOwner loggedUser;

    /**
     * Filled only while getUserOwnerFromJsonObject runs and reset to null afterwards, on success
     * and on failure alike, so it is null between calls.
     */
    private List<Pet> petList;

    /**
     * Created eagerly; the private constructor means every caller of getInstance shares this
     * object and its loggedUser.
     */
    private static FactoryUserOwner ourInstance = new FactoryUserOwner();

    public static FactoryUserOwner getInstance() {
        return ourInstance;
    }

    private FactoryUserOwner() {
    }

    /**
     * The pet is all-or-nothing: a missing required key or an unconvertible value makes the method
     * return null rather than a partly filled Pet. It does not touch loggedUser or petList.
     */
    public Pet getPetFromJsonObject(JSONObject petJsonObject, Context context){

        Pet pet = new Pet();

        try {

            // The pet's id number uses the same resource key as the owner's id number, and its
            // birth date below uses the owner birth date key.
            pet.setIdNumber(petJsonObject.getString(context.getResources().getString(R.string.user_owner_id_number_key)));
            pet.setName(petJsonObject.getString(context.getResources().getString(R.string.name_key)));
            pet.setChip(petJsonObject.getString(context.getResources().getString(R.string.chip_key)));
            pet.setChipInsertionDate(petJsonObject.getString(context.getResources().getString(R.string.chip_insertion_date)));
            pet.setBirthDate(petJsonObject.getString(context.getResources().getString(R.string.user_owner_birthdate_key)));
            pet.setGenre(petJsonObject.getString(context.getResources().getString(R.string.genre_key)));
            // getBoolean accepts a JSON boolean or the strings "true"/"false"; anything else
            // throws and nulls the pet.
            pet.setHasSterilization(petJsonObject.getBoolean(context.getResources().getString(R.string.sterilization_key)));
            pet.setDescription(petJsonObject.getString(context.getResources().getString(R.string.description_key)));
            pet.setSterilizationDate(petJsonObject.getString(context.getResources().getString(R.string.sterilization_date_key)));
            pet.setObjectId(petJsonObject.getString(context.getResources().getString(R.string.id_key)));

            // The image is optional: a missing "petImage" only leaves the image unset, and the pet
            // is still returned.
            try {

                pet.setImage(petJsonObject.getString("petImage"));

            }catch (JSONException e){}

            Race race = new Race();

            // The race is a required nested object, and only its name and id are copied from it.
            JSONObject raceJsonObject = petJsonObject.getJSONObject(context.getResources().getString(R.string.race_key));

            race.setName(raceJsonObject.getString(context.getResources().getString(R.string.name_key)));
            race.setObjectId(raceJsonObject.getString(context.getResources().getString(R.string.id_key)));

            pet.setRace(race);

        }catch (JSONException e){
            pet = null;
        }

        return pet;
    }

    @Override
    public UserOwner getUserOwnerFromJsonObject(JSONObject jsonObject, Context context) {

        // Fresh objects are made on every call, so a UserOwner returned earlier is never modified
        // by a later parse.
        this.loggedUser = new UserOwner();
        this.petList = new ArrayList<>();

        try{

            // Both the owner object and the pets array are required; if either is missing, the
            // catch below nulls the result.
            JSONObject resultJsonObject = jsonObject.getJSONObject(context.getResources().getString(R.string.result_key));

            JSONObject userOwnerJsonObject = resultJsonObject.getJSONObject(context.getResources().getString(R.string.owner_key));
            JSONArray petsJsonArray = resultJsonObject.getJSONArray(context.getResources().getString(R.string.pets_key));

            //retrieve user owner

            this.loggedUser.setFullname(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_fullname_key)));
            this.loggedUser.setEmail(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_email_key)));
            this.loggedUser.setIdNumber(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_id_number_key)));
            this.loggedUser.setIdType(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_id_type_key)));
            this.loggedUser.setBirthDate(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_birthdate_key)));
            this.loggedUser.setPhone(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_phone_number_key)));
            this.loggedUser.setMobile(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_mobile_key)));

            // The username is optional. This catch takes any Exception, not only JSONException.
            try {

                this.loggedUser.setUsername(userOwnerJsonObject.getString(context.getResources().getString(R.string.user_owner_username_key)));

            }catch(Exception e){
            }

            this.loggedUser.setObjectId(userOwnerJsonObject.getString(context.getResources().getString(R.string.id_key)));

            // The location is a required object nested inside the owner object, not inside result.
            JSONObject ubicationJsonObject = userOwnerJsonObject.getJSONObject(context.getResources().getString(R.string.user_owner_ubication_key));

            Ubication ubication = new Ubication();

            ubication.setAddress(ubicationJsonObject.getString(context.getResources().getString(R.string.address_key)));
            ubication.setDescription(ubicationJsonObject.getString(context.getResources().getString(R.string.description_key)));
            ubication.setObjectId(ubicationJsonObject.getString(context.getResources().getString(R.string.id_key)));

            this.loggedUser.setUbication(ubication);

            // Each pet is read with the same keys as getPetFromJsonObject, but here one bad pet
            // aborts the whole owner. For example, with three pets where the second has no race
            // object, the method returns null and loggedUser becomes null.
            for (int index = 0; index < petsJsonArray.length(); index++){

                JSONObject petJsonObject = petsJsonArray.getJSONObject(index);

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

                try {

                    pet.setImage(petJsonObject.getString("petImage"));

                }catch (JSONException e){}

                Race race = new Race();

                JSONObject raceJsonObject = petJsonObject.getJSONObject(context.getResources().getString(R.string.race_key));

                race.setName(raceJsonObject.getString(context.getResources().getString(R.string.name_key)));
                race.setObjectId(raceJsonObject.getString(context.getResources().getString(R.string.id_key)));

                pet.setRace(race);

                this.petList.add(pet);
            }

            // An empty pets array still gives the owner an empty list, not null.
            this.loggedUser.setPetList(this.petList);

            // The owner now holds the list; this only drops the factory's own reference to it.
            this.petList = null;

        }catch (JSONException e){
            // Clearing both fields means the caller and getLoggedUser both see null after a
            // malformed response.
            e.printStackTrace();
            this.petList = null;
            this.loggedUser = null;
        }

        // This is the same object stored in loggedUser, so later changes through either reference
        // are visible through the other.
        return this.loggedUser;
    }

    /**
     * Null before the first parse and after a failed one.
     */
    public UserOwner getLoggedUser() {
        return loggedUser;
    }

    public void setLoggedUser(UserOwner loggedUser) {
        this.loggedUser = loggedUser;
    }
}
