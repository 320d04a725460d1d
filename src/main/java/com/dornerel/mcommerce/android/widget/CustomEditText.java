/*
 * An edit text that catches the back key before the soft keyboard handles it. When a cart dialog
 * has been attached through setCartDialog, it re-enables that dialog's button. The key event is
 * then passed on to the default handling.
 */
package com.dornerel.mcommerce.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.dornerel.mcommerce.android.ui.PLMyShoppingCartDialog;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends AppCompatEditText {

    private Context context;
    private PLMyShoppingCartDialog dialog;
    private boolean backPressed = false;

    public CustomEditText(Context context) {
        super(context);
        this.context = context;
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @SuppressLint("SCGAutomationStandards")
    /*
     * getting the key event on soft keyboard.
     *
     * */

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            /* getting the back key event in search view when ime key is not pressed */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flag is set here and cleared nowhere in this class, so the test below depends
            // only on whether a dialog is attached.
            backPressed = true;
            if (dialog != null && backPressed)
                dialog.setButtonEnbale(true);

        }
        // Returning the default result keeps the usual back handling, such as closing the
        // keyboard.
        return super.onKeyPreIme(keyCode, event);
    }
    /**
     * Passing null stops the back key from re-enabling any dialog button.
     */
    public void setCartDialog(PLMyShoppingCartDialog dialog){
        this.dialog=dialog;
    }
}
