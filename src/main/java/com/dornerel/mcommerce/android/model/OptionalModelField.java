package com.dornerel.mcommerce.android.model;

/**
 * A {@link ModelField} the user may leave empty, such as the second address line. Its validation
 * flags start as passed, so an untouched optional field does not hold back the page; a caller can
 * still clear them.
 */
public class OptionalModelField extends ModelField {

    public OptionalModelField(String name, CharSequence value) {
        super(name, value);
        setLocalValidated(true);
        setServerValidated(true);
    }
}
