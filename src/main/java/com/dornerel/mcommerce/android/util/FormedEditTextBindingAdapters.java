package com.dornerel.mcommerce.android.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.dornerel.mcommerce.android.customviews.AccountFormedEditText;

/**
 * Binding adapters for AccountFormedEditText: its text both ways (value), its error message, its
 * error, status, loading and next-button flags (each applied at once through update()), and its
 * next-button and keyboard-action listeners.
 */
public class FormedEditTextBindingAdapters {

    private FormedEditTextBindingAdapters() {
    }

    /**
     * Puts the value in the field's edit text, unless it already holds that text (which also stops
     * a two-way binding from looping).
     */
    @BindingAdapter("value")
    public static void setValue(AccountFormedEditText view, String value) {
        if (!TextUtils.equals(view.editTextView.getText(), value)) {
            view.editTextView.setText(value);
        }
    }

    /**
     * Returns the text typed in the field.
     */
    @InverseBindingAdapter(attribute = "value", event = "valueAttrChanged")
    public static String getValue(AccountFormedEditText view) {
        return view.editTextView.getText().toString();
    }

    /**
     * Tells the binding after each change of the field's text, so that it reads it back with
     * getValue.
     */
    @BindingAdapter("valueAttrChanged")
    public static void setValueChanged(AccountFormedEditText view, final InverseBindingListener listener) {
        if (listener == null) {
            return;
        }
        view.editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onChange();
            }
        });
    }

    /**
     * Sets the text of the field's error message.
     */
    @BindingAdapter("errorMessage")
    public static void setErrorMessage(AccountFormedEditText view, String errorMessage) {
        view.errorMessageView.setText(errorMessage);
    }

    /**
     * Shows or hides the error message and error border.
     */
    @BindingAdapter("showError")
    public static void setShowError(AccountFormedEditText view, boolean showError) {
        view.setShowError(showError);
        view.update();
    }

    /**
     * Shows or hides the status image (error or confirmed).
     */
    @BindingAdapter("showStatus")
    public static void setShowStatus(AccountFormedEditText view, boolean showStatus) {
        view.setShowStatus(showStatus);
        view.update();
    }

    /**
     * Shows or hides the progress bar.
     */
    @BindingAdapter("loading")
    public static void setLoading(AccountFormedEditText view, boolean loading) {
        view.setLoading(loading);
        view.update();
    }

    /**
     * Shows or hides the next button.
     */
    @BindingAdapter("showButton")
    public static void setShowButton(AccountFormedEditText view, boolean showButton) {
        view.setShowButton(showButton);
        view.update();
    }

    /**
     * Sets the listener of the field's next button.
     */
    @BindingAdapter("onBtnClick")
    public static void setOnClick(AccountFormedEditText view, View.OnClickListener listener) {
        view.setOnBtnClickListener(listener);
    }

    /**
     * Sets the listener of the keyboard action of the field's edit text.
     */
    @BindingAdapter("onEditorAction")
    public static void setOnEditorAction(AccountFormedEditText view, TextView.OnEditorActionListener listener) {
        view.setOnEditorActionListener(listener);
    }
}
