/*
 * Shows a pet owner the walk report for one pet. getWalkIndex sends the pet id and the logged-in
 * owner's id to WalkDAO.getWalksReport. showWalksReport passes a Walk list to the
 * WalkIndexUserOwnerActivity.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.WalkDAO;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.activities.WalkIndexUserOwnerActivity;

import java.util.ArrayList;
import java.util.List;

public class WalkIndexUserOwnerController extends AbstractController {

    public WalkIndexUserOwnerController(Activity activity) {
        super(activity);
    }

    public void getWalkIndex(String petID) {
        List<CouplePostParam> couplePostParams = new ArrayList<CouplePostParam>();
        CouplePostParam couplePostParam = new CouplePostParam();
        couplePostParam.setKey("pet");
        couplePostParam.setParam(petID);
        couplePostParams.add(couplePostParam);
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey("loggedUser");
        // The owner comes from the FactoryUserOwner singleton and is dereferenced directly, so an
        // owner must be logged in.
        couplePostParam.setParam(FactoryUserOwner.getInstance().getLoggedUser().getObjectId());
        couplePostParams.add(couplePostParam);
        WalkDAO walkDAO = new WalkDAO(this);
        walkDAO.getWalksReport(couplePostParams);
    }

    /**
     * The cast requires the hosting activity to be a WalkIndexUserOwnerActivity.
     */
    public void showWalksReport(List<Walk> walks) {
        ((WalkIndexUserOwnerActivity) getActivity()).showWalks(walks);
    }
}
