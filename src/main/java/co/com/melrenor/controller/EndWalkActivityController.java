/*
 * Ends a walk by packing the end details, the logged-in walker's id, a fixed status and the
 * current hour into key/value post parameters and handing them to WalkDAO. walkEnded forwards the
 * ended state to the hosting EndWalkActivity.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.WalkDAO;
import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.EndWalkActivity;
import co.com.melrenor.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class EndWalkActivityController extends AbstractController {

	public EndWalkActivityController(Activity activity) {
		super(activity);
	}
	
	public void endWalk(String endDescription,String personReceivingName,String id ){
		
		// Both text fields must be non-null and non-empty, or the method returns without calling
		// the DAO; the id is passed on unchecked.
		if(endDescription != null && !endDescription.equals("") && personReceivingName != null && !personReceivingName.equals("")){
			List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
			
			CouplePostParam couplePostParam = new CouplePostParam();
			couplePostParam.setKey("endDescription");
			couplePostParam.setParam(endDescription);
			couplePostParamList.add(couplePostParam);
			
			couplePostParam = new CouplePostParam();
			couplePostParam.setKey("personReceivingName");
			couplePostParam.setParam(personReceivingName);
			couplePostParamList.add(couplePostParam);
			
			couplePostParam = new CouplePostParam();
			couplePostParam.setKey("id");
			couplePostParam.setParam(id);
			couplePostParamList.add(couplePostParam);
			
			couplePostParam = new CouplePostParam();
			couplePostParam.setKey("loggedUser");
			// The walker comes from the FactoryUserWalker singleton and is dereferenced directly,
			// so a walker must be logged in before this runs.
			couplePostParam.setParam(FactoryUserWalker.getInstance().getLogedUser().getObjectId());
			couplePostParamList.add(couplePostParam);
			
			couplePostParam = new CouplePostParam();
			couplePostParam.setKey("status");
			// The status is always the fixed string "Finalizada"; endTime is read from
			// Util.getCurrentHour while the list is built.
			couplePostParam.setParam("Finalizada");
			couplePostParamList.add(couplePostParam);
			
			couplePostParam = new CouplePostParam();
			couplePostParam.setKey("endTime");
			couplePostParam.setParam(Util.getCurrentHour());
			couplePostParamList.add(couplePostParam);
			
			// WalkDAO receives this controller and six parameters in this order: endDescription,
			// personReceivingName, id, loggedUser, status, endTime.
			WalkDAO walkDAO = new WalkDAO(this);
			walkDAO.endWalk(couplePostParamList);
		}
		
	}
	
	public void walkEnded(){
		// The cast requires the hosting activity to be an EndWalkActivity.
		EndWalkActivity endWalkActivity = (EndWalkActivity)getActivity();
		endWalkActivity.walkEnded();
	}

}
