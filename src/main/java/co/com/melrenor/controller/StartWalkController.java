/*
 * Drives the walker's start-walk screen. startWalk sends a walk's start data to WalkDAO, and
 * walkStarted forwards to the StartWalkActivity. updateStepLocation reports one position for all
 * walks in progress, read from the FactoryWalk singleton. The constructor gets the GpsTracker
 * singleton, passing it the application context and this controller.
 */
package co.com.melrenor.controller;

import android.app.Activity;
import android.location.Geocoder;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.WalkDAO;
import co.com.melrenor.entities.core.Walk;
import co.com.melrenor.entities.factories.impl.FactoryUserWalker;
import co.com.melrenor.entities.factories.impl.FactoryWalk;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.presentation.activities.StartWalkActivity;
import co.com.melrenor.services.location.GpsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StartWalkController extends AbstractController{
    /**
     * Set in the constructor and read by getLocation for the current coordinates.
     */
    private GpsTracker gpsTracker;

    public StartWalkController(Activity activity) {
        super(activity);
        gpsTracker = GpsTracker.getInstance(getActivity()
                .getApplicationContext(), this);
    }

    public void startWalk(String walkId,String startTime,String description,String deliveryPersonName){
        WalkDAO walkDAO = new WalkDAO(this);
        walkDAO.startWalk(walkId,startTime,description,deliveryPersonName);
    }

    public void updateStepLocation(double lat,double lng){
        // Collects the in-progress walk ids as one comma-separated string, so walks A, B, C give
        // "A,B,C".
        String walks = "";
        int i = 0;
        // Nothing is sent when no walk is in progress, whether the list is null or empty.
        if(FactoryWalk.getInstance().getWalksInProgress() != null && FactoryWalk.getInstance().getWalksInProgress().size() != 0){
            for (Walk w : FactoryWalk.getInstance().getWalksInProgress()) {
                walks += w.getObjectId();
                // After the pre-increment, i counts the ids written so far, and a comma follows
                // unless that count equals the list size. With two walks, i is 1 after the first
                // id, which is not 2, so a comma follows; after the second it is 2, so none
                // follows.
                if(++i != 0 && i !=FactoryWalk.getInstance().getWalksInProgress().size()){
                    walks += ",";
                }
            }
            List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
            CouplePostParam couplePostParam = new CouplePostParam();
            couplePostParam.setKey("loggedUser");
            // The walker comes from the FactoryUserWalker singleton, so a walker must be logged
            // in.
            couplePostParam.setParam(FactoryUserWalker.getInstance().getLogedUser().getObjectId());
            couplePostParamList.add(couplePostParam);

            couplePostParam = new CouplePostParam();
            couplePostParam.setKey("lat");
            // Coordinates are sent as Double.toString text, so 4.6 becomes "4.6".
            couplePostParam.setParam(Double.toString(lat));
            couplePostParamList.add(couplePostParam);

            couplePostParam = new CouplePostParam();
            couplePostParam.setKey("lng");
            couplePostParam.setParam(Double.toString(lng));
            couplePostParamList.add(couplePostParam);

            couplePostParam = new CouplePostParam();
            couplePostParam.setKey("walk");
            // All ids go in the single walk parameter, so one request covers every walk in
            // progress.
            couplePostParam.setParam(walks);
            couplePostParamList.add(couplePostParam);

            WalkDAO walkDAO = new WalkDAO(this);
            walkDAO.sendWalkStep(couplePostParamList);
        }
    }

    public void walkStarted(){
        StartWalkActivity startWalkActivity = (StartWalkActivity)getActivity();
        startWalkActivity.walkStarted();
    }
    
    /**
     * Asks Geocoder for at most one address at the tracker's latitude and longitude with the
     * default locale; an IOException is printed and not rethrown.
     */
    private void getLocation() {
		Geocoder gcd = new Geocoder(getActivity().getApplicationContext(),
				Locale.getDefault());
		try {
			gcd.getFromLocation(gpsTracker.getLatitude(),
					gpsTracker.getLongitude(), 1);
		} catch (IOException e) {

			e.printStackTrace();
		}

	}
}
