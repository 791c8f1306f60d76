/*
 * Logs a walker in. login keeps the credentials in fields and passes them to UserWalkerDAO.
 * grantUserWalkerLoginPermissions opens WalkIndexActivity and saves the username in the activity's
 * private preferences.
 */
package co.com.melrenor.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.UserWalkerDAO;
import co.com.melrenor.presentation.activities.WalkIndexActivity;

public class UserWalkerLogInController extends AbstractController{

	public UserWalkerLogInController(Activity activity) {
		super(activity);
	}
	/**
	 * Set by login, so the username is on hand when login is granted.
	 */
	private String username, password;
	
	public void login(String username, String password){
		this.username = username;
		this.password = password;
		UserWalkerDAO userWalkerDAO = new UserWalkerDAO(this);
		userWalkerDAO.logInUsersWalkerFromRestFull(username, password);
	}
	
	
	public void grantUserWalkerLoginPermissions(){
		changeActivityWithExtrasList(WalkIndexActivity.class, null);
		// Uses the activity's own preferences. The username is committed first, then any stored
		// password entry is removed in a second commit.
		SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("username",username);
		editor.commit();
		editor.remove("password");
		editor.commit();
	}

}
