/*
 * Registers the device with Google Cloud Messaging on a background thread and hands the result
 * back to the DAO. The constructor gets the GCM instance through the application context of the
 * DAO's controller activity, so the DAO needs a controller with an activity before this task is
 * built. onPostExecute passes the registration id to processRestFullResponse, or shows a fixed
 * error message when registration threw an IOException.
 */
package co.com.melrenor.services.notifications;

import android.os.AsyncTask;

import co.com.melrenor.dao.abstracts.AbstractDao;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmServices extends AsyncTask<String, String, Boolean>{


    private GoogleCloudMessaging gcm;
    private AbstractDao abstractDao;
    private String stringResponse;
    private final String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";

    public GcmServices(AbstractDao abstractDao){
        this.abstractDao =abstractDao;
        gcm = GoogleCloudMessaging.getInstance(abstractDao.getAbstractController().getActivity().getApplicationContext());
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // This call blocks until registration finishes, so it has to stay in doInBackground.
            stringResponse = gcm.register(PROJECT_NUMBER);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean){
            getAbstractDao().processRestFullResponse(stringResponse);
        }else{
            getAbstractDao().showErrorMessage("Error", "No se pudo Obtener la información esencial");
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
