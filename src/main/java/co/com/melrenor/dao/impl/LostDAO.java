/*
 * Sends lost-pet requests to the REST server and turns the replies into calls on the owning
 * controller. The request methods fill a list of key/param pairs, build the URL from base_url plus
 * a per-action path, and hand both, with this DAO, to PostRestFul. processRestFullResponse
 * dismisses the progress dialog and branches on the reply's first character and on the
 * controller's concrete type. It forwards arrays to processJsonArrayResponse and objects to
 * processJsonObjectResponse. Failures surface through showErrorMessage, which shows an alert
 * without listeners.
 */
package co.com.melrenor.dao.impl;

import android.content.DialogInterface;

import co.com.melrenor.R;
import co.com.melrenor.controller.LostController;
import co.com.melrenor.controller.PetsLostController;
import co.com.melrenor.controller.ShowPetLostController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.ILostDAO;
import co.com.melrenor.entities.core.Lost;
import co.com.melrenor.entities.factories.impl.FactoryLost;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.activities.PetProfileActivity;
import co.com.melrenor.services.http.PostRestFul;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Melrenor
 * <p/>
 * DAO to manage the pets lost data
 */
public class LostDAO extends AbstractDao implements ILostDAO{

    /**
     * Every method reads the controller given here for its activity resources and its dialogs. The
     * same controller is used in the instanceof checks that choose what a reply does.
     */
    public LostDAO(AbstractController abstractController) {
        super(abstractController);
    }

    //Get the pets lost from a rest full server
    @Override
    public void getPetsLostFromRestFull() {
        // Only a PetsLostController gets the progress dialog. For any other controller,
        // processRestFullResponse still calls dismissProgressDialog when the reply is handled.
        if (getAbstractController() instanceof PetsLostController) {
            getAbstractController().showProgressDialog(getAbstractController().getActivity().getResources().getString(R.string.get_pets_lost_progress_dialog_title),
                    getAbstractController().getActivity().getResources().getString(R.string.get_pets_lost_progress_dialog_title));
        }
        List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
        //Create the PostRestFul and call execute, passing parameters and url
        PostRestFul postRestFul = new PostRestFul(null, this);
        // PostRestFul receives null rather than a parameter list, so no fields are sent. The URL
        // is the base_url string followed by get_pets_lost_url. For a PetsLostController, a reply
        // object is expected to hold the list under lost_key.
        postRestFul.execute(
                getAbstractController().getActivity().getResources().getString(R.string.base_url) +
                getAbstractController().getActivity().getResources().getString(R.string.get_pets_lost_url));
    }

    //Register a new denounce
    @Override
    public void registerDenounce(String userLoggedId, Lost lost) {
        // The dialog is shown only for a LostController, the controller whose success reply
        // processJsonObjectResponse turns into the confirmation alert.
        if (getAbstractController() instanceof LostController) {
            getAbstractController().showProgressDialog(getAbstractController().getActivity().getResources().getString(R.string.register_lost_progress_dialog_title),
                    getAbstractController().getActivity().getResources().getString(R.string.register_lost_progress_dialog_message));
        }

        //Fill the post parameters list
        List<CouplePostParam> couplePostParamsList = new ArrayList<CouplePostParam>();
        //Fill and create the received parameters
        //The user logged id
        CouplePostParam couplePostParam = new CouplePostParam();
        // Pairs are added in this order: logged user, last place seen, circumstance, description,
        // date, pet id, the four contact flags, then the logged user from FactoryUserOwner. Keys
        // come from string resources, so the field names sent are set there and not in this
        // method.
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.preference_logged_user));
        couplePostParam.setParam(userLoggedId);
        couplePostParamsList.add(couplePostParam);
        //The last place seem
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.last_place_seen_key));
        couplePostParam.setParam(lost.getLastPlaceSeen());
        couplePostParamsList.add(couplePostParam);
        //The lost circumstance
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.lost_circumstance_key));
        couplePostParam.setParam(lost.getLostCircumstance());
        couplePostParamsList.add(couplePostParam);
        //The lost description
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.lost_description_key));
        couplePostParam.setParam(lost.getLostDescription());
        couplePostParamsList.add(couplePostParam);
        //The lost date
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.lost_date_key));
        couplePostParam.setParam(lost.getLostDate());
        couplePostParamsList.add(couplePostParam);
        //The Pet Lost id
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.user_owner_pet_key));
        // lost.getPetLost() must not be null. Only the pet's object id is sent, under
        // user_owner_pet_key.
        couplePostParam.setParam(lost.getPetLost().getObjectId());
        couplePostParamsList.add(couplePostParam);
        //The email
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.user_owner_email_key));
        // lost.getUserOwnerContactInfo() must not be null. Each of the four flags sends the
        // number_1_label string when true and number_0_label when false. For example, contact info
        // with only email and mobile set sends number_1_label for email and mobile, and
        // number_0_label for address and phone number.
        if (lost.getUserOwnerContactInfo().isEmail()) {
            couplePostParam.setParam(getAbstractController().getActivity().getResources().getString(R.string.number_1_label));
        } else {
            couplePostParam.setParam(getAbstractController().getActivity().getResources().getString(R.string.number_0_label));
        }
        couplePostParamsList.add(couplePostParam);
        //The address
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.address_key));
        if (lost.getUserOwnerContactInfo().isAddress()) {
            couplePostParam.setParam(getAbstractController().getActivity().getResources().getString(R.string.number_1_label));
        } else {
            couplePostParam.setParam(getAbstractController().getActivity().getResources().getString(R.string.number_0_label));
        }
        couplePostParamsList.add(couplePostParam);
        //The phone number
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.user_owner_phone_number_key));
        if (lost.getUserOwnerContactInfo().isPhoneNumber()) {
            couplePostParam.setParam(getAbstractController().getActivity().getResources().getString(R.string.number_1_label));
        } else {
            couplePostParam.setParam(getAbstractController().getActivity().getResources().getString(R.string.number_0_label));
        }
        couplePostParamsList.add(couplePostParam);
        //The mobile
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.user_owner_mobile_key));
        if (lost.getUserOwnerContactInfo().isMobile()) {
            couplePostParam.setParam(getAbstractController().getActivity().getResources().getString(R.string.number_1_label));
        } else {
            couplePostParam.setParam(getAbstractController().getActivity().getResources().getString(R.string.number_0_label));
        }
        couplePostParamsList.add(couplePostParam);

        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.preference_logged_user));
        // FactoryUserOwner must hold a logged user here, since getObjectId is called on
        // getLoggedUser() directly. This pair reuses the preference_logged_user key, so the list
        // carries two pairs under that key, with the passed userLoggedId first.
        couplePostParam.setParam(FactoryUserOwner.getInstance().getLoggedUser().getObjectId());
        couplePostParamsList.add(couplePostParam);

        //Create the PostRestFul and call execute, passing parameters and url
        PostRestFul postRestFul = new PostRestFul(couplePostParamsList, this);
        // Suppose the reply is an object and the controller is neither a PetsLostController nor a
        // ShowPetLostController. Then the object under lost_key is read and passed to
        // processJsonObjectResponse.
        postRestFul.execute(
                getAbstractController().getActivity().getResources().getString(R.string.base_url) +
                getAbstractController().getActivity().getResources().getString(R.string.register_pet_lost_url));
    }


    /**
     * Required by ILostDAO. Calling it sends no request and opens or closes no dialog.
     */
    @Override
    public void getRegisterDenounce(String userLoggedId) {
        //Do nothing
    }

    //Change the status of a pet lost
    public void changePetLostStatus(List<CouplePostParam> couplePostParamList){
        //Show the progress dialog
        getAbstractController().showProgressDialog(getAbstractController().getActivity().getResources().getString(R.string.get_pets_lost_progress_dialog_title),
                getAbstractController().getActivity().getResources().getString(R.string.get_pets_lost_progress_dialog_title));
        //Execute the action
        //Create the PostRestFul and call execute, passing parameters and url
        PostRestFul postRestFul = new PostRestFul(couplePostParamList, this);
        // The caller builds the whole parameter list, which is passed on as given. Unlike the
        // other requests, the dialog is shown for any controller. Activity.getString reads the
        // same resources as getResources().getString. A ShowPetLostController then reads the
        // reply's message_key.
        postRestFul.execute(getAbstractController().getActivity().getString(R.string.base_url)+getAbstractController().getActivity().getString(R.string.change_pet_lost_status));
    }


    //RestFul response
    @Override
    public void processRestFullResponse(String stringResponse) {
        //Dismiss the progress dialog
        getAbstractController().dismissProgressDialog();
        //Get the first char of the String received
        Character firstChar = stringResponse.isEmpty() ? ' ' : stringResponse.charAt(0);
        // The dialog is dismissed before parsing, so no branch leaves it open. "[" is parsed as a
        // plain array, and "{" is routed by controller type. Anything else, an empty reply too,
        // shows the generic error.
        if (firstChar.toString().equals("[")) {
            //The message obtained was a JsonArray
            try {
                // A bare array goes straight to processJsonArrayResponse, which acts only for a
                // PetsLostController. For other controllers, a parsed array leads to no call and
                // no message.
                JSONArray jsonArrayResponse = new JSONArray(stringResponse);
                processJsonArrayResponse(jsonArrayResponse);
            } catch (JSONException e) {
                // Parse failures in either branch, and missing keys inside the object branch, show
                // error_alert_dialog_title with inner_error_alert_dialog_message.
                showErrorMessage(
                        getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                        getAbstractController().getActivity().getResources().getString(R.string.inner_error_alert_dialog_message));
                e.printStackTrace();
            }
        } else if (firstChar.toString().equals("{")) {
            //The message obtained was a JsonObject
            try {
                JSONObject jsonObjectResponse = new JSONObject(stringResponse);
                if (getAbstractController() instanceof PetsLostController){
                    // The list screen expects the array under lost_key. A missing or non-array
                    // field throws JSONException and lands in the catch below.
                    JSONArray jsonArrayResponse = jsonObjectResponse.getJSONArray(getAbstractController().getActivity().getResources().getString(R.string.lost_key));
                    processJsonArrayResponse(jsonArrayResponse);
                } else if (getAbstractController() instanceof  ShowPetLostController){
                    // For the status screen only the message_key value is checked: "600" shows the
                    // Alerta dialog with the success text, and any other value shows the Error
                    // dialog. Both go through showErrorMessage, so success also uses the
                    // listener-less alert. A missing message_key gives the generic error instead.
                    if (!jsonObjectResponse.getString(getAbstractController().getActivity().getResources().getString(R.string.message_key)).equals("600")){
                        showErrorMessage("Error", "Error al cambiar el estado de la perdida");
                    } else {
                        showErrorMessage("Alerta", "Se ha cambiado el estado de la perdida correctamente");
                    }
                } else{
                    // Other controllers, such as the LostController used by registerDenounce, get
                    // the object under lost_key. processJsonObjectResponse does nothing unless the
                    // controller is a LostController.
                    JSONObject lostJsonObject = jsonObjectResponse.getJSONObject(getAbstractController().getActivity().getResources().getString(R.string.lost_key));
                    processJsonObjectResponse(lostJsonObject);
                }
            } catch (JSONException e) {
                showErrorMessage(
                        getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                        getAbstractController().getActivity().getResources().getString(R.string.inner_error_alert_dialog_message));
                e.printStackTrace();
            }
        } else {
            showErrorMessage(
                    getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                    getAbstractController().getActivity().getResources().getString(R.string.inner_error_alert_dialog_message));
        }
    }


    //Show the error messages
    @Override
    public void showErrorMessage(String title, String message) {
        //Verify if the title is null
        if (title == null){
            // A null title or message becomes "Error", so showErrorMessage(null, null), used when
            // the factory returns no list, shows "Error" for both. The four trailing nulls give no
            // listeners and no button labels. In processJsonObjectResponse, the third and fifth
            // arguments carry the accept listener and its label.
            title = "Error";
        }
        //Verify if the message is null
        if (message == null){
            message = "Error";
        }
        //Show the error message
        getAbstractController().showAlertDialogWithTwoCustomOnClickListener(title,
                message,
                null,
                null,
                null, null);
    }


    //Get a jsonObject and process them
    @Override
    public void processJsonObjectResponse(final JSONObject jsonObjectResponse) {
        //This happens when the user call LostController
        if (getAbstractController() instanceof LostController) {
            //Dismiss the progress dialog
            getAbstractController().dismissProgressDialog();
            // Declared final so the anonymous listener below can capture it.
            final LostController lostController = (LostController) getAbstractController();
            //Go to the pet profile when the dialog is accepted
            DialogInterface.OnClickListener lostDialogListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Accepting the success alert opens PetProfileActivity with no extras. Nothing
                    // from the reply's lost object is passed on.
                    lostController.changeActivityWithExtrasList(PetProfileActivity.class, null);
                }
            };
            //Show the info register progress dialog message
            lostController.showAlertDialogWithTwoCustomOnClickListener(getAbstractController().getActivity().getResources().getString(R.string.register_lost_success_progress_dialog_title),
                    getAbstractController().getActivity().getResources().getString(R.string.register_lost_success_progress_dialog_message),
                    lostDialogListener, null, getAbstractController().getActivity().getResources().getString(R.string.acept_label), null);
        }
    }

    //Get an jsonArray and process them
    @Override
    public void processJsonArrayResponse(JSONArray jsonArrayResponse) {
        //This happens when the user call PetsLostController
        if (getAbstractController() instanceof PetsLostController) {
            //Dismiss the progress dialog
            getAbstractController().dismissProgressDialog();
            //Get the pets lost objects
            List<Lost> lostList = FactoryLost.getInstance().getPetsLostListFromJsonArray(jsonArrayResponse, getAbstractController().getActivity().getApplicationContext());
            // FactoryLost builds the list with the application context, and null means it could
            // not. The user then sees the Error/Error alert instead of the list. The dialog was
            // already dismissed in processRestFullResponse and is dismissed again above.
            if (lostList == null) {
                //Show the error message to the user
                showErrorMessage(null, null);
            } else {
                //Show the pets lost
                PetsLostController controller = (PetsLostController) getAbstractController();
                controller.showPetsLost(lostList);
            }
        }
    }


}
