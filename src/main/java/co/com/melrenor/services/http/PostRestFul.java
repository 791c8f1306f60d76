package co.com.melrenor.services.http;

import android.os.AsyncTask;
import android.util.Log;

import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.impl.BannerDAO;
import co.com.melrenor.dao.impl.LostDAO;
import co.com.melrenor.dao.impl.NewDAO;
import co.com.melrenor.dao.impl.PetDAO;
import co.com.melrenor.dao.impl.StatusDAO;
import co.com.melrenor.dao.impl.UserOwnerDAO;
import co.com.melrenor.dao.impl.UserWalkerDAO;
import co.com.melrenor.dao.impl.WalkDAO;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.utils.Validation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * This clase was created in order to post data to the restfull services
 * and hand the response back to the specified <code>abstractDao</code>
 */
public class PostRestFul extends AsyncTask<String, String, Boolean>{

    /**
     * The response from de restful service
     */
    private String stringRes = null;
    /**
     * The list of values to post
     */
    private List<CouplePostParam> paramsList;

    /**
     * The dao that invoked this class
     */
    private AbstractDao abstractDao;


    /**
     * @param paramsList the list of string with the parameters to post
     * @param abstractDao the dao that invoked this class
     */
    public PostRestFul(List<CouplePostParam> paramsList, AbstractDao abstractDao) {
        this.paramsList = paramsList;
        this.abstractDao = abstractDao;
    }

    /**
     *
     * @see {@link android.os.AsyncTask#doInBackground(Object[])}
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        // strings[0] must be the target URL. An invalid URL returns false at once, so
        // onPostExecute takes the error path without any network call.
        String urlString = strings[0]; // URL to call
        Log.i("Entre", "me registrare");
        if (!Validation.validateURl(urlString)) {
          return false;
        }
        try {

            // Both timeouts are 20000 ms, so a silent server fails after about 20 s to connect or
            // 20 s between reads. The resulting exception makes the task return false.
            HttpParams httpParameters = new BasicHttpParams();
// Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
// Set the default socket timeout (SO_TIMEOUT)
// in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient cliente = new DefaultHttpClient(httpParameters);

            HttpPost post = new HttpPost(urlString);

            post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            // A null list posts an empty form body. Pairs keep the list order, and repeated keys
            // are all sent.
            if(paramsList != null){
                for(int i=0; i<paramsList.size(); i++){
                    CouplePostParam couplePostParam = paramsList.get(i);
                    nameValuePairList.add(new BasicNameValuePair(couplePostParam.getKey(), couplePostParam.getParam()));
                }
            }
            // The body is encoded as UTF-8 to match the charset declared in the Content-Type
            // header. Changing one without the other garbles non-ASCII values.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairList, "UTF-8"));

            // The status code is not checked. Any response whose body can be read counts as
            // success, and that body goes to the DAO.
            HttpResponse response = cliente.execute(post);
            HttpEntity resEntity = response.getEntity();
            stringRes = EntityUtils.toString(resEntity);



        } catch (Exception ex) {
            // Every failure ends here as false, including timeouts, unreachable hosts and encoding
            // errors. stringRes then stays null.
            Log.e("Debug", "error: " + ex.getMessage(), ex);
            return false;
        }
        return true;
    }

    /**
     * Runs on the UI thread, so the DAO callbacks may touch views. Only the DAO types named here
     * get a callback.
     */
    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean) {
            if(getAbstractDao() instanceof UserWalkerDAO || getAbstractDao() instanceof UserOwnerDAO
                    || getAbstractDao() instanceof NewDAO || getAbstractDao() instanceof LostDAO
                    || getAbstractDao() instanceof WalkDAO || getAbstractDao() instanceof StatusDAO
                    || getAbstractDao() instanceof PetDAO || getAbstractDao() instanceof BannerDAO){
                getAbstractDao().processRestFullResponse(stringRes);
            }
        }else{
            try {
                // The dialog is dismissed first, and any exception from it is swallowed. The error
                // message below is still shown when no controller or dialog is present.
                getAbstractDao().getAbstractController().dismissProgressDialog();
            }catch (Exception ex){

            }
            // Both arguments are passed as null for every DAO type. BannerDAO is not told.
            if(getAbstractDao() instanceof UserOwnerDAO || getAbstractDao() instanceof NewDAO
                    || getAbstractDao() instanceof UserWalkerDAO || getAbstractDao() instanceof LostDAO
                    || getAbstractDao() instanceof WalkDAO || getAbstractDao() instanceof StatusDAO
                    || getAbstractDao() instanceof PetDAO){
                getAbstractDao().showErrorMessage(null, null);
            }
        }
    }

    /**
     * @see #abstractDao
     * @return the abstractDao
     */
    public AbstractDao getAbstractDao() {
        return abstractDao;
    }

    /**
     * @see #abstractDao
     * @param abstractDao the abstractDao to set
     */
    public void setAbstractDao(AbstractDao abstractDao) {
        this.abstractDao = abstractDao;
    }
}
