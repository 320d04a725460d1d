/*
 * Holds the first and last name of a registration page, each wrapped in a ModelField named after
 * it. The plain getters and setters read and write the field's value, while the *Model getters
 * hand out the ModelField object itself to callers.
 */
package com.dornerel.mcommerce.android.ui;

import com.dornerel.mcommerce.android.model.ModelField;

class DeltaReg2PageModel extends RegistrationPageModel {

    private static final String TAG = DeltaReg2PageModel.class.getSimpleName();

    private ModelField firstName = new ModelField("firstName", null);
    private ModelField lastName = new ModelField("lastName", null);

    public CharSequence getFirstName() {
        return firstName.getValue();
    }

    public ModelField getFirstNameModel() {
        return firstName;
    }

    public void setFirstName(CharSequence firstName) {
        this.firstName.setValue(firstName);
    }

    public CharSequence getLastName() {
        return lastName.getValue();
    }

    public ModelField getLastNameModel() {
        return lastName;
    }

    public void setLastName(CharSequence lastName) {
        this.lastName.setValue(lastName);
    }
}
