/*
 * Common base for registration screens. It wires a close button that pops the back stack to a tag,
 * and a Next button that is enabled or disabled from validateForm. It also provides helpers that
 * put an EditText into an error, neutral or validated state, using an end-side compound icon and
 * hint tint. initViews must run after a subclass has assigned next, because the click listener is
 * attached to whatever next holds at that moment. setbackFragmentTag must be called before the
 * close button is used. Showing the fragment again, or preparing its menu, clears the container's
 * top margin, and the menu step also hides the action bar.
 */
package com.dornerel.mcommerce.android.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.views.RegistrationVew;

/**
 * Abstract super class for implementing common functions for registration fragments
 **/
public abstract class RegistrationBaseFragment extends BaseFragment implements RegistrationVew {
    /**
     * Assigned by subclasses; initViews and the enable/disable helpers read it and do not check it
     * for null.
     */
    Button next;
    private ImageView img_cross;
    private String backFragmentTag;

    /**
     * Tag of the back-stack entry to return to. The close button pops back to it, and
     * handleAccessibilityForBackFragment uses the same tag to find that fragment.
     */
    void setbackFragmentTag(String fragTag) {
        this.backFragmentTag = fragTag;


    }

    private TextView tvToolBarTitle;
    Drawable checkIcon;
    Drawable lockIcon;
    Drawable dropDownIcon;
    String errorDescription;
    ImageView img_check;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        tvToolBarTitle = (TextView) view.findViewById(R.id.tvTitle);
        img_cross = (ImageView) view.findViewById(R.id.img_cross);
        InstrumentationCallbacks.setOnClickListenerCalled(img_cross, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // POP_BACK_STACK_INCLUSIVE also removes the entry named by backFragmentTag, not
                // only the entries above it.
                getActivity().getSupportFragmentManager().popBackStack(backFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                handleAccessibilityForBackFragment();
            }
        });


        InstrumentationCallbacks.setOnClickListenerCalled(next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In touch mode the button first takes focus, and onNextButtonClick runs 100 ms
                // later, so the focus change away from the field being edited is handled before
                // the form is acted on. Outside touch mode it runs at once.
                if (v.isInTouchMode()) {
                    v.requestFocusFromTouch();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            onNextButtonClick();
                        }
                    }, 100);
                } else {
                    onNextButtonClick();
                }
            }
        });


        checkIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_red);

        lockIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_lock_icon);

        dropDownIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down);

        // Only the check icon gets explicit bounds here; the icons are later placed with
        // setCompoundDrawablesWithIntrinsicBounds.
        checkIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());

    }

    @Override
    public void handleAccessibilityForBackFragment() {

        // Re-enables accessibility on the fragment registered under backFragmentTag, but only if
        // it is one of the two known sign-in entry types; a missing fragment or any other type is
        // ignored.
        Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag(backFragmentTag);
        if (frag != null) {
            if (frag instanceof NewToSafeway) {
                ((NewToSafeway) frag).enableAccessibility();
            } else if (frag instanceof SignInFragment) {
                ((SignInFragment) frag).enableAccessibility();
            }
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideActionActionBar();
    }

    /**
     * The delta flow gets its own toolbar title; every other case uses the sign-up label.
     */
    void setToolbarTile(boolean isDeltaFlow) {

        if (isDeltaFlow) {
            tvToolBarTitle.setText(getActivity().getString(R.string.delta_tool_bar_text));
        } else {
            tvToolBarTitle.setText(getActivity().getString(R.string.signup_button));
        }
    }


    /**
     * Sets the field's end icon from the validity flag and then re-evaluates the whole form to
     * update the Next button.
     */
    public void setDrawable(boolean isValidData, EditText field) {
        _setValidationIcon(isValidData ? ValidationIcon.CORRECT : ValidationIcon.NONE, field);
        enableOrDisableButton();
    }

    enum ValidationIcon {NONE, CORRECT, LOCKED, SEARCH}


    /**
     * Replaces the four compound drawables of the field: only the end slot gets an icon, and NONE
     * leaves it null, which clears any earlier icon.
     */
    private void _setValidationIcon(ValidationIcon buttonIcon, EditText field) {
        Drawable compundDrawable = null;
        switch (buttonIcon) {
            case LOCKED:
                compundDrawable = lockIcon;
                break;
            case SEARCH:
                compundDrawable = dropDownIcon;
                break;
            case CORRECT:
                compundDrawable = checkIcon;
                break;

        }
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, compundDrawable, null);
    }

    void voidSetHeaderText(TextView textView, boolean isDeltaFlow) {
        if (isDeltaFlow) {
            textView.setText(getActivity().getString(R.string.delta_header_text));
        } else {
            textView.setText(getActivity().getString(R.string.reg2_header_text));
        }
    }


    @Override
    public void enableOrDisableButton() {
        if (validateForm()) {
            enableNext();
        } else {
            disableNext();
        }
    }


    void disableNext() {
        next.setTextColor(getResources().getColor(R.color.light_gray_rect_color));
        // Index 2 is the end-side compound drawable; SRC_IN paints it in the grey text colour
        // while keeping its shape.
        if (next.getCompoundDrawables() != null && next.getCompoundDrawables()[2] != null)
            next.getCompoundDrawables()[2].setColorFilter(getResources().getColor(R.color.light_gray_rect_color),
                    PorterDuff.Mode.SRC_IN);
        next.setEnabled(false);
    }

    void enableNext() {
        next.setTextColor(getResources().getColor(R.color.app_background_white));
        if (next.getCompoundDrawables() != null && next.getCompoundDrawables()[2] != null)
            next.getCompoundDrawables()[2].setColorFilter(getResources().getColor(R.color.app_background_white),
                    PorterDuff.Mode.SRC_IN);
        next.setEnabled(true);
    }

    /**
     * Hides the keyboard and hides the action bar if it is showing
     */
    private void hideActionActionBar() {
        hideKeyboard();
        // With the action bar hidden, the container's top margin is cleared so content starts at
        // the top edge.
        if (actionBar.isShowing()) {
            actionBar.hide();
            ((MainActivity) getActivity()).setMarginToConatiner(0);
        }
    }


    void setTextControlInError(TextInputLayout layout, EditText control, @Nullable TextView errorLinkTextView, CharSequence message) {
        _setValidationIcon(ValidationIcon.NONE, control);
        layout.setHintEnabled(true);
        // Swaps in a new drawable instance built from the background's constant state, so the
        // error state does not reuse the instance tinted by setGreyHintProperties.
        control.setBackground(control.getBackground().getConstantState().newDrawable());
        // With a null message the layout's current error text is left as it is, but
        // errorDescription becomes null.
        if (message != null)
            //Setting error message
            layout.setError(message);

        // Accessibility changes
        layout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        if (errorLinkTextView != null) {
            //Supporting click for error message if any
            errorLinkTextView.setClickable(true);
            // LinkMovementMethod makes the links in the error text respond to clicks.
            errorLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        errorDescription = message != null ? message.toString() : null;
    }


    void clearTextControlInError(TextInputLayout layout, EditText control, @Nullable TextView errorLinkTextView) {
        _setValidationIcon(ValidationIcon.NONE, control);
        layout.setError(null);

        // Clears the error and returns the field's underline to the grey hint tint;
        // errorLinkTextView is not used.
        setGreyHintProperties(layout);
    }


    void setTextControlValidated(TextInputLayout layout, EditText control, @Nullable TextView errorLinkTextView, @Nullable ValidationIcon validationIcon) {
        // The error is cleared first because that step also removes the icon, and the validated
        // icon is set afterwards; a null validationIcon is shown as CORRECT.
        clearTextControlInError(layout, control, errorLinkTextView);
        _setValidationIcon((validationIcon == null) ? ValidationIcon.CORRECT : validationIcon, control);
    }

    void setTextControlValidated(TextInputLayout layout, EditText control, @Nullable TextView errorLinkTextView) {
        setTextControlValidated(layout, control, errorLinkTextView, ValidationIcon.CORRECT);
    }

    private void setGreyHintProperties(TextInputLayout layout) {
        // A null layout does nothing; the layout must wrap an EditText, since getEditText is used
        // without a check.
        if (layout != null) {
            Drawable mDrawable = layout.getEditText().getBackground();
            DrawableCompat.setTint(mDrawable, ContextCompat.getColor(getContext(), R.color.hint_color));
            layout.getEditText().setBackground(mDrawable);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Whenever the fragment is shown again, the top margin is reset to zero to match its
        // hidden action bar.
        if (!hidden) {
            ((MainActivity) getActivity()).setMarginToConatiner(0);
        }
    }


}
