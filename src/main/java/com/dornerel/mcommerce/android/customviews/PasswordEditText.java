/*
 * The toggle icon is a compound drawable, and its presence follows the text: non-empty text adds
 * it, while empty text removes it and masks the input again. onTouchEvent compares the touch x
 * against the icon edge and calls togglePasswordIconVisibility, which flips passwordVisible and
 * then reapplies the transformation and the icon. The flags showingIcon and passwordVisible are
 * shared by all these paths and survive recreation through SavedState. Calling setError sets a
 * flag, so the next edit replaces the error icon with the toggle.
 */
package com.dornerel.mcommerce.android.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;

/**
 * Password input based on the material TextInputEditText.
 * Shows an icon at the end of the input (at the start in RTL) that
 * toggles whether the password is shown in plain text. The built-in
 * toggle of an enclosing TextInputLayout is disabled.
 */
public class PasswordEditText extends TextInputEditText {

    @DrawableRes
    private int showPwIcon = R.drawable.ico_show;

    @DrawableRes
    private int hidePwIcon = R.drawable.ico_hide;
    private Drawable showPwDrawable;
    private Drawable hidePwDrawable;
    private boolean useNonMonospaceFont;
    private boolean disableIconAlpha = false;

    /**
     * Extra pixels beyond the icon width that still count as a tap on the icon.
     */
    private static final int EXTRA_TAPPABLE_AREA = 50;

    /**
     * Both alpha values are 255, meaning fully opaque. They are applied only when disableIconAlpha
     * is false.
     */
    private static final int ALPHA_ICON_DISABLED = 255;
    private static final int ALPHA_ICON_ENABLED = 255;

    /**
     * Set by either setError overload and cleared by afterTextChanged once the user types into
     * non-empty text.
     */
    private boolean setErrorCalled = false;

    /**
     * Computed once in initFields from the configuration, so later changes in layout direction are
     * not picked up.
     */
    private boolean isRTL = false;
    private boolean passwordVisible = false;

    /**
     * If set to true, pressing on the icon toggles the password visibility
     * and releasing the touch toggles it back.
     */
    private boolean hoverShowsPw = false;
    /**
     * True between a hover-mode ACTION_DOWN on the icon and the next ACTION_UP, so the release
     * toggles back even if the finger has left the icon.
     */
    private boolean handlingHoverEvent = false;
    /**
     * Mirrors whether the icon is attached. onTouchEvent skips hit-testing while this is false.
     */
    private boolean showingIcon = false;
    private static final String FONT_PATH_LIGHT = "Roboto-Light.ttf";

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields(attrs, 0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFields(attrs, defStyle);
    }

    private void initFields(AttributeSet attrs, int defStyleAttr) {
        // Enclosing layouts are known only after the view is attached, so this check waits for the
        // first layout pass and unregisters itself at once so it runs a single time. It looks at
        // the grandparent because TextInputLayout places its edit text inside an inner frame.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removal method was renamed in API 16; older releases use the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                ViewParent parent = getParent();
                if (parent != null && parent.getParent() != null) {
                    ViewParent superParent = parent.getParent();
                    if (superParent instanceof TextInputLayout) {
                        TextInputLayout textInputLayout = (TextInputLayout) superParent;
                        textInputLayout.setPasswordVisibilityToggleEnabled(false);
                    }
                }
            }
        });

        // Without attrs, the defaults stay: ico_show and ico_hide, hover mode off, the
        // non-monospace font on, and alpha applied.
        if (attrs != null) {
            final TypedArray attrArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordEditText, defStyleAttr, 0);
            try {
                showPwIcon = attrArray.getResourceId(3, showPwIcon);
                hidePwIcon = attrArray.getResourceId(2, hidePwIcon);
                hoverShowsPw = attrArray.getBoolean(1, false);
                useNonMonospaceFont = attrArray.getBoolean(4, true);
                disableIconAlpha = attrArray.getBoolean(0, false);
            } finally {
                attrArray.recycle();
            }
        }

        // mutate() gives this view its own drawable state, so the setAlpha calls below do not
        // change other users of the same resource.
        hidePwDrawable = ContextCompat.getDrawable(getContext(), hidePwIcon).mutate();
        showPwDrawable = ContextCompat.getDrawable(getContext(), showPwIcon).mutate();

        if(!disableIconAlpha) {
            hidePwDrawable.setAlpha(ALPHA_ICON_DISABLED);
            showPwDrawable.setAlpha(ALPHA_ICON_ENABLED);
        }

        // This defaults to true, so Roboto-Light is loaded from assets unless the attribute turns
        // it off. createFromAsset throws if the asset is absent.
        if (useNonMonospaceFont) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), FONT_PATH_LIGHT));
        }

        isRTL = isRTLLanguage();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // After an error, clearing every compound drawable removes the error icon before
                // the toggle is drawn again. Otherwise the icon is added only if it is not already
                // showing. Empty text resets to masked and removes the icon, so a cleared field
                // always starts masked.
                if (s.length() > 0) {
                    if (setErrorCalled) {
                        setCompoundDrawables(null, null, null, null);
                        setErrorCalled = false;
                        showPasswordVisibilityIndicator(true);
                    }
                    if (!showingIcon) {
                        showPasswordVisibilityIndicator(true);
                    }
                } else {
                    passwordVisible = false;

                    // clean up things
                    handlePasswordInputVisibility();
                    showPasswordVisibilityIndicator(false);
                }
            }
        });
    }

    /**
     * Helper method to detect RTL language.
     *
     * @return boolean true if the layout direction is right-to-left, false otherwise.
     */
    private boolean isRTLLanguage() {
        // Reading layout direction from Configuration needs API 17; older releases are treated as
        // left-to-right.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        return getResources().getConfiguration().getLayoutDirection() ==
                android.util.LayoutDirection.RTL;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable result = super.onSaveInstanceState();
        return new SavedState(result, showingIcon, passwordVisible);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above. The restored flags are
        // then reapplied to the transformation and the compound drawable.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        showingIcon = savedState.isShowingIcon();
        passwordVisible = savedState.isPasswordVisible();

        handlePasswordInputVisibility();
        showPasswordVisibilityIndicator(showingIcon);
    }

    @Override
    public void setError(CharSequence text) {
        super.setError(text);
        setErrorCalled = true;
    }

    @Override
    public void setError(CharSequence text, Drawable icon) {
        super.setError(text, icon);
        setErrorCalled = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no icon attached, the view behaves as a plain TextInputEditText.
        if (!showingIcon) {
            return super.onTouchEvent(event);
        }

        // The tap width comes from the show icon's bounds, which
        // setCompoundDrawablesWithIntrinsicBounds sets when it displays that icon. A drawable that
        // has never been displayed has empty bounds, giving width 0.
        final Rect bounds = showPwDrawable.getBounds();

        int buttonLeftmostPoint = 0;
        int badEvent = 0;
        final int x = (int) event.getX();

        // RTL example: icon width 48 plus 50 gives 98, so a touch at x of 98 or less counts. Only
        // x is tested, so the full height of that strip counts as the icon.
        if (isRTL) {
            // in RTL the icon sits on the left side
            buttonLeftmostPoint = bounds.width() + EXTRA_TAPPABLE_AREA;
        } else {
            // Example: width 1000, icon width 48, extra 50 gives 902; a touch at x of 902 or more
            // counts as the icon.
            buttonLeftmostPoint = getWidth() - bounds.width() - EXTRA_TAPPABLE_AREA;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In hover mode, pressing the icon reveals the password at once and marks
                // handlingHoverEvent so the release hides it again.
                if (hoverShowsPw) {
                    if ((isRTL && x <= buttonLeftmostPoint) || (!isRTL && x >= buttonLeftmostPoint)) {
                        togglePasswordIconVisibility();
                        badEvent = MotionEvent.ACTION_CANCEL;
                        handlingHoverEvent = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // In normal mode a release on the icon toggles once. In hover mode the press
                // toggles on and the release toggles off, wherever the finger is lifted.
                if (handlingHoverEvent || (isRTL && x <= buttonLeftmostPoint) || (!isRTL && x >= buttonLeftmostPoint)) {
                    togglePasswordIconVisibility();
                    badEvent = MotionEvent.ACTION_CANCEL;
                    handlingHoverEvent = false;
                }
                break;
        }

        // Changing the action to ACTION_CANCEL before passing it to the superclass makes the
        // superclass handle an icon tap as a cancelled gesture rather than as a tap on the text.
        if (badEvent != 0) {
            event.setAction(badEvent);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets/removes the toggle icon, at the end of the input in LTR and at
     * the start in RTL. While the password is visible the hide icon is
     * shown, otherwise the show icon.
     *
     * @param visible true to show the icon, false to remove it.
     */
    private void showPasswordVisibilityIndicator(boolean visible) {
        if (visible) {
            // The icon reflects the current state: after toggling to plain text, hidePwDrawable is
            // shown. Intrinsic bounds also give the drawable the size onTouchEvent reads.
            final Drawable icon = passwordVisible ? hidePwDrawable : showPwDrawable;
            showingIcon = true;
            setCompoundDrawablesWithIntrinsicBounds(isRTL ? icon : null, null, isRTL ? null : icon, null);
        } else {
            // Removes all four compound drawables, including any error icon.
            setCompoundDrawables(null, null, null, null);
            showingIcon = false;
        }
    }

    /**
     * Convenient method to handle toggling the password icon's state
     * in one row
     */
    private void togglePasswordIconVisibility() {
        // The flag is flipped first so that both the transformation and the icon read the new
        // value.
        passwordVisible= !passwordVisible;
        handlePasswordInputVisibility();
        showPasswordVisibilityIndicator(true);
    }

    /**
     * Handles visibility of the password input field.
     */
    private void handlePasswordInputVisibility() {
        // The selection is captured because swapping the transformation method can move the
        // cursor; it is restored afterwards.
        final int selectionStart = getSelectionStart();
        final int selectionEnd = getSelectionEnd();

        if (passwordVisible) {
            setTransformationMethod(null);
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        setSelection(selectionStart, selectionEnd);
    }


    /**
     * Adds the two toggle flags to the superclass state so a recreated view can restore the icon
     * and masking.
     */
    protected static class SavedState extends BaseSavedState {
        private final boolean mShowingIcon;
        private final boolean mPasswordVisible;

        private SavedState(Parcelable superState, boolean showingIcon, boolean passwordVisible) {
            super(superState);
            mShowingIcon = showingIcon;
            mPasswordVisible = passwordVisible;
        }

        private SavedState(Parcel in) {
            super(in);
            // Read in the order writeToParcel writes them, showingIcon then passwordVisible, one
            // byte each, where any nonzero byte means true.
            mShowingIcon = in.readByte() != 0;
            mPasswordVisible = in.readByte() != 0;
        }

        boolean isShowingIcon() {
            return mShowingIcon;
        }

        boolean isPasswordVisible() {
            return mPasswordVisible;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (mShowingIcon ? 1 : 0));
            out.writeByte((byte) (mPasswordVisible ? 1 : 0));
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
