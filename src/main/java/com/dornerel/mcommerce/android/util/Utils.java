package com.dornerel.mcommerce.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.SignInFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Assorted UI and data helpers: keyboard, screen size, dialogs, network state, text filters, and
 * the delivery preference types and their names.
 * <p>
 * Delivery preference types: 0 is unattended delivery, 2 is attended delivery, 6 is Drive Up and
 * Go (pickup), and -1 is none.
 */
public class Utils {

    private static final String TAG = "Utils";

    private static final int DELIVERY_UNATTENDED = 0;
    private static final int DELIVERY_ATTENDED = 2;
    private static final int DELIVERY_DUG = 6;
    private static final int DELIVERY_NONE = -1;

    /**
     * Delivery preference names as the server sends them
     */
    private static final String NAME_ATTENDED = "Attended Delivery";
    private static final String NAME_UNATTENDED = "UnAttended Delivery";
    private static final String NAME_DUG = "DUG";

    private Utils() {
    }

    /**
     * @param context any context
     * @return true when a screen reader (touch exploration) is on
     */
    public static boolean checkForAccessibility(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * @param dp a size in dp
     * @return the size in pixels on this screen
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Text of a delivery window, e.g. "Tue, Jan 5, 10:00 AM - 12:00 PM".
     *
     * @param startDate start of the window
     * @param endDate end of the window
     * @param format pattern of both dates, e.g. "yyyy-MM-dd'T'HH:mm:ss"
     * @return the window as shown, or "" when a date cannot be read
     */
    public static String getDeliveryDisplayScheduledDateTime(String startDate, String endDate, String format) {
        return getDisplayScheduledDateTime(startDate, endDate, format);
    }

    /**
     * Text of a Drive Up and Go pickup window, e.g. "Pickup Tue, Jan 5, 10:00 AM - 11:00 AM".
     *
     * @param startDate start of the window
     * @param endDate end of the window
     * @param format pattern of both dates, e.g. "yyyy-MM-dd'T'HH:mm:ss"
     * @return the window as shown, or "" when a date cannot be read
     */
    public static String getDUGDisplayScheduledDateTime(String startDate, String endDate, String format) {
        String window = getDisplayScheduledDateTime(startDate, endDate, format);
        return window.isEmpty() ? window : "Pickup " + window;
    }

    private static String getDisplayScheduledDateTime(String startDate, String endDate, String format) {
        SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
        try {
            Date start = parser.parse(startDate);
            Date end = parser.parse(endDate);
            SimpleDateFormat day = new SimpleDateFormat("EEE, MMM d", Locale.US);
            SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.US);
            return day.format(start) + ", " + time.format(start) + " - " + time.format(end);
        } catch (ParseException e) {
            LogAdapter.verbose(TAG, "Unreadable window " + startDate + " - " + endDate);
            return "";
        }
    }

    /**
     * @param deliveryPreference name from the server: "Attended Delivery", "UnAttended Delivery"
     *                           or "DUG", in any case
     * @return its type 2, 0 or 6; -1 for any other name
     */
    public static int getDeliveryPreferenceValue(String deliveryPreference) {
        if (NAME_ATTENDED.equalsIgnoreCase(deliveryPreference)) {
            return DELIVERY_ATTENDED;
        } else if (NAME_UNATTENDED.equalsIgnoreCase(deliveryPreference)) {
            return DELIVERY_UNATTENDED;
        } else if (NAME_DUG.equalsIgnoreCase(deliveryPreference)) {
            return DELIVERY_DUG;
        }
        return DELIVERY_NONE;
    }

    /**
     * The reverse of {@link #getDeliveryPreferenceValue(String)}.
     *
     * @param deliveryPreferenceType type 0, 2 or 6
     * @param forDisplay true for the name shown to the user, false for the server's name
     * @return the name, or "" for any other type
     */
    public static String getDeliveryPreferenceConversionString(int deliveryPreferenceType, boolean forDisplay) {
        switch (deliveryPreferenceType) {
            case DELIVERY_ATTENDED:
                return forDisplay ? "Delivery" : NAME_ATTENDED;
            case DELIVERY_UNATTENDED:
                return forDisplay ? "Unattended Delivery" : NAME_UNATTENDED;
            case DELIVERY_DUG:
                return forDisplay ? "Drive Up & Go" : NAME_DUG;
            default:
                return "";
        }
    }

    /**
     * @param deliveryPreferenceType type 0, 2 or 6
     * @return the cart service's delivery type: "UNATTENDED" for 0, "DRIVEUP" for 6, otherwise
     * "ATTENDED"
     */
    public static String getDeliveryTypeStringForERUMs(int deliveryPreferenceType) {
        if (deliveryPreferenceType == DELIVERY_UNATTENDED) {
            return "UNATTENDED";
        } else if (deliveryPreferenceType == DELIVERY_DUG) {
            return "DRIVEUP";
        }
        return "ATTENDED";
    }

    /**
     * @param deliveryPreferenceType type 0, 2 or 6
     * @return the cart service's service type: "PICKUP" for 6, otherwise "DELIVERY"
     */
    public static String getServiceTypeStringForERUMs(int deliveryPreferenceType) {
        return deliveryPreferenceType == DELIVERY_DUG ? "PICKUP" : "DELIVERY";
    }

    /**
     * Hides the soft keyboard.
     *
     * @param context any context
     * @param view a view of the window the keyboard is shown for
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * @return true on a large or extra large screen
     */
    public static boolean isTablet() {
        int size = Settings.GetSingltone().getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @param text text that may hold HTML tags, e.g. "<b>2 for $5</b>"
     * @return the text without tags, e.g. "2 for $5"; null for null
     */
    public static String removeHTMLTag(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("<[^>]*>", "");
    }

    /**
     * Makes a dialog fill the screen so its content is not cut to the content's width. Does
     * nothing when the fragment is not shown as a dialog (dialog null).
     *
     * @param dialog the fragment's dialog, may be null
     * @param context any context
     * @param view the dialog's root view, may be null
     */
    public static void resolveDialogTrimming(Dialog dialog, Context context, View view) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (view != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            view.setMinimumWidth(metrics.widthPixels);
            view.setMinimumHeight(metrics.heightPixels);
        }
    }

    /**
     * Stops a field from starting with a space. Filters the field has already are kept.
     *
     * @param editText the field
     */
    public static void setSpaceFilter(EditText editText) {
        InputFilter noLeadingSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (dstart > 0) {
                    return null;
                }
                int first = start;
                while (first < end && Character.isWhitespace(source.charAt(first))) {
                    first++;
                }
                return first == start ? null : source.subSequence(first, end);
            }
        };
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        filters[filters.length - 1] = noLeadingSpace;
        editText.setFilters(filters);
    }

    /**
     * @return true when the device has no network connection
     */
    public static boolean showNetworkNotAvailableError() {
        ConnectivityManager manager = (ConnectivityManager) Settings.GetSingltone().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * Turns a no-network message into display text: "%@" becomes the app name and HTML tags are
     * applied.
     *
     * @param message the message, e.g. "%@ needs an internet connection."
     * @param context any context
     * @return the message as display text
     */
    public static Spanned formatNoInternetMessages(String message, Context context) {
        return Html.fromHtml(message.replace("%@", context.getString(R.string.app_name)));
    }

    /**
     * Shows a message dialog on the activity now on screen. A null button is left out.
     *
     * @param title          dialog title
     * @param message        dialog message
     * @param positiveButton the positive (right) button, may be null
     * @param negativeButton the negative button, may be null
     * @param neutralButton  the neutral button, may be null
     * @param gravity        gravity of the message text, e.g. Gravity.CENTER
     */
    public static void showMessageDialog(String title, String message, DialogButton positiveButton,
                                         DialogButton negativeButton, DialogButton neutralButton, int gravity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.GetSingltone().getUiContext());
        builder.setTitle(title);
        builder.setMessage(message);
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton.getText(), positiveButton.getListener());
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.getText(), negativeButton.getListener());
        }
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton.getText(), neutralButton.getListener());
        }
        AlertDialog dialog = builder.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /**
     * Drops the group header and footer rows (item type other than 0) from a product list.
     *
     * @param products rows as read for a grouped view
     * @return a new list holding the product rows only, in the same order
     */
    public static ArrayList<ProductObject> clearHeadersLayout(ArrayList<ProductObject> products) {
        ArrayList<ProductObject> list = new ArrayList<>();
        for (ProductObject product : products) {
            if (product.getItemType() == 0) {
                list.add(product);
            }
        }
        return list;
    }

    /**
     * Opens the sign-in screen over the given screen, as opened from inside the app: after the
     * sign-in it continues by comeFrom ("home" goes home; others such as "productdetail" come back
     * to the screen that asked).
     *
     * @param fragment the screen that asks for the sign-in
     * @param comeFrom where the sign-in was asked from, e.g. "productdetail"
     */
    public static void launchSignin(BaseFragment fragment, String comeFrom) {
        SignInFragment signInFragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putString(SignInFragment.ARG_COME_FROM, comeFrom);
        args.putString("KEY_INSIDE_APP", "true");
        signInFragment.setArguments(args);
        fragment.addFragment(signInFragment, SignInFragment.class.getName(), SignInFragment.class.getName());
    }
}
