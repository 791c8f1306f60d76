package co.com.melrenor.dao.abstracts;

import co.com.melrenor.R;
import co.com.melrenor.controller.abstracts.AbstractController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of every DAO: it holds the controller that receives the results. The response handlers do
 * nothing here; each DAO overrides those it needs.
 */
public abstract class AbstractDao {

    private AbstractController abstractController;

    public AbstractDao(AbstractController abstractController) {
        this.abstractController = abstractController;
    }

    public AbstractController getAbstractController() {
        return abstractController;
    }

    public void processRestFullResponse(String stringResponse) {
    }

    public void processJsonObjectResponse(JSONObject jsonObjectResponse) {
    }

    public void processJsonArrayResponse(JSONArray jsonArrayResponse) {
    }

    /**
     * Shows an alert through the controller; a null title or message shows the generic error.
     */
    public void showErrorMessage(String title, String message) {
        abstractController.showAlertDialogWithTwoCustomOnClickListener(
                title != null ? title : abstractController.getActivity().getString(R.string.error_alert_dialog_title),
                message != null ? message : abstractController.getActivity().getString(R.string.inner_error_alert_dialog_message),
                null, null, null, null);
    }
}
