/*
 * Sends walk requests to a REST backend and turns the JSON replies into changes in the screen that
 * asked for them. Each request method shows a progress dialog, builds a key–value parameter list,
 * and posts it to the base URL plus an endpoint taken from string resources, passing this DAO to
 * PostRestFul. processRestFullResponse takes the reply text, closes the progress dialog and sends
 * the result array or object to processJsonArrayResponse or processJsonObjectResponse. Those
 * methods pick the action by the runtime type of the shared controller, so one DAO class serves
 * the map, the walk indexes, starting and ending a walk.
 */
package co.com.melrenor.dao.impl;

import android.content.DialogInterface;
import android.util.Log;

import co.com.melrenor.R;
import co.com.melrenor.controller.EndWalkActivityController;
import co.com.melrenor.controller.MapController;
import co.com.melrenor.controller.StartWalkController;
import co.com.melrenor.controller.WalkIndexController;
import co.com.melrenor.controller.WalkIndexUserOwnerController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.IWalkDAO;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.core.WalkStep;
import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.entities.factories.impl.FactoryWalk;
import co.com.melrenor.entities.factories.impl.FactoryWalkStep;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.activities.WalkIndexActivity;
import co.com.melrenor.services.http.PostRestFul;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in the controller held by AbstractDao, which supplies the activity for resource
 * strings, the dialogs and the screen callbacks.
 */
public class WalkDAO extends AbstractDao implements IWalkDAO {

	/**
	 * The controller must already have an activity, because every request and reply reads resource
	 * strings through it.
	 */
	public WalkDAO(AbstractController abstractController) {
		super(abstractController);
	}

	@Override
	public void getWalkFromBackEnd() {
		// The dialog opened here stays up until processRestFullResponse dismisses it when the
		// reply arrives.
		getAbstractController().showProgressDialog("Alerta", "Espere Por Favor");
		List<CouplePostParam> couplePostParams = new ArrayList<CouplePostParam>();
		CouplePostParam couplePostParam = new CouplePostParam();
		// The only parameter is the logged-in user's object id, so FactoryUserWalker must hold a
		// logged user before this is called.
		couplePostParam.setKey(this.getAbstractController().getActivity()
				.getResources().getString(R.string.logged_user_key));
		couplePostParam.setParam(FactoryUserWalker.getInstance()
				.getLogedUser().getObjectId());
		couplePostParams.add(couplePostParam);
		PostRestFul postRestFul = new PostRestFul(couplePostParams, this);
		// The endpoint is the base_url resource joined directly with the endpoint resource, so any
		// slash between them must come from the strings themselves.
		postRestFul.execute(this.getAbstractController().getActivity()
				.getResources().getString(R.string.base_url)
				+ this.getAbstractController()
						.getActivity()
						.getResources()
						.getString(R.string.walks_by_user_walker_index));
	}

	/**
	 * The caller builds the parameter list, and the reply goes to processJsonArrayResponse, which
	 * expects a MapController to receive the steps.
	 */
	public void getWalksSteps(List<CouplePostParam> couplePostParams) {

		getAbstractController().showProgressDialog("Alerta", "Espere Por Favor");
		PostRestFul postRestFul = new PostRestFul(couplePostParams, this);
		postRestFul.execute(this.getAbstractController().getActivity()
				.getResources().getString(R.string.base_url)
				+ this.getAbstractController().getActivity().getResources()
						.getString(R.string.get_walk_step_url));

	}

	public void changeWalkStatus(List<CouplePostParam> couplePostParams) {

		getAbstractController().showProgressDialog("Alerta", "Espere Por Favor");
		PostRestFul postRestFul = new PostRestFul(couplePostParams, this);
		postRestFul.execute(this.getAbstractController().getActivity()
				.getResources().getString(R.string.base_url)
				+ this.getAbstractController()
						.getActivity()
						.getResources()
						.getString(R.string.change_walk_status_url));

	}

	public void sendWalkStep(List<CouplePostParam> couplePostParams) {
		// A failure to show the dialog is swallowed so the step is still posted.
		try{
			getAbstractController().showProgressDialog("Alerta", "Espere Por Favor");
		}catch(Exception e){
			
		}
		
		PostRestFul postRestFul = new PostRestFul(couplePostParams, this);
		postRestFul.execute(this.getAbstractController().getActivity()
				.getResources().getString(R.string.base_url)
				+ this.getAbstractController().getActivity().getResources()
						.getString(R.string.send_step_url));

	}

	public void getWalksReport(List<CouplePostParam> couplePostParams) {

		// As in sendWalkStep, a dialog failure must not stop the report request.
		try{
			getAbstractController().showProgressDialog("Alerta", "Espere Por Favor");

		}catch(Exception e){
			
		}
		
		PostRestFul postRestFul = new PostRestFul(couplePostParams, this);

		postRestFul.execute(getAbstractController().getActivity()
				.getResources().getString(R.string.base_url)
				+ getAbstractController()
						.getActivity()
						.getResources()
						.getString(
								R.string.walk_index_user_owner_url));

	}

	@Override
	public void processRestFullResponse(String stringResp) {

		try{
			// The dismiss is guarded so that a failure here does not stop the reply from being
			// parsed.
			getAbstractController().dismissProgressDialog();
		}catch(Exception e){
			
		}
		// A null or empty reply cannot be parsed, so it ends in the generic error alert.
		if (stringResp == null || stringResp.isEmpty()) {
			showErrorMessage(null, null);
			return;
		}
		JSONObject jsonObjectResponse = null;
		// Only the first character is checked to choose between array and object parsing.
		Character begining = stringResp.charAt(0);
		if (begining.toString().equals("[")) {
			try {
				new JSONArray(stringResp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (begining.toString().equals("{")) {
			try {
				jsonObjectResponse = new JSONObject(stringResp);
				try {
					// A body such as {"result":[...]} under the result_key name takes the array
					// path.
					JSONArray jsonArrayResponse = jsonObjectResponse
							.getJSONArray(getAbstractController().getActivity()
									.getResources()
									.getString(R.string.result_key));
					processJsonArrayResponse(jsonArrayResponse);
				} catch (JSONException e) {
					e.printStackTrace();
					// When result_key does not hold an array, it is read as an object; if that
					// also fails, the exception goes to the outer catch with jsonObjectResponse
					// still set to the whole body.
					jsonObjectResponse = jsonObjectResponse
							.getJSONObject(getAbstractController()
									.getActivity()
									.getResources()
									.getString(R.string.result_key));
					processJsonObjectResponse(jsonObjectResponse);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				try {
					if (jsonObjectResponse == null) {
						// the body could not be parsed, so there is no message to read
						throw e1;
					}
					// The body is read again for the message_key field; if it is present, only a
					// log line is written and no dialog is shown.
					jsonObjectResponse
							.getString(getAbstractController()
									.getActivity()
									.getResources()
									.getString(
											R.string.message_key));
					Log.i("Registre", "paso");
				} catch (JSONException e2) {
					e2.printStackTrace();
				 getAbstractController().showAlertDialogWithTwoCustomOnClickListener(
							getAbstractController()
									.getActivity()
									.getResources()
									.getString(
											R.string.error_alert_dialog_title),
							getAbstractController()
									.getActivity()
									.getResources()
									.getString(
											R.string.error_message_alert_dialog),
							null, null, null, null);
				}
			}
		} else {
			// A reply that starts with neither bracket reaches here with jsonObjectResponse still
			// null, so it ends in the generic error alert.
			if (stringResp != null && stringResp.length() > 2 && jsonObjectResponse != null) {
				try {
					String message = jsonObjectResponse
							.getString(getAbstractController()
									.getActivity()
									.getResources()
									.getString(R.string.message_key));
					this.showErrorMessage("Alerta", message);
				} catch (JSONException e) {
					e.printStackTrace();
					showErrorMessage(null, null);
				}
			} else {
				
				showErrorMessage(null, null);
			}
		}
	}

	@Override
	public void processJsonArrayResponse(JSONArray jsonArray) {

		// The choice follows the runtime controller type, checked in this order: MapController,
		// then WalkIndexUserOwnerController, and any other controller is treated as a walk index.
		if (this.getAbstractController() instanceof MapController) {
			List<WalkStep> walkStepList = FactoryWalkStep.getInstance()
					.getWalkStepsFromJsonArray(
							jsonArray,
							getAbstractController().getActivity()
									.getApplicationContext());
			// A null list from the factory means the steps could not be built, so an error is
			// shown instead.
			if (walkStepList == null) {
				showErrorMessage(null, null);

			} else {
				MapController mapController = (MapController) getAbstractController();
				mapController.showSteps(walkStepList);
			}
		} else {
			if (this.getAbstractController() instanceof WalkIndexUserOwnerController) {

				List<Walk> walkList = FactoryWalk.getInstance().getWalksReports(
						jsonArray);

				if (walkList == null) {
					showErrorMessage(null, null);

				} else {
					WalkIndexUserOwnerController walkIndexUserOwnerController = (WalkIndexUserOwnerController) getAbstractController();
					walkIndexUserOwnerController.showWalksReport(walkList);
				} 

			} else {
				// The parsed walks are read back through getWalkList and are not taken from this
				// call.
				FactoryWalk.getInstance().getWalkListFromJsonArray(jsonArray,
						getAbstractController().getActivity()
								.getApplicationContext());
				List<Walk> walkList = FactoryWalk.getInstance().getWalkList();

				if (walkList == null) {
					showErrorMessage(null,null);

				} else {
					// The cast fails with a ClassCastException unless the controller is a
					// WalkIndexController.
					WalkIndexController walkIndexController = (WalkIndexController) getAbstractController();
					walkIndexController.ShowWalks();
				}
			}

		}
	}

	@Override
	public void showErrorMessage(String title, String message) {
		// The single bar checks both sides, and if either value is null, the dialog shows "error"
		// for both title and text.
		if ((title == null | message == null)) {
			getAbstractController().showAlertDialogWithTwoCustomOnClickListener("error","error",  null, null, null, null);
		} else {
			getAbstractController().showAlertDialogWithTwoCustomOnClickListener(title,message,  null, null, null,null);
		}

	}

	@Override
	public void processJsonObjectResponse(JSONObject jsonObject) {
		getAbstractController().dismissProgressDialog();
		// A reply with more than one key is treated as a walk; a reply with one key is treated as
		// a status acknowledgement.
		if(jsonObject.names().length() > 1) {
			// A walk object is never accepted for the owner's report screen; it shows an error and
			// stops.
			if (!(getAbstractController() instanceof WalkIndexUserOwnerController)) {
				FactoryWalk.getInstance().getWalkFromJsonObject(
						jsonObject, getAbstractController().getActivity()
								.getApplicationContext());
			} else {
				showErrorMessage("Alerta", "Error Al inciar Caminata");
				return;
			}
			if (getAbstractController() instanceof StartWalkController) {
				final StartWalkController startWalkController = (StartWalkController) getAbstractController();
				

				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface widget, int which) {
						startWalkController.changeActivityWithExtrasList(
								WalkIndexActivity.class, null);

					}

				};
				// The Aceptar listener moves to WalkIndexActivity only when the user taps it.
				startWalkController.showAlertDialogWithTwoCustomOnClickListener("Alerta", "Caminata Comenzada correctamente",
						onClickListener, null, "Aceptar", null);
				
				// walkStarted runs right away and does not wait for the dialog to be accepted.
				startWalkController.walkStarted();
			} 
			if (getAbstractController() instanceof EndWalkActivityController) {
				final EndWalkActivityController endWalkActivityController = (EndWalkActivityController) getAbstractController();
				

				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface widget, int which) {
						

						endWalkActivityController.changeActivityWithExtrasList(WalkIndexActivity.class,null);

					}

				};

				endWalkActivityController.showAlertDialogWithTwoCustomOnClickListener("Alerta", "Caminata Finalizada correctamente",
						onClickListener, null, "Aceptar", null);
				// As with starting, walkEnded runs before the user accepts the dialog.
				endWalkActivityController.walkEnded();
			} 
		}else{
			try {
				// Only the message value "600" is taken as a success; any other value, or a
				// missing message key, shows the failure alert.
				if(jsonObject.getString("message").equals("600")){
			showErrorMessage("Alerta", "Estado Registrado Correctamente");
			}else{
				showErrorMessage("Error", "No se pudo registrar el estado");	
			}} catch (JSONException e) {
					showErrorMessage("Error", "No se pudo registrar el estado");
			}
			
		}
	}

	@Override
	public void startWalk(String walkId, String startTime,
			String description, String deliveryPersonName) {
		getAbstractController().showProgressDialog("Alerta", "Espere Por Favor");

		List<CouplePostParam> couplePostParams = new ArrayList<CouplePostParam>();
		CouplePostParam couplePostParam = new CouplePostParam();
		couplePostParam.setKey(this.getAbstractController().getActivity()
				.getResources().getString(R.string.logged_user_key));
		// Like getWalkFromBackEnd, this needs a logged user and reads its object id at call time.
		couplePostParam.setParam(FactoryUserWalker.getInstance()
				.getLogedUser().getObjectId());
		couplePostParams.add(couplePostParam);

		couplePostParam = new CouplePostParam();
		couplePostParam.setKey(this.getAbstractController().getActivity()
				.getResources().getString(R.string.walk_id_key));
		couplePostParam.setParam(walkId);
		couplePostParams.add(couplePostParam);

		couplePostParam = new CouplePostParam();
		couplePostParam.setKey(this.getAbstractController().getActivity()
				.getResources().getString(R.string.start_time_key));
		couplePostParam.setParam(startTime);
		couplePostParams.add(couplePostParam);

		couplePostParam = new CouplePostParam();
		couplePostParam.setKey(this.getAbstractController().getActivity()
				.getResources().getString(R.string.start_description_key));
		couplePostParam.setParam(description);
		couplePostParams.add(couplePostParam);
		
		couplePostParam = new CouplePostParam();
		couplePostParam.setKey(this.getAbstractController().getActivity()
				.getResources().getString(R.string.delivery_person_name));
		couplePostParam.setParam(deliveryPersonName);
		couplePostParams.add(couplePostParam);
		
		// The status key and its value are literals and not resource strings, so a change to them
		// on the backend must be made here.
		couplePostParam = new CouplePostParam();
		couplePostParam.setKey("status");
		couplePostParam.setParam("progreso");
		couplePostParams.add(couplePostParam);
	

		// The reply comes back through the object path, where a StartWalkController receives the
		// confirmation dialog and walkStarted.
		PostRestFul postRestFul = new PostRestFul(couplePostParams, this);
		postRestFul.execute(this.getAbstractController().getActivity()
				.getResources().getString(R.string.base_url)
				+ this.getAbstractController().getActivity().getResources()
						.getString(R.string.walk_start_url));

	}

	/**
	 * The caller builds the parameters; the reply is handled by processJsonObjectResponse through
	 * the EndWalkActivityController branch.
	 */
	public void endWalk(List<CouplePostParam> couplePostParams) {


		// The dialog opened here is closed by processRestFullResponse when the reply is handled.
		getAbstractController().showProgressDialog("Alerta", "Espere Por Favor");
		PostRestFul postRestFul = new PostRestFul(couplePostParams, this);
		postRestFul.execute(this.getAbstractController().getActivity()
				.getResources().getString(R.string.base_url)
				+ this.getAbstractController().getActivity().getResources()
						.getString(R.string.walk_finish_url));

	}

}
