package com.dornerel.mcommerce.android.ui;

import android.util.Log;

import com.dornerel.mcommerce.android.model.ModelField;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base model for registration pages that checks the validation state of all its
 * {@link ModelField} values.
 *
 */

abstract class RegistrationPageModel {
    private static final String TAG = "RegistrationPageModel";

    /**
     * Loop through fields and returns true if all fields have been validated. Iterates
     * over each method declared on this class in order to do so. Uses reflection to invoke
     * each method whose return <em>type</em> is {@link ModelField}.
     *
     * @return True if full validation has passed for all fields.
     */
    public boolean allFieldsValid() {
        boolean isValid = true;
        // Only methods declared on the runtime subclass are checked, not inherited ones, and their
        // order is unspecified. With no ModelField methods, the result is true.
        final Method[] methods = getClass().getDeclaredMethods();

        for (Method m : methods) {
            Class<?> type = m.getReturnType();

            if (type == ModelField.class) {
                // A field that cannot be read is logged and skipped, and does not count as
                // invalid.
                try {
                    // Each ModelField method is called with no arguments. A null result throws
                    // NullPointerException at getName.
                    ModelField currentField = (ModelField)m.invoke(this);
                    // Log each field's validation flags
                    Log.v(TAG, currentField.getName() + " " + currentField.isLocalValidated() + " "
                            + currentField.isServerValidated() + " " + currentField.isFullyValidated());

                    // Once a field fails, later fields are still invoked and logged but cannot
                    // change the result back to true.
                    if (isValid) {
                        isValid = currentField.isFullyValidated();
                    }
                } catch (IllegalAccessException ie) {

                    // Log a warning and continue with the next field.
                    Log.w(TAG, "Unable to get field value ", ie);
                } catch (InvocationTargetException it) {

                    // Log a warning and continue with the next field.
                    Log.w(TAG, "Unable to get field value ", it);
                }
            }
        }
        Log.v(TAG, "All valid? " + ((isValid) ? "YES" : "NO"));
        return isValid;
    }
}
