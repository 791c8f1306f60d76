/*
 * Builds a Lost report from form values, the owner's contact info and the pet, then passes it to
 * LostDAO together with the logged-in owner's object id.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.LostDAO;
import co.com.melrenor.entities.core.Lost;
import co.com.melrenor.entities.core.Pet;
import co.com.melrenor.entities.core.UserOwnerContactInfo;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;

public class LostController extends AbstractController{

	public LostController(Activity activity) {
		super(activity);
	}
	
	public void resgisterLost(String lastPlaceSeen,String lostCircustamces,String lostDescription,String lostDate,UserOwnerContactInfo userOwnerContactInfo,Pet pet){
		Lost lost = new Lost();
		lost.setLastPlaceSeen(lastPlaceSeen);
		lost.setLostCircumstance(lostCircustamces);
		lost.setLostDescription(lostDescription);
		lost.setLostDate(lostDate);
		lost.setUserOwnerContactInfo(userOwnerContactInfo);
		lost.setPetLost(pet);
		
		LostDAO lostDAO = new LostDAO(this);
		// The owner id comes from the FactoryUserOwner singleton and is dereferenced directly, so
		// an owner must be logged in; LostDAO receives this controller.
		lostDAO.registerDenounce(FactoryUserOwner.getInstance().getLoggedUser().getObjectId(),lost);
	}

}
