package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;
import co.com.melrenor.dao.impl.UserOwnerDAO;
import co.com.melrenor.presentation.activities.NewsActivity;

public class UserOwnerLogInController extends AbstractController {

    public UserOwnerLogInController(Activity activity) {
        super(activity);
    }

    public void login(String username, String password) {
        UserOwnerDAO userOwnerDAO = new UserOwnerDAO(this);
        userOwnerDAO.logInOwnerFromRestFull(username, password);
    }

    public void grantLoginPermission() {
        changeActivityWithExtrasList(NewsActivity.class, null);
    }
}
