/*
 * Shows a dialog without a window title, holding a title, a message, a confirm button and a cancel
 * text, all filled in from constructor values once onCreate builds the layout. Taps on either
 * control reach onClick, which forwards them by view id to the listener given through
 * setCustomDialogClickListener. That listener has to be set before the user can tap, because
 * onClick calls it directly.
 */
package com.dornerel.mcommerce.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private Dialog d;
    private Button yes;
    private TextView no;
    private TextView title;
    private TextView msg;
    private String title_text;
    private String message;
    private String yes_button_text;
    private Context context;
    /**
     * Stays null until setCustomDialogClickListener is called.
     */
    private CustomDialogClickListener clickListener=null;

    public CustomDialog(Context context, String title_text, String message,String yes_button_text) {
        super(context);
        this.title_text=title_text;
        this.message=message;
        this.yes_button_text=yes_button_text;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android framework only accepts window features requested before the content view is
        // set, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        yes = (Button) findViewById(R.id.custom_dialog_yes);
        no = (TextView) findViewById(R.id.custom_dialog_cancel);
        title =(TextView) findViewById(R.id.custom_dialog_title);
        msg =(TextView) findViewById(R.id.custom_dialog_msg);

        title.setText(title_text);
        msg.setText(message);
        yes.setText(yes_button_text);

        InstrumentationCallbacks.setOnClickListenerCalled(yes, this);
        InstrumentationCallbacks.setOnClickListenerCalled(no, this);

    }

    @Override
    public void onClick(View v) {
        // Only the confirm and cancel ids are forwarded. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.custom_dialog_yes:
                clickListener.On_Ok_Click();
                break;
            case R.id.custom_dialog_cancel:
                clickListener.On_Cancel_Click();
                break;
            default:
                break;
        }
    }

    public void setCustomDialogClickListener(CustomDialogClickListener listener){
        this.clickListener=listener;
    }

    public interface CustomDialogClickListener{
        void On_Ok_Click();
        void On_Cancel_Click();
    }
}
