package co.com.melrenor.dao.impl;

import co.com.melrenor.R;
import co.com.melrenor.controller.NewController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.entities.factories.impl.FactoryBanner;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.util.Banner;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.services.http.PostRestFul;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the banner list from the server and hands the parsed banners to a NewController; other
 * controllers receive nothing.
 */
public class BannerDAO extends AbstractDao{

    public BannerDAO(AbstractController abstractController) {
        super(abstractController);
    }

    //Get de banners from restful
    public void getBannerFromRestFul(){
        //Fill the post parameters list
        List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
        //Create the couple of loggedUser
        CouplePostParam couplePostParam = new CouplePostParam();
        couplePostParam.setKey(getAbstractController().getActivity().getResources().getString(R.string.logged_user_key));

        // With no logged user, a fixed id is sent under the same key, so the request always
        // carries exactly one logged-user parameter.
        if (FactoryUserOwner.getInstance().getLoggedUser() == null){
            couplePostParam.setParam("5592fea3e396e82b6b45cadf");
        } else {
            couplePostParam.setParam(FactoryUserOwner.getInstance().getLoggedUser().getObjectId());
        }
        //Add the couple to the parameters list
        couplePostParamList.add(couplePostParam);
        //Create the PostRestFul and call execute, passing parameters and url
        PostRestFul postRestFul = new PostRestFul(couplePostParamList, this);
        postRestFul.execute(getAbstractController().getActivity().getResources().getString(R.string.banners_url));
    }

    //Restful response
    @Override
    public void processRestFullResponse(String stringResp) {
        //Get the first char of the string received
        Character firstChar = stringResp.isEmpty() ? ' ' : stringResp.charAt(0);
        // Only a reply starting with "{" is parsed, and the banners must sit under "banners". An
        // empty reply shows the error too.
        if(firstChar.toString().equals("{")) {
            //The message was a object
            try {
                JSONArray jsonArrayResponse = new JSONObject(stringResp).getJSONArray("banners");
                processJsonArrayResponse(jsonArrayResponse);
            } catch (JSONException e) {
                e.printStackTrace();
                //Show error
                showError();
            }
        } else {
            //Show error
            showError();

        }
    }

    //Array response
    @Override
    public void processJsonArrayResponse(JSONArray jsonArray){
        // Results reach only a NewController; for any other controller they are dropped.
        if (getAbstractController() instanceof NewController){
            //Get the banners from a array
            List<Banner> bannerList = FactoryBanner.getInstance().getBannerFromJsonArray(jsonArray, getAbstractController().getActivity().getApplicationContext());
            // The factory signals a parse failure by returning null instead of a list.
            if (bannerList == null){
                showError();
            } else {
                NewController controller = (NewController) getAbstractController();
                controller.getBannerImage(bannerList);
            }
        }
    }

    /**
     * Every failure path in this class ends here, including JSON errors and non-object replies.
     */
    public void showError(){
    }
}
