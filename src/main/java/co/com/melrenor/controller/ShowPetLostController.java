/*
 * Changes the status of one lost-pet report by sending LostDAO two keys: the report id and the
 * logged-in owner's object id. No new status value is sent.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.LostDAO;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.util.CouplePostParam;

import java.util.ArrayList;
import java.util.List;

public class ShowPetLostController extends AbstractController{

    public ShowPetLostController(Activity activity) {
        super(activity);
    }

    public void changePetLostStatus(String id){
        List<CouplePostParam> couplePostParamList =new ArrayList<CouplePostParam>();
        CouplePostParam couplePostParam = new CouplePostParam();
        couplePostParam.setKey("id");
        couplePostParam.setParam(id);
        couplePostParamList.add(couplePostParam);
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey("loggedUser");
        // The owner comes from the FactoryUserOwner singleton and is dereferenced directly, so an
        // owner must be logged in.
        couplePostParam.setParam(FactoryUserOwner.getInstance().getLoggedUser().getObjectId());
        couplePostParamList.add(couplePostParam);
        // LostDAO receives this controller along with the two parameters.
        LostDAO lostDAO = new LostDAO(this);
        lostDAO.changePetLostStatus(couplePostParamList);
    }
}
