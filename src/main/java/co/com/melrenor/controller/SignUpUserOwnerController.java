/*
 * Registers a pet owner in two steps. startSignUpUserOwner checks the form fields in turn; at the
 * first failure it shows an error dialog and focuses that field. When every check passes it stores
 * the values and calls UserOwnerDAO.getGCMKey. completeSignUppUserOwner then sends the stored
 * values plus the given key to UserOwnerDAO, and grantSignUpPermissions opens NewsActivity. The
 * stored fields link the two steps, so completeSignUppUserOwner must follow a successful start on
 * the same instance.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.R;
import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.UserOwnerDAO;
import co.com.melrenor.presentation.activities.NewsActivity;
import co.com.melrenor.presentation.activities.SignUpUserOwnerActivity;
import co.com.melrenor.utils.Validation;

public class SignUpUserOwnerController extends AbstractController{
	
    /**
     * Hold the form values between the two sign-up steps; they stay null until a start call passes
     * every check.
     */
    private String email,username,password,passwordConfirmation;

    public SignUpUserOwnerController(Activity activity) {
        super(activity);
    }

    public void startSignUpUserOwner(String email,String username,String password,String passwordConfirmation){
        SignUpUserOwnerActivity signUpUserOwner = (SignUpUserOwnerActivity)getActivity();
        // The checks run in a fixed order: email, username, password, confirmation, then equality.
        // Only the first failure is reported, so a form with a bad email and a bad password shows
        // just the email error.
        if(!Validation.validateEmail(email)){
            showAlertDialogWithTwoCustomOnClickListener(getActivity().getResources().getString(R.string.input_data_error_alert_dialog_title),
                    getActivity().getResources().getString(R.string.input_email_error_alert_dialog_message), null, null,null,null);
            signUpUserOwner.getTxtEmail().requestFocus();
        }else if(!Validation.validateUsername(username)){
            showAlertDialogWithTwoCustomOnClickListener(getActivity().getResources().getString(R.string.input_data_error_alert_dialog_title),
                    getActivity().getResources().getString(R.string.input_username_error_alert_dialog_message), null, null,null,null);
            signUpUserOwner.getTxtUsername().requestFocus();
        }else if(!Validation.validatePassword(password)){
            showAlertDialogWithTwoCustomOnClickListener(getActivity().getResources().getString(R.string.input_data_error_alert_dialog_title),
                    getActivity().getResources().getString(R.string.input_password_error_alert_dialog_message), null, null,null,null);
            signUpUserOwner.getTxtPassword().requestFocus();
        }else if(!Validation.validatePassword(passwordConfirmation)){
            showAlertDialogWithTwoCustomOnClickListener(getActivity().getResources().getString(R.string.input_data_error_alert_dialog_title),
                    getActivity().getResources().getString(R.string.input_password_confirmation_error_alert_dialog_message), null, null,null,null);
            signUpUserOwner.getTxtPasswordConfirmation().requestFocus();
        }else if(!Validation.compareTwoStrings(password, passwordConfirmation)){
            showAlertDialogWithTwoCustomOnClickListener(getActivity().getResources().getString(R.string.input_data_error_alert_dialog_title),
                    getActivity().getResources().getString(R.string.password_domnt_match_error_alert_dialog_message), null, null,null,null);
            signUpUserOwner.getTxtPasswordConfirmation().requestFocus();
        }else{
        	// Values are stored only after every check passes, so a failed attempt leaves values
        	// from an earlier successful attempt in place.
        	this.email = email;
        	this.username = username;
        	this.password = password;
        	this.passwordConfirmation = passwordConfirmation;
        	UserOwnerDAO userOwnerDAO = new UserOwnerDAO(this);
        	userOwnerDAO.getGCMKey();
        	
        }
    }
    
    /**
     * Uses the fields from the last successful startSignUpUserOwner call; before any such call
     * they are all null.
     */
    public void completeSignUppUserOwner(String userKeyAndroid){
    	UserOwnerDAO userOwnerDAO = new UserOwnerDAO(this);
    	userOwnerDAO.signUpUserOwner(email, username, password, passwordConfirmation,userKeyAndroid);
    }
    
    /**
     * Moves to NewsActivity with no extras.
     */
    public void grantSignUpPermissions(){
    	changeActivityWithExtrasList(NewsActivity.class, null);
    }
    

}
