package co.com.melrenor.controller.abstracts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import co.com.melrenor.R;
import co.com.melrenor.entities.util.CouplePostParam;

import java.io.Serializable;
import java.util.List;

/**
 * Base of every controller: it holds the activity it works for and shows its dialogs, its
 * progress bar and the next screens.
 */
public abstract class AbstractController {

    private Activity activity;
    private ProgressDialog progressDialog;

    public AbstractController(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void showProgressDialog(String title, String message) {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(activity, title, message, true, false);
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Shows the activity's progress bar (the view with id pb_loading), if it has one.
     */
    public void showProgressBar() {
        setProgressBarVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        setProgressBarVisibility(View.GONE);
    }

    private void setProgressBarVisibility(int visibility) {
        View progressBar = activity.findViewById(R.id.pb_loading);
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * A null positive label shows acept_label; the negative button shows only with a listener or
     * a label.
     */
    public void showAlertDialogWithTwoCustomOnClickListener(String title, String message,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
            String positiveLabel, String negativeLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveLabel != null ? positiveLabel : activity.getString(R.string.acept_label), positiveListener);
        if (negativeListener != null || negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, negativeListener);
        }
        builder.show();
    }

    /**
     * Starts the activity; each pair becomes an extra, its object when it is Serializable, else its
     * param. A null list starts it with no extras.
     */
    public void changeActivityWithExtrasList(Class<?> activityClass, List<CouplePostParam> couplePostParamList) {
        Intent intent = new Intent(activity, activityClass);
        if (couplePostParamList != null) {
            for (CouplePostParam couplePostParam : couplePostParamList) {
                if (couplePostParam.getObject() instanceof Serializable) {
                    intent.putExtra(couplePostParam.getKey(), (Serializable) couplePostParam.getObject());
                } else {
                    intent.putExtra(couplePostParam.getKey(), couplePostParam.getParam());
                }
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Called with an image loaded for this controller; controllers that show images override it.
     */
    public void imageLoaded(Bitmap bitmap) {
    }
}
