/*
 * Logs in walker users. logInUsersWalkerFromRestFull raises the isLogIn flag, shows a progress
 * dialog and POSTs the username and password to base_url plus user_walker_login_url through
 * PostRestFul with this DAO. processRestFullResponse closes the dialog, takes the object under
 * result_key of a JSON reply and passes it to processJsonObjectResponse. That method builds a
 * UserWalker and grants login on a UserWalkerLogInController. Failures show error dialogs, with
 * server codes mapped through ErrorMessageHandler.
 */
package co.com.melrenor.dao.impl;

import co.com.melrenor.R;
import co.com.melrenor.controller.UserWalkerLogInController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.IUserWalkerDAO;
import co.com.melrenor.entities.core.UserWalker;
import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.services.http.PostRestFul;
import co.com.melrenor.utils.ErrorMessageHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWalkerDAO extends AbstractDao implements IUserWalkerDAO {

	/**
	 * Raised before each login request and cleared when a login controller processes the reply.
	 * While it is false, object replies are ignored.
	 */
	private boolean isLogIn;

	public UserWalkerDAO(AbstractController controller) {
		super(controller);
	}

	@Override
	public void logInUsersWalkerFromRestFull(String userName, String password) {
		// Set before the dialog and the request start, so it is already true when the reply
		// arrives.
		isLogIn = true;
		this.getAbstractController()
				.showProgressDialog(
						this.getAbstractController()
								.getActivity()
								.getResources()
								.getString(
										R.string.user_walker_login_process_dialog_title),
						this.getAbstractController()
								.getActivity()
								.getResources()
								.getString(
										R.string.user_walker_login_process_dialog_message));
		List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
		CouplePostParam couplePostParam = new CouplePostParam();
		couplePostParam.setKey(this.getAbstractController().getActivity()
				.getResources().getString(R.string.username_key));
		couplePostParam.setParam(userName);
		couplePostParamList.add(couplePostParam);
		// A new pair object is made so the username entry is not overwritten with the password.
		couplePostParam = new CouplePostParam();
		couplePostParam.setKey(this.getAbstractController().getActivity()
				.getResources().getString(R.string.password_key));
		couplePostParam.setParam(password);
		couplePostParamList.add(couplePostParam);
		// Plain concatenation of base_url and user_walker_login_url, so any separator must be
		// inside one of them.
		String urlString = this.getAbstractController()
				.getActivity()
				.getResources()
				.getString(R.string.base_url)
				+ this.getAbstractController()
						.getActivity()
						.getResources()
						.getString(R.string.user_walker_login_url);
		PostRestFul postRestFul = new PostRestFul(couplePostParamList, this);
		postRestFul.execute(urlString);
	}

	@Override
	public void processRestFullResponse(String stringResp) {
		try {

			// Any exception from closing the dialog is swallowed, so the reply is still parsed.
			this.getAbstractController().dismissProgressDialog();
		} catch (Exception e) {

		}
		JSONObject jsonObjectResponse = null;
		// The first character picks the parser. Only '{' leads to a login, and any start other
		// than '[' or '{', an empty reply too, shows the inner error.
		Character caracter = stringResp.isEmpty() ? ' ' : stringResp.charAt(0);
		String caracterPrincipio = caracter.toString();
		if (caracterPrincipio.equals("[")) {

			try {

				// An array reply is parsed and discarded. Nothing reaches the controller, and
				// isLogIn stays set.
				new JSONArray(stringResp);

			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else if (caracterPrincipio.equals("{")) {
			try {
				jsonObjectResponse = new JSONObject(stringResp);
				// For example, a reply holding an object under result_key passes that inner object
				// on. A reply holding only a message_key code "5" throws here and shows the
				// message for "5".
				jsonObjectResponse = jsonObjectResponse.getJSONObject(this
						.getAbstractController().getActivity().getResources()
						.getString(R.string.result_key));
				processJsonObjectResponse(jsonObjectResponse);
			} catch (JSONException e) {
				e.printStackTrace();
				// si ocurre un error en la respuesta se obtiene el codigo del
				// error y se muestra el mensaje que le corresponde
				try {
					// When result_key is missing, jsonObjectResponse still holds the top-level
					// reply, so the code is read from there; a reply that could not be parsed
					// gives code "700".
					String code = jsonObjectResponse == null ? "700" : jsonObjectResponse.getString(this
							.getAbstractController().getActivity()
							.getResources().getString(R.string.message_key));
					this.getAbstractController().showAlertDialogWithTwoCustomOnClickListener(
							this.getAbstractController()
									.getActivity()
									.getResources()
									.getString(
											R.string.error_alert_dialog_title),
							ErrorMessageHandler.getMessageFromCode(code), null,
							null, null, null);

				} catch (JSONException ex) {
					ex.printStackTrace();
					// Reached when the top-level reply has no message_key string. This path shows
					// the error_message_alert_dialog text rather than a mapped code.
					this.getAbstractController()
							.showAlertDialogWithTwoCustomOnClickListener(
									this.getAbstractController()
											.getActivity()
											.getResources()
											.getString(
													R.string.error_alert_dialog_title),
									this.getAbstractController()
											.getActivity()
											.getResources()
											.getString(
													R.string.error_message_alert_dialog),
									null, null, null, null);

				}

			}

		} else {
			showErrorMessage(this.getAbstractController().getActivity()
					.getResources()
					.getString(R.string.error_alert_dialog_title), this
					.getAbstractController()
					.getActivity()
					.getResources()
					.getString(R.string.inner_error_alert_dialog_message));

		}
	}

	/**
	 * Acts only for a UserWalkerLogInController while isLogIn is true. Other controllers and
	 * repeated replies are ignored with no dialog.
	 */
	@Override
	public void processJsonObjectResponse(JSONObject jsonObjectResponse) {

		if (this.getAbstractController() instanceof UserWalkerLogInController) {
			UserWalkerLogInController userWalkerLogInController = (UserWalkerLogInController) this
					.getAbstractController();
			userWalkerLogInController.dismissProgressDialog();
			if (isLogIn()) {
				// Cleared before the user is built, so a null UserWalker still ends this login
				// attempt with the error message.
				setLogIn(false);

				UserWalker userWalker = FactoryUserWalker.getInstance()
						.getUserWalkerFromJsonObject(jsonObjectResponse,
								this.getAbstractController().getActivity());
				if (userWalker == null) {
					this.showErrorMessage(
							this.getAbstractController()
									.getActivity()
									.getResources()
									.getString(
											R.string.error_alert_dialog_title),
							this.getAbstractController()
									.getActivity()
									.getResources()
									.getString(
											R.string.error_message_alert_dialog));

				} else {
					// Only the permission call follows. The built UserWalker is not handed to the
					// controller.
					userWalkerLogInController.grantUserWalkerLoginPermissions();
				}
			}
		}

	}

	public boolean isLogIn() {
		return isLogIn;
	}

	public void setLogIn(boolean logIn) {
		isLogIn = logIn;
	}

}
