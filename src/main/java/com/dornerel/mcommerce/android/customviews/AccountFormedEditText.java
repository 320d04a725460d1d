/*
 * Composite form field that inflates a layout with a label, an EditText, an error message, a
 * progress bar, a status image, a next button and a password toggle, then sets them up from XML
 * attributes. The setters only store boolean flags. update() turns those flags into visibility and
 * backgrounds, so a caller that changes a flag later must call update() itself. initListeners()
 * reads clearOption and showPasswordToggle once, during construction, to choose which click, focus
 * and text listeners to attach. clear() then resets the text and flags according to clearOption.
 */
package com.dornerel.mcommerce.android.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.Settings;

public class AccountFormedEditText extends RelativeLayout {

    public enum CLEAR {
        NEVER,
        ALWAYS,
        ON_ERROR
    }

    public TextView errorMessageView;
    public TextView labelView;
    public EditText editTextView;
    public ProgressBar progressBarView;
    public ImageView imageStatusView;
    public ImageButton btnNextView;
    public CheckableImageView passwordToggleView;

    /**
     * Controls what clear() does. With NEVER, no clearing listeners are attached and clear()
     * matches no branch.
     */
    private CLEAR clearOption;
    /**
     * Flags read by update(). Their setters store them without touching any view.
     */
    private boolean showError, loading, showStatus, showButton, actionable, showPasswordToggle;
    /**
     * Whether the text is currently shown unmasked. It starts false and only the password toggle
     * click flips it.
     */
    private boolean showPassword = false;

    public AccountFormedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AccountFormedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs ){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.formed_edittext_layout, this);
        errorMessageView = (TextView) view.findViewById(R.id.error_message);
        labelView = (TextView) view.findViewById(R.id.label_text);
        editTextView = (EditText) view.findViewById(R.id.edit_text);
        progressBarView = (ProgressBar) view.findViewById(R.id.progress_bar);
        imageStatusView = (ImageView) view.findViewById(R.id.status_image);
        btnNextView = (ImageButton) view.findViewById(R.id.btn_next);
        passwordToggleView = (CheckableImageView) view.findViewById(R.id.password_toggle);

        // Attributes are read by position in the AccountFormedEditText styleable array, so each
        // index below depends on the attribute order in that declaration. The array is recycled at
        // the end of init.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AccountFormedEditText,  0, 0);

        labelView.setText(typedArray.getString(9));
        errorMessageView.setText(typedArray.getString(7));
        editTextView.setText(typedArray.getString(17));
        editTextView.setHint(typedArray.getString(8));

        // The stored integer indexes CLEAR.values(), so it must be 0, 1 or 2. It defaults to 0
        // (NEVER), and any other value throws ArrayIndexOutOfBoundsException.
        clearOption = CLEAR.values()[ typedArray.getInt(6 , 0) ];
        // A default of -1 means not set; setMaxLength and setMaxLines both ignore -1.
        setMaxLength(typedArray.getInt(1 , -1));
        setMaxLines(typedArray.getInt(0 , -1));
        setImeOptions(typedArray.getInt(3 , 0));
        setInputType(typedArray.getInt(2 , 0));

        setShowError(typedArray.getBoolean(14 , false));
        setLoading(typedArray.getBoolean(10 , false));
        setShowStatus(typedArray.getBoolean(16 , false));
        setShowButton(typedArray.getBoolean(13 , false));
        setActionable(typedArray.getBoolean(5 , false));

        setShowPasswordToggle(typedArray.getBoolean(15 , false));

        // Must come after the setters above, because they only store flags and this call is what
        // applies them to the child views.
        update();

        // Runs after clearOption and showPasswordToggle are set because it reads them only here;
        // changing them later neither adds nor removes listeners.
        initListeners();

        typedArray.recycle();
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public void setActionable(boolean actionable) {
        this.actionable = actionable;
    }
    public void setShowPasswordToggle(boolean showPasswordToggle) { this.showPasswordToggle = showPasswordToggle; }

    /**
     * Example: showError true, showStatus true and showButton false give a visible error icon, a
     * visible error message and the error border. A visible button takes precedence and always
     * gets the no-radius background, whatever showError is.
     */
    public void update() {
        imageStatusView.setImageResource( showError ? R.drawable.ic_error : R.drawable.ic_confirmed );
        imageStatusView.setVisibility( showStatus ? View.VISIBLE : View.GONE );

        progressBarView.setVisibility( loading ? View.VISIBLE : View.GONE );
        errorMessageView.setVisibility( showError ? View.VISIBLE : View.GONE );
        btnNextView.setVisibility( showButton ? View.VISIBLE : View.GONE );

        if ( showButton ) {
            editTextView.setBackgroundResource(R.drawable.edittext_border_radius_no_radius);
        }else {
            editTextView.setBackgroundResource( showError ?
                    R.drawable.edittext_border_radius_error : R.drawable.edittext_border_radius);
        }
    }

    public void initListeners() {

        // Clearing is triggered by tapping the status image, tapping the field, or the field
        // gaining focus. With ON_ERROR these calls change nothing unless an error is showing.
        if ( clearOption != CLEAR.NEVER ) {
            InstrumentationCallbacks.setOnClickListenerCalled(imageStatusView, v -> clear());
            InstrumentationCallbacks.setOnClickListenerCalled(editTextView, v -> clear());
            InstrumentationCallbacks.setOnFocusChangeListenerCalled(editTextView, (v, hasFocus) -> { if (hasFocus) clear(); } );
        }

        if(showPasswordToggle) {
            InstrumentationCallbacks.setOnClickListenerCalled(passwordToggleView, v -> {
                passwordToggleView.toggle();
                // The selection is captured before the transformation is swapped and restored
                // afterwards, so the cursor stays in place. A null transformation shows plain
                // text, and a new PasswordTransformationMethod masks it.
                int startSelection = editTextView.getSelectionStart();
                int endSelection = editTextView.getSelectionEnd();

                showPassword = !showPassword;
                if (showPassword) {
                    editTextView.setTransformationMethod(null);
                } else {
                    editTextView.setTransformationMethod(new PasswordTransformationMethod());
                }
                editTextView.setSelection(startSelection, endSelection);
            });
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The description is taken from showPassword at each text change. The toggle
                    // is shown only while the field has text, so deleting the last character hides
                    // it.
                    passwordToggleView.setContentDescription(Settings.GetSingltone().getAppContext()
                            .getString( showPassword ? R.string.hide_password : R.string.show_password));
                    if (s.length() > 0) {
                        passwordToggleView.setVisibility(View.VISIBLE);
                    } else {
                        passwordToggleView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) { }

            };
            editTextView.addTextChangedListener(mTextWatcher);
        }
    }

    public void clear() {
        // ON_ERROR clears only while an error is showing, ALWAYS clears unconditionally, and NEVER
        // does nothing. Both clearing branches reset showStatus and showError and then call
        // update() so the views match the new flags.
        if ( clearOption == CLEAR.ON_ERROR ) {
            if ( showError ) {
                // Setting empty text also fires the password TextWatcher, which hides the toggle
                // because the length is 0.
                editTextView.setText("");
                errorMessageView.setText("");

                this.showStatus = false;
                this.showError = false;
                update();
            }
        } else if ( clearOption == CLEAR.ALWAYS ) {
            editTextView.setText("");
            errorMessageView.setText("");

            this.showStatus = false;
            this.showError = false;

            // The button is only ever switched on here, never off.
            if ( actionable ) {
                this.showButton = true;
            }
            update();
        }
    }

    public void setImeOptions(int imeOption) {
        editTextView.setImeOptions(imeOption);
    }

    public void setInputType(int inputType) {
        editTextView.setInputType(inputType);
        // Only an exact TYPE_CLASS_PHONE value matches, not one combined with other flags. Each
        // such call adds another formatting watcher.
        if ( inputType == InputType.TYPE_CLASS_PHONE) {
            editTextView.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }
    }

    public void setMaxLength(int max) {
        // Existing filters are copied into an array one slot longer, and a LengthFilter is
        // appended. For example, one existing filter and max 20 give two filters, the second
        // cutting input at 20 characters. Repeated calls stack more length filters.
        if (max != -1) {
            InputFilter[] filterArray = editTextView.getFilters();
            InputFilter[] editedFilters = new InputFilter[filterArray.length + 1];

            System.arraycopy(filterArray, 0, editedFilters, 0, filterArray.length);
            // Add the new filter to the list
            editedFilters[filterArray.length] = new InputFilter.LengthFilter(max);
            editTextView.setFilters(editedFilters);
        }
    }

    public void setMaxLines(int max) {
        if ( max != -1 )
            editTextView.setMaxLines(max);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editTextView.setOnEditorActionListener(listener);
    }

    /**
     * The button receives clicks only while it is visible, which needs showButton followed by
     * update().
     */
    public void setOnBtnClickListener(OnClickListener listener) {
        InstrumentationCallbacks.setOnClickListenerCalled(btnNextView, listener);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(editTextView, listener);
    }
}
