/*
 * Shows the recorded route for one pet. getSteps sends the pet id and the logged-in owner's id to
 * WalkDAO. showSteps turns a WalkStep list into LatLng points and has the MapActivity draw them as
 * polylines.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.WalkDAO;
import co.com.melrenor.entities.core.WalkStep;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.activities.MapActivity;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapController extends AbstractController{

	public MapController(Activity activity) {
		super(activity);
	}
	
	public void getSteps(String petId){
		List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
		CouplePostParam couplePostParam = new CouplePostParam();
		couplePostParam.setKey("pet");
		couplePostParam.setParam(petId);
		couplePostParamList.add(couplePostParam);
		
		couplePostParam = new CouplePostParam();
		couplePostParam.setKey("loggedUser");
		// The owner comes from the FactoryUserOwner singleton, so an owner must be logged in.
		couplePostParam.setParam(FactoryUserOwner.getInstance().getLoggedUser().getObjectId());
		couplePostParamList.add(couplePostParam);
		
		WalkDAO walkDAO = new WalkDAO(this);
		walkDAO.getWalksSteps(couplePostParamList);
	}

	public void showSteps(List<WalkStep> walkSteps){
		List<LatLng> latLngs = new ArrayList<LatLng>();
		// An empty list leaves the map untouched. Points keep the list's order, so steps A, B, C
		// give a line from A through B to C.
		if(walkSteps.size() != 0){
			for(WalkStep w : walkSteps){
				LatLng latLng = new LatLng(w.getLatitude(), w.getLongitude());
				latLngs.add(latLng);
			}
			// The cast requires the hosting activity to be a MapActivity.
			MapActivity mapActivity = (MapActivity)getActivity();
			mapActivity.drawPolyLines(latLngs);
		}
	}
}
