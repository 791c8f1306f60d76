/*
 * Loads the walker's walk list. getWalks asks WalkDAO to fetch walks, and ShowWalks tells the
 * WalkIndexActivity to display them without passing any list.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.WalkDAO;
import co.com.melrenor.presentation.activities.WalkIndexActivity;

public class WalkIndexController extends AbstractController{

	public WalkIndexController(Activity activity) {
		super(activity);
	}
	
	public void getWalks(){
		WalkDAO walkDAO = new WalkDAO(this);
		walkDAO.getWalkFromBackEnd();
	}
	
	public void ShowWalks(){
		WalkIndexActivity walkIndexActivity = (WalkIndexActivity)getActivity();
		walkIndexActivity.ShowWalks();
	}

}
