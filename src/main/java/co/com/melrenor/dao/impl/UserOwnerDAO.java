/*
 * Logs in and signs up owner users against a REST service and turns the replies into controller
 * actions. The login and sign-up methods each show a progress dialog, build key/param pairs whose
 * keys come from string resources, and start a PostRestFul POST with this DAO. The text reply
 * arrives in processRestFullResponse. It routes JSON objects to processJsonObjectResponse and
 * plain text to the sign-up controller. Failures go to error dialogs whose messages come from
 * ErrorMessageHandler codes. The isLogIn flag is raised before a login request and cleared when a
 * login controller handles the object, and it decides whether that object is acted on.
 */
package co.com.melrenor.dao.impl;

import co.com.melrenor.R;
import co.com.melrenor.controller.SignUpUserOwnerController;
import co.com.melrenor.controller.UserOwnerLogInController;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.abstracts.AbstractDao;
import co.com.melrenor.dao.interfaces.IUserOwnerDAO;
import co.com.melrenor.entities.core.UserOwner;
import co.com.melrenor.entities.factories.impl.FactoryUserOwner;
import co.com.melrenor.entities.util.CouplePostParam;
import co.com.melrenor.services.http.PostRestFul;
import co.com.melrenor.services.notifications.GcmServices;
import co.com.melrenor.utils.ErrorMessageHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOwnerDAO extends AbstractDao implements IUserOwnerDAO {

    /**
     * Set true by logInOwnerFromRestFull and set false on the first object reply a login
     * controller processes. Sign-up never touches it, and while it is false a login controller
     * ignores object replies.
     */
    private boolean isLogIn;

    public UserOwnerDAO(AbstractController abstractController) {

        super(abstractController);
    }

    /**
     * Sends the username and password, in that order, under username_key and password_key. The
     * flag is raised before the request starts, so the reply is treated as a login result.
     */
    @Override
    public void logInOwnerFromRestFull(String username, String password) {
        this.getAbstractController()
                .showProgressDialog(
                        this.getAbstractController()
                                .getActivity()
                                .getResources()
                                .getString(
                                        R.string.user_owner_login_progress_dialog_title),
                        this.getAbstractController()
                                .getActivity()
                                .getResources()
                                .getString(
                                        R.string.user_owner_login_progress_dialog_message));
        setLogIn(true);
        List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
        CouplePostParam couplePostParam = new CouplePostParam();
        couplePostParam.setKey(this.getAbstractController().getActivity()
                .getResources().getString(R.string.username_key));
        couplePostParam.setParam(username);
        couplePostParamList.add(couplePostParam);
        // A new pair object is needed here. Reusing the first one would leave the list holding the
        // same pair twice, both with the password.
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(this.getAbstractController().getActivity()
                .getResources().getString(R.string.password_key));
        couplePostParam.setParam(password);
        couplePostParamList.add(couplePostParam);
        // Plain concatenation: base_url "B" and user_owner_login_url "L" give "BL", so any
        // separator must be inside one of the resources.
        String urlString = this.getAbstractController()
                .getActivity()
                .getResources()
                .getString(R.string.base_url)
                + this.getAbstractController()
                .getActivity()
                .getResources()
                .getString(R.string.user_owner_login_url);
        // The pairs and this DAO go to PostRestFul, and the request starts against the URL built
        // above.
        PostRestFul postRestFul = new PostRestFul(couplePostParamList, this);
        postRestFul.execute(urlString);

    }


    @Override
    public void processRestFullResponse(String stringResponse) {

        super.processRestFullResponse(stringResponse);
        this.getAbstractController().dismissProgressDialog();
        // Stays null unless the parse succeeds. The error path below uses this to choose code
        // "700" over reading message_key.
        JSONObject jsonObjectResponse = null;
        this.getAbstractController().dismissProgressDialog();
        // The first character picks the handling. '{' is a JSON result. '[' is parsed but nothing
        // is shown. Anything else is taken as the plain-text sign-up reply.
        Character caracter = stringResponse.isEmpty() ? ' ' : stringResponse.charAt(0);
        String caracterPrincipio = caracter.toString();

        if (caracterPrincipio.equals("[")) {
            try {
                // The array is built only to be discarded. No controller is told, a parse failure
                // is just logged, and isLogIn is left as it was.
                new JSONArray(stringResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (caracterPrincipio.equals("{")) {
            try {
                jsonObjectResponse = new JSONObject(stringResponse);
                processJsonObjectResponse(jsonObjectResponse);
            } catch (JSONException e) {

                e.printStackTrace();

                // If processing the object throws, the reply's message_key code is mapped to a
                // message. If the reply could not be parsed, or that key is missing, code "700" is
                // used.
                try {

                    String code = jsonObjectResponse == null ? "700" : jsonObjectResponse
                            .getString(this.getAbstractController()
                                    .getActivity().getResources()
                                    .getString(R.string.message_key));

                    this.getAbstractController()
                            .showAlertDialogWithTwoCustomOnClickListener(
                                    this.getAbstractController().getActivity()
                                            .getResources()
                                            .getString(
                                                    R.string.error_alert_dialog_title),
                                    ErrorMessageHandler.getMessageFromCode(code),
                                    null, null, null, null);

                } catch (JSONException ee) {
                    ee.printStackTrace();
                    this.getAbstractController()
                            .showAlertDialogWithTwoCustomOnClickListener(
                                    this.getAbstractController().getActivity()
                                            .getResources()
                                            .getString(
                                                    R.string.error_alert_dialog_title),
                                    ErrorMessageHandler.getMessageFromCode("700"),
                                    null, null, null, null);

                }

            }

        } else {

            // A non-JSON reply longer than two characters goes to the sign-up controller
            // unchanged. Two characters or fewer, or any other controller, show the generic inner
            // error.
            if (stringResponse.length() > 2 && this.getAbstractController() instanceof SignUpUserOwnerController) {
                SignUpUserOwnerController signUpUserOwnerController = (SignUpUserOwnerController) this
                        .getAbstractController();
                // For example, a sign-up reply "abc" reaches completeSignUppUserOwner as is, while
                // "ok" (two characters) falls to the inner error.
                signUpUserOwnerController
                        .completeSignUppUserOwner(stringResponse);
            } else {
                // isLogIn is not changed on this path, since only processJsonObjectResponse clears
                // it.
                this.showErrorMessage(
                        this.getAbstractController()
                                .getActivity()
                                .getResources()
                                .getString(
                                        R.string.error_alert_dialog_title),
                        this.getAbstractController()
                                .getActivity()
                                .getResources()
                                .getString(
                                        R.string.inner_error_alert_dialog_message));

            }

        }

    }

    @Override
    public void showErrorMessage(String title, String message) {
        super.showErrorMessage(title, message);
    }

    /**
     * Shows a progress dialog and starts GcmServices with this DAO. In this class the dialog is
     * closed only in processRestFullResponse and processJsonObjectResponse.
     */
    public void getGCMKey() {
        this.getAbstractController()
                .showProgressDialog(
                        this.getAbstractController()
                                .getActivity()
                                .getResources()
                                .getString(R.string.alert_default_title),
                        this.getAbstractController()
                                .getActivity()
                                .getResources()
                                .getString(
                                        R.string.obtain_gcm_key_message));
        GcmServices gcmServices = new GcmServices(this);
        gcmServices.execute();
    }

    /**
     * Branches on the controller type. A login controller builds a UserOwner only while isLogIn is
     * true. A sign-up controller builds one on every call. Any other controller gets nothing. A
     * null UserOwner means the object did not yield a user and leads to an error dialog.
     */
    @Override
    public void processJsonObjectResponse(JSONObject jsonObjectResponse) {


        if (this.getAbstractController() instanceof UserOwnerLogInController) {

            UserOwnerLogInController userOwnerLogInController = (UserOwnerLogInController) this
                    .getAbstractController();

            userOwnerLogInController.dismissProgressDialog();

            if (isLogIn()) {

                // The flag is cleared before the user is built, so a failed build still ends this
                // login attempt. A second object reply without a new login request is dropped with
                // no dialog.
                setLogIn(false);
                UserOwner userOwner = FactoryUserOwner.getInstance()
                        .getUserOwnerFromJsonObject(jsonObjectResponse,
                                this.getAbstractController().getActivity());
                // A null result shows the generic inner error, and the login controller is not
                // told anything further.
                if (userOwner == null) {
                    this.showErrorMessage(
                            this.getAbstractController()
                                    .getActivity()
                                    .getResources()
                                    .getString(
                                            R.string.error_alert_dialog_title),
                            this.getAbstractController()
                                    .getActivity()
                                    .getResources()
                                    .getString(
                                            R.string.inner_error_alert_dialog_message));

                } else {

                    // Only the permission call is made. The built UserOwner is not passed to the
                    // controller.
                    userOwnerLogInController.grantLoginPermission();

                }

            }

        } else if (this.getAbstractController() instanceof SignUpUserOwnerController) {
            // Sign-up replies do not check or change isLogIn.
            SignUpUserOwnerController signUpUserOwnerController = (SignUpUserOwnerController) this
                    .getAbstractController();
            UserOwner userOwner = FactoryUserOwner.getInstance()
                    .getUserOwnerFromJsonObject(jsonObjectResponse,
                            this.getAbstractController().getActivity());
            if (userOwner == null) {
                try {

                    // The server's code picks the message. For example, an object whose
                    // message_key is "3" shows ErrorMessageHandler's message for "3".
                    String errorCode = jsonObjectResponse
                            .getString(this.getAbstractController()
                                    .getActivity().getResources()
                                    .getString(R.string.message_key));
                    this.showErrorMessage(this.getAbstractController()
                                    .getActivity()
                                    .getResources()
                                    .getString(R.string.error_alert_dialog_title),
                            ErrorMessageHandler.getMessageFromCode(errorCode));

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the object has no message_key string. The generic inner error
                    // is shown instead of a mapped code.
                    this.showErrorMessage(this.getAbstractController()
                                    .getActivity()
                                    .getResources()
                                    .getString(R.string.error_alert_dialog_title),
                            this.getAbstractController()
                                    .getActivity()
                                    .getResources()
                                    .getString(
                                            R.string.inner_error_alert_dialog_message));

                }
            } else {
                // A non-null UserOwner grants sign-up. The user object itself is not handed over.
                signUpUserOwnerController.grantSignUpPermissions();

            }
        }
    }

    /**
     * Posts five pairs in this order: username, email, password, password confirmation and the
     * Android user key, to base_url plus user_owner_sign_up_url. The reply is either JSON handled
     * by processJsonObjectResponse or plain text passed to completeSignUppUserOwner.
     */
    @Override
    public void signUpUserOwner(String email, String username, String password,
                                String passwordConfirmation, String userKeyAndroid) {
        this.getAbstractController()
                .showProgressDialog(
                        this.getAbstractController()
                                .getActivity()
                                .getResources()
                                .getString(
                                        R.string.sign_up_user_owner_progress_dialog_title),
                        this.getAbstractController()
                                .getActivity()
                                .getResources()
                                .getString(R.string.sign_up_user_owner_progress_dialog_message));

        List<CouplePostParam> couplePostParamList = new ArrayList<CouplePostParam>();
        CouplePostParam couplePostParam = new CouplePostParam();
        couplePostParam.setKey(this.getAbstractController().getActivity()
                .getResources().getString(R.string.username_key));
        couplePostParam.setParam(username);
        couplePostParamList.add(couplePostParam);

        // Each pair needs its own object. Otherwise the list would hold one pair five times, all
        // carrying the last key and value.
        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(this.getAbstractController().getActivity()
                .getResources().getString(R.string.user_owner_email_key));
        couplePostParam.setParam(email);
        couplePostParamList.add(couplePostParam);

        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(this.getAbstractController().getActivity()
                .getResources().getString(R.string.password_key));
        couplePostParam.setParam(password);
        couplePostParamList.add(couplePostParam);

        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(this.getAbstractController().getActivity()
                .getResources().getString(R.string.password_confirmation_key));
        couplePostParam.setParam(passwordConfirmation);
        couplePostParamList.add(couplePostParam);

        couplePostParam = new CouplePostParam();
        couplePostParam.setKey(this.getAbstractController().getActivity()
                .getResources().getString(R.string.user_key_android_key));
        couplePostParam.setParam(userKeyAndroid);
        couplePostParamList.add(couplePostParam);

        String urlString = this.getAbstractController()
                .getActivity()
                .getResources()
                .getString(R.string.base_url)
                + this.getAbstractController()
                .getActivity()
                .getResources()
                .getString(R.string.user_owner_sign_up_url);
        PostRestFul postRestFul = new PostRestFul(couplePostParamList, this);
        postRestFul.execute(urlString);

    }

    public boolean isLogIn() {
        return isLogIn;
    }

    public void setLogIn(boolean logIn) {
        isLogIn = logIn;
    }

}
