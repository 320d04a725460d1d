package com.dornerel.mcommerce.android.util;

import android.content.DialogInterface;

/**
 * One button of a message dialog shown by {@link Utils#showMessageDialog}: its label and the
 * listener called when it is tapped.
 */
public class DialogButton {

    private final String text;
    private final DialogInterface.OnClickListener listener;

    /**
     * @param text     button label
     * @param listener called when the button is tapped
     */
    public DialogButton(String text, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    /**
     * @return button label
     */
    public String getText() {
        return text;
    }

    /**
     * @return the listener called when the button is tapped
     */
    public DialogInterface.OnClickListener getListener() {
        return listener;
    }
}
