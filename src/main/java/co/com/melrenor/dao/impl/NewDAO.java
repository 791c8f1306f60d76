/*
 * Fetches the news list from the REST server and hands it to a NewController. getNewsFromRestFull
 * posts with no parameters to base_url followed by new_url. processRestFullResponse runs the
 * parent handler, hides the progress bar, and accepts either a bare array or an object holding the
 * array under news_key. Both reach processJsonArrayResponse, which asks FactoryNews for New
 * objects and then either shows an error or calls showNews.
 */
package co.com.melrenor.dao.impl;

import co.com.melrenor.R;
import co.com.melrenor.controller.NewController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.INewDAO;
import co.com.melrenor.entities.core.New;
import co.com.melrenor.entities.factories.impl.FactoryNews;
import co.com.melrenor.services.http.PostRestFul;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDAO extends AbstractDao implements INewDAO {

    public NewDAO(AbstractController abstractController) {
        super(abstractController);
    }

    //Get the news from the restful server
    @Override
    public void getNewsFromRestFull() {
        // The progress bar is shown only for NewController and dismissed when the reply arrives.
        if (getAbstractController() instanceof NewController) {
            getAbstractController().showProgressBar();
        }
        // Null is passed as the parameter list, so the request carries no fields.
        PostRestFul postRestFul = new PostRestFul(null, this);
        postRestFul.execute(
                getAbstractController().getActivity().getResources().getString(R.string.base_url) +
                getAbstractController().getActivity().getResources().getString(R.string.new_url));
    }


    @Override
    public void processRestFullResponse(String stringResponse) {
        // The AbstractDao handler sees the raw string before any parsing here.
        super.processRestFullResponse(stringResponse);
        // Called for every controller, although showProgressBar ran only for a NewController.
        getAbstractController().dismissProgressBar();
        //Get the first char of the String received
        Character firstChar = stringResponse.isEmpty() ? ' ' : stringResponse.charAt(0);
        // A malformed array reply shows can_not_obtain_news_message, while the other failure paths
        // use inner_error_alert_dialog_message, an empty reply too.
        if (firstChar.toString().equals("[")) {
            //The message obtained was a JsonArray
            try {
                JSONArray jsonArrayResponse = new JSONArray(stringResponse);
                // A well-formed array is handed on as is. The NewController check happens inside
                // processJsonArrayResponse, after parsing.
                processJsonArrayResponse(jsonArrayResponse);
            } catch (JSONException e) {
                showErrorMessage(
                        getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                        getAbstractController().getActivity().getResources().getString(R.string.can_not_obtain_news_message));
                e.printStackTrace();
            }
        } else if (firstChar.toString().equals("{")) {
            //The message obtained was a JsonObject
            try {
                JSONObject jsonObjectResponse = new JSONObject(stringResponse);
                // An object reply must hold the news under news_key. A missing or non-array field
                // throws JSONException and shows the generic message, not
                // can_not_obtain_news_message.
                JSONArray jsonArray = jsonObjectResponse.getJSONArray(getAbstractController().getActivity().getResources().getString(R.string.news_key));
                processJsonArrayResponse(jsonArray);
            } catch (JSONException e) {
                showErrorMessage(
                        getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                        getAbstractController().getActivity().getResources().getString(R.string.inner_error_alert_dialog_message));
                e.printStackTrace();
            }
        } else {
            showErrorMessage(
                    getAbstractController().getActivity().getResources().getString(R.string.error_alert_dialog_title),
                    getAbstractController().getActivity().getResources().getString(R.string.inner_error_alert_dialog_message));
        }
    }

    @Override
    public void processJsonObjectResponse(JSONObject jsonObjectResponse) {
        // Only delegates to AbstractDao. processRestFullResponse here never calls it, since object
        // replies are unwrapped into their news array.
        super.processJsonObjectResponse(jsonObjectResponse);
    }

    @Override
    public void processJsonArrayResponse(JSONArray jsonArrayResponse) {
        super.processJsonArrayResponse(jsonArrayResponse);
        // FactoryNews is given the activity itself as its context. Its null result is the only
        // failure signal checked here.
        List<New> news = FactoryNews.getInstance().getNewsFromJsonArray(jsonArrayResponse, getAbstractController().getActivity());
            // A null list means the factory could not parse the news. The error is shown whatever
            // the controller.
            if (news == null) {
                //Show an error message
                showErrorMessage(
                        getAbstractController().getActivity().getString(R.string.error_alert_dialog_title),
                        getAbstractController().getActivity().getResources().getString(R.string.can_not_obtain_news_message));
            } else if (getAbstractController() instanceof NewController){
                //Show the news
                NewController newsController = (NewController) getAbstractController();
                // The bar was already dismissed in processRestFullResponse. This second dismissal
                // runs only on the success path, just before showNews.
                getAbstractController().dismissProgressBar();
                newsController.showNews(news);
            }
        }
}
