package com.dornerel.mcommerce.android.model;

import android.text.TextUtils;

/**
 * One named form field of a registration page: its current value, whether the user has changed it
 * (dirty), and two validation flags, one for the local checks and one for the server checks. The
 * field counts as fully validated only when both flags are set.
 * <p>
 * The value is kept exactly as given, so an Editable passed in stays the live Editable of its view.
 */
public class ModelField {

    private final String name;
    private final String initialText;
    private CharSequence value;
    private boolean dirty = false;
    private boolean localValidated = false;
    private boolean serverValidated = false;

    /**
     * @param name  key of the field, used in logs
     * @param value starting value, usually null
     */
    public ModelField(String name, CharSequence value) {
        this.name = name;
        this.value = value;
        this.initialText = (value == null) ? "" : value.toString();
    }

    public String getName() {
        return name;
    }

    public CharSequence getValue() {
        return value;
    }

    /**
     * Stores the value. The field becomes dirty once it receives text that differs from its
     * starting value (null counts as empty), and stays dirty after that, so a field the user never
     * typed in is not dirty.
     */
    public void setValue(CharSequence value) {
        this.value = value;
        if (!TextUtils.equals(initialText, (value == null) ? "" : value.toString())) {
            dirty = true;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isLocalValidated() {
        return localValidated;
    }

    public void setLocalValidated(boolean localValidated) {
        this.localValidated = localValidated;
    }

    public boolean isServerValidated() {
        return serverValidated;
    }

    public void setServerValidated(boolean serverValidated) {
        this.serverValidated = serverValidated;
    }

    /**
     * @return true when both the local and the server checks have passed
     */
    public boolean isFullyValidated() {
        return localValidated && serverValidated;
    }
}
