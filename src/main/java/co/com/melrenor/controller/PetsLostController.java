/*
 * Lists lost pets. getPetsLost asks LostDAO to fetch them, and showPetsLost passes a list of Lost
 * reports to the PetsLostActivity, which must be the hosting activity for the cast to succeed.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.LostDAO;
import co.com.melrenor.entities.core.Lost;
import co.com.melrenor.presentation.activities.PetsLostActivity;

import java.util.List;

public class PetsLostController extends AbstractController{

	public PetsLostController(Activity activity) {
		super(activity);
	}
	
	public void getPetsLost(){
		LostDAO lostDAO = new LostDAO(this);
		lostDAO.getPetsLostFromRestFull();
	}
	
	public void showPetsLost(List<Lost> petsLost){
		PetsLostActivity petsLostActivity = (PetsLostActivity)getActivity();
		petsLostActivity.showPetsLostList(petsLost);
	}

}
