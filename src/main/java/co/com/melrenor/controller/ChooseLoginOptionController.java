/*
 * Adds nothing to its base controller; the constructor only passes the given activity to
 * AbstractController.
 */
package co.com.melrenor.controller;

import android.app.Activity;

import co.com.melrenor.controller.abstracts.AbstractController;

public class ChooseLoginOptionController extends AbstractController {

    public ChooseLoginOptionController(Activity activity) {
        super(activity);
    }
}
