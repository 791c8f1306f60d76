/*
 * Handles a walker's status work. ChangeWalkStatus sends a walk id, a status, the walker's id and
 * the current hour to WalkDAO. getPetStatus asks StatusDAO for the logged-in walker's statuses.
 * showStatuses passes a Status list to the WalkActivity.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.StatusDAO;
import co.com.melrenor.dao.impl.WalkDAO;
import co.com.melrenor.entities.core.Status;
import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.activities.WalkActivity;
import co.com.melrenor.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class WalkController extends AbstractController{

	public WalkController(Activity activity) {
		super(activity);
	}
	
	/**
	 * The status text is passed through unchecked; the parameters are added in the order walkId,
	 * status, loggedUser, hour.
	 */
	public void ChangeWalkStatus(String walkId,String status){
		WalkDAO walkDAO = new WalkDAO(this);
		List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
		CouplePostParam couplePostParam = new CouplePostParam();
		couplePostParam.setKey("walkId");
		couplePostParam.setParam(walkId);
		couplePostParamList.add(couplePostParam);
		
		couplePostParam = new CouplePostParam();
		couplePostParam.setKey("status");
		couplePostParam.setParam(status);
		couplePostParamList.add(couplePostParam);
		
		couplePostParam = new CouplePostParam();
		couplePostParam.setKey("loggedUser");
		// The walker comes from the FactoryUserWalker singleton and is dereferenced directly, so a
		// walker must be logged in.
		couplePostParam.setParam(FactoryUserWalker.getInstance().getLogedUser().getObjectId());
		couplePostParamList.add(couplePostParam);
		
		couplePostParam = new CouplePostParam();
		couplePostParam.setKey("hour");
		// Util.getCurrentHour is read while the list is built.
		couplePostParam.setParam(Util.getCurrentHour());
		couplePostParamList.add(couplePostParam);
		
		walkDAO.changeWalkStatus(couplePostParamList);
	}
	
	/**
	 * Only the walker's id is sent, so the request is scoped to the logged-in walker rather than
	 * to one walk.
	 */
	public void getPetStatus(){
		List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
		CouplePostParam couplePostParam = new CouplePostParam();
		couplePostParam.setKey("loggedUser");
		couplePostParam.setParam(FactoryUserWalker.getInstance().getLogedUser().getObjectId());
		couplePostParamList.add(couplePostParam);
		
		StatusDAO statusDAO = new StatusDAO(this);
		statusDAO.getStatusFromRestFull(couplePostParamList);
	}
	
	public void showStatuses(List<Status> statuses){
		// The cast requires the hosting activity to be a WalkActivity.
		WalkActivity walkActivity = (WalkActivity)getActivity();
		walkActivity.showStatuses(statuses);
	}

}
