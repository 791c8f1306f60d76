/*
 * Fetches statuses by POSTing the caller's parameters to base_url joined with status_view_url
 * while a progress dialog is shown. The text reply comes back to processRestFullResponse, which
 * closes the dialog and parses it. The reply may be a bare JSON array, or an object that holds the
 * array, or a nested object, under result_key. A parsed array becomes Status entities through
 * FactoryStatus, and they are handed to showStatuses when the controller is a WalkController. A
 * null list, an unparsable object or an unexpected first character shows the error message.
 */
package co.com.melrenor.dao.impl;

import co.com.melrenor.R;
import co.com.melrenor.controller.WalkController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.IStatusDAO;
import co.com.melrenor.entities.core.Status;
import co.com.melrenor.entities.factories.impl.FactoryStatus;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.services.http.PostRestFul;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusDAO extends AbstractDao implements IStatusDAO {

    public StatusDAO(AbstractController controller) {
        super(controller);
    }

    @Override
    public void getStatusFromRestFull(List<CouplePostParam> pars) {

        // This dialog is closed only in processRestFullResponse, so it stays open until the reply
        // is handled.
        this.getAbstractController().showProgressDialog("Alerta",
                "Espere Por Favor");
        PostRestFul webService = new PostRestFul(pars, this);
        // The URL is a plain concatenation: base_url "B" and status_view_url "S" give "BS", so any
        // separator must be inside one of the two resources.
        webService.execute(this.getAbstractController().getActivity()
                .getResources().getString(R.string.base_url)
                + this.getAbstractController().getActivity().getResources()
                .getString(R.string.status_view_url));
    }

    @Override
    public void processRestFullResponse(String stringResponse) {
        super.processRestFullResponse(stringResponse);
        JSONArray jsonArrayResponse;
        JSONObject jsonObjectResponse;
        this.getAbstractController().dismissProgressDialog();
        // The first character picks the parser: '[' is a bare array and '{' is an object holding
        // the result under result_key. Any other start, an empty reply too, shows the error.
        Character caracter = stringResponse.isEmpty() ? ' ' : stringResponse.charAt(0);
        String caracterPrincipio = caracter.toString();

        if (caracterPrincipio.equals("[")) {
            try {

                jsonArrayResponse = new JSONArray(stringResponse);
                processJsonArrayResponse(jsonArrayResponse);

            } catch (JSONException e) {
                // A reply that starts with '[' but does not parse is only logged. No error dialog
                // is shown, and the progress dialog is already gone.
                e.printStackTrace();
            }

        } else if (caracterPrincipio.equals("{")) {
            try {
                jsonObjectResponse = new JSONObject(stringResponse);
            } catch (JSONException e) {
                showErrorMessage(null, null);
                return;
            }
            try {
                jsonArrayResponse = jsonObjectResponse.getJSONArray(this.getAbstractController().getActivity().getResources().getString(R.string.result_key));
                this.processJsonArrayResponse(jsonArrayResponse);
            } catch (JSONException e) {


                try {
                    // When result_key holds no array, the same key is read again as an object.
                    // That object goes to processJsonObjectResponse, whose body is empty here.
                    e.printStackTrace();
                    jsonObjectResponse = jsonObjectResponse.getJSONObject(this.getAbstractController().getActivity().getResources().getString(R.string.result_key));
                    processJsonObjectResponse(jsonObjectResponse);
                } catch (JSONException ex) {
                    showErrorMessage(null, null);
                }
            }

        } else {
            showErrorMessage(null, null);
        }
    }

    @Override
    public void processJsonArrayResponse(JSONArray jsonArrayResponse) {
        // A null list shows the error message. A non-null list, even an empty one, is passed to
        // the controller.
        List<Status> statuses = FactoryStatus.getInstance().getStatusFromJsonArray(jsonArrayResponse,this.getAbstractController().getActivity().getApplicationContext());
        if (statuses != null) {
            // Controllers other than WalkController receive nothing, and no error is shown.
            if (this.getAbstractController() instanceof WalkController){
                WalkController walkController=(WalkController)this.getAbstractController();
                walkController.showStatuses(statuses);
            }
        } else {
            showErrorMessage(null, null);
        }
    }

    @Override
    public void processJsonObjectResponse(JSONObject jsonObjectResponse) {

    }
}
