/*
 * Uploads a new pet profile picture and applies the server's reply. changeProfilePicture shows a
 * progress dialog and posts the caller's parameters to base_url followed by change_pet_image_url.
 * processRestFullResponse runs the parent handler, dismisses the dialog and acts on object
 * replies. processJsonObjectResponse reads the pet under "result", builds it through
 * FactoryUserOwner and passes it to PetProfileController.updatePetImage. Array replies are only
 * parsed, while other replies and unparseable objects show an error alert.
 */
package co.com.melrenor.dao.impl;

import co.com.melrenor.R;
import co.com.melrenor.controller.PetProfileController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.entities.core.Pet;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.services.http.PostRestFul;
import co.com.melrenor.utils.ErrorMessageHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Melrenor
 * <p/>
 * Data Access Obeject to manage the pet data
 */
public class PetDAO extends AbstractDao {

    //Constructor
    public PetDAO(AbstractController abstractController) {
        super(abstractController);
    }

    //Change the pet profile picture
    public void changeProfilePicture(List<CouplePostParam> couplePostParamList){
        //Show progress dialog
        getAbstractController().showProgressDialog("Alerta", "Espere por favor");
        //Execute the post
        String url = getAbstractController().getActivity().getResources().getString(R.string.base_url)+getAbstractController().getActivity().getResources().getString(R.string.change_pet_image_url);
        // The parameter list comes from the caller and is passed on as given. The dialog stays up
        // until processRestFullResponse dismisses it.
        PostRestFul postRestFul = new PostRestFul(couplePostParamList, this);
        postRestFul.execute(url);
    }

    @Override
    public void processRestFullResponse(String stringResponse) {
        super.processRestFullResponse(stringResponse);
        //Dismiss the progress dialog
        getAbstractController().dismissProgressDialog();
        // Declared outside the try so the catch can tell whether parsing got as far as an object.
        JSONObject jsonObjectResponse = null;
        //Dismiss the progres dialog
        getAbstractController().dismissProgressDialog();
        //Get the first char of the String received
        Character firstChar = stringResponse.isEmpty() ? ' ' : stringResponse.charAt(0);
        if (firstChar.toString().equals("[")) {
            //The message obtained was a JsonArray
            try {
                // An array reply is parsed only to check it, and nothing is shown whether parsing
                // succeeds or fails.
                new JSONArray(stringResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (firstChar.toString().equals("{")) {
            //The message obtained was a JsonObject
            try {
                jsonObjectResponse = new JSONObject(stringResponse);
                processJsonObjectResponse(jsonObjectResponse);
            } catch (JSONException e) {
                e.printStackTrace();
                // processJsonObjectResponse declares no checked exception, so this catch runs only
                // when the JSONObject constructor failed. That leaves jsonObjectResponse null, and
                // the code given to ErrorMessageHandler is then "700".
                try {
                    //The response could not be parsed, so fall back to the generic code
                    String errorMessage = jsonObjectResponse == null ? "700" : jsonObjectResponse.getString( getAbstractController().getActivity().getResources().getString(R.string.message_key));
                    //Show error
                    getAbstractController().showAlertDialogWithTwoCustomOnClickListener(getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                            ErrorMessageHandler.getMessageFromCode(errorMessage),
                            null, null, null, null);
                } catch (JSONException  e2){
                    //Show error
                    e2.printStackTrace();
                    // If reading message_key fails, the same "700" code is used.
                    getAbstractController().showAlertDialogWithTwoCustomOnClickListener(getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                            ErrorMessageHandler.getMessageFromCode("700"),
                            null, null, null, null);
                }
            }
        } else {
            // Replies starting with any other character show the generic inner error. That
            // includes an empty reply, since firstChar is then a space.
            showErrorMessage(
                    getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                    getAbstractController().getActivity().getResources().getString(R.string.inner_error_alert_dialog_message));
        }
    }

    @Override
    public void processJsonObjectResponse(JSONObject jsonObjectResponse) {
        super.processJsonObjectResponse(jsonObjectResponse);
        //Get the result string
        try {
            // The updated pet must sit under "result". A missing or non-object field throws
            // JSONException, which is caught below and shows the generic error.
            JSONObject result = jsonObjectResponse.getJSONObject("result");
            // FactoryUserOwner builds the Pet with the application context. A null pet means it
            // could not, and the generic error is shown.
            Pet pet = FactoryUserOwner.getInstance().getPetFromJsonObject(result, getAbstractController().getActivity().getApplicationContext());
            if (pet == null) {
                //Show alert dialog with error message
                showErrorMessage(
                        getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                        getAbstractController().getActivity().getResources().getString(R.string.inner_error_alert_dialog_message));
            } else{
                // A built pet reaches only a PetProfileController. Other controllers get no call
                // and no message.
                if (getAbstractController() instanceof PetProfileController){
                    //Update the pet image in pet profile
                    PetProfileController profileController = (PetProfileController) getAbstractController();
                    profileController.updatePetImage(pet);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //Show alert dialog with error message
            showErrorMessage(
                    getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                    getAbstractController().getActivity().getResources().getString(R.string.inner_error_alert_dialog_message));

        }
    }
}
