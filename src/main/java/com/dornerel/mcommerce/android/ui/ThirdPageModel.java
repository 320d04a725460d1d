/*
 * Holds the password, security question and security answer of a registration page, each as a
 * ModelField created with a key and a null value. The plain getters return a field's current value
 * and the setters write through to it. The ...Model getters return the ModelField instance itself,
 * so callers share it and see later changes.
 */
package com.dornerel.mcommerce.android.ui;

import com.dornerel.mcommerce.android.model.ModelField;

class ThirdPageModel extends RegistrationPageModel {

    private final static String TAG = "SecondPageModel";

    /**
     * The value stays null until setPassword is called.
     */
    private ModelField password = new ModelField("password", null);
    private ModelField secQuestion = new ModelField("secQuestion", null);
    private ModelField secAnswer = new ModelField("secAnswer", null);

    public CharSequence getPassword() {
        return password.getValue();
    }

    public ModelField getPasswordModel(){
        return password;
    }

    public void setPassword(CharSequence value) {
        password.setValue(value);
    }

    public CharSequence getSecQuestion() {
        return secQuestion.getValue();
    }

    public ModelField getSecQuestionModel(){
        return secQuestion;
    }

    public void setSecQuestion(CharSequence value) {
        secQuestion.setValue(value);
    }

    public CharSequence getSecAnswer() {
        return secAnswer.getValue();
    }

    public ModelField getSecAnswerModel(){
        return secAnswer;
    }

    public void setSecAnswer(CharSequence value) {
        secAnswer.setValue(value);
    }
}
