package com.dornerel.pharmacy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.dornerel.pharmacy.pharmacylist.StepProgressListener;

/**
 * Base of the pharmacy module's screens: the host's listener and the flow's step indicator handed
 * from screen to screen, whether the screen was opened from the confirmation to edit, back-press
 * handling, and the alert and progress dialogs.
 */
public class PharmacyBaseFragment extends Fragment {

    private Object callBackListener;
    private StepProgressListener stepProgressListener;
    private int stepViewPosition;
    private boolean fromConfirmation;
    private ProgressDialog progressDialog;

    public Object getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(Object callBackListener) {
        this.callBackListener = callBackListener;
    }

    public StepProgressListener getStepProgressListener() {
        return stepProgressListener;
    }

    public void setStepProgressListener(StepProgressListener stepProgressListener) {
        this.stepProgressListener = stepProgressListener;
    }

    /**
     * The step of the flow this screen is.
     */
    public int getStepViewPosition() {
        return stepViewPosition;
    }

    public void setStepViewPosition(int stepViewPosition) {
        this.stepViewPosition = stepViewPosition;
    }

    public boolean isFromConfirmation() {
        return fromConfirmation;
    }

    public void setFromConfirmation(boolean fromConfirmation) {
        this.fromConfirmation = fromConfirmation;
    }

    /**
     * Called by the activity on back; true when the screen handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Shows a dialog with a title, a message and two buttons, whose clicks go to listener.
     */
    public void showAlertDialog(Context context, String title, String message, String positiveButton,
            String negativeButton, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .show();
    }

    /**
     * Shows a modal progress dialog with the message until endProgressDialog.
     */
    public void startProgressDialog(String message, Activity activity) {
        endProgressDialog();
        progressDialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public void endProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
