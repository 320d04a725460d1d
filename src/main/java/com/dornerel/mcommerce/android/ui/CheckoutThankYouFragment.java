/*
 * Shows the order confirmation screen. The caller sets order id, address and delivery time before
 * the view is built, and initViews writes them into the layout's labels: the order id is appended,
 * and the word placeholder in the address and time labels is replaced. The three values are saved
 * in onSaveInstanceState and restored in onCreate under the same keys, so a recreated fragment
 * refills its labels. A My Orders link clears the stacks and opens the orders screen, and the
 * action bar's back button returns home.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.util.Settings;

public class CheckoutThankYouFragment extends SameDayServiceFragment{

    private String orderId;
    private String address;
    private String deliveryDateAndTime;
    private MainActivity activity;
    private CheckoutThankYouFragment thisFragment;

    public CheckoutThankYouFragment() {
        super();
    }

    private String getAddress(){
        return address;
    }
    public void setAddress(String strddress){
        this.address=strddress;
    }

    private String getOrderId(){
        return orderId;
    }
    public void setOrderId(String orderId){
        this.orderId=orderId;
    }

    public void setDeliveryTime(String time){
        this.deliveryDateAndTime=time;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those in onSaveInstanceState; a fresh instance keeps the values given
        // through the setters.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
            address = savedInstanceState.getString("address");
            deliveryDateAndTime = savedInstanceState.getString("deliveryDateAndTime");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
        outState.putString("address", address);
        outState.putString("deliveryDateAndTime", deliveryDateAndTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContainerView = inflater.inflate(R.layout.thank_you_screen,
                container, false);
        initViews(mContainerView);
        Settings.GetSingltone().isThirdShiftCallFailure();
        return mContainerView;
    }

    @Override
    protected void initViews(View v)
    {
        super.initViews(v);
        // Kept so onPrepareOptionsMenu can hand this fragment to showCustomActionBar.
        thisFragment=this;
        activity = (MainActivity)getActivity();
        // Address and delivery time must be non-null here, since String.replace throws on a null
        // replacement; a null order id is appended as the text null.
        TextView orderNoTV = (TextView) v.findViewById(R.id.txtThankYouLabel3);
        orderNoTV.setText(orderNoTV.getText() + getOrderId());

        TextView addressTV = (TextView) v.findViewById(R.id.txtThankYouLabel4);
        String addressStr = addressTV.getText().toString().replace("placeholder", getAddress());
        addressTV.setText(addressStr);

        TextView deliveryTimeTV = (TextView) v.findViewById(R.id.txtThankYouLabel5);
        String deliveryTimeStr = deliveryTimeTV.getText().toString().replace("placeholder",deliveryDateAndTime);
        deliveryTimeTV.setText(deliveryTimeStr);

        TextView updateDetailsLink = (TextView) v.findViewById(R.id.txtThankYouLabel7);
        changeToolBarButtonState(true, "Done");

        activity.showHideBottomBar(false);

        DeliveryTypePreferences dtp = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        // When unattended delivery is supported but drive-up is not, the chosen delivery
        // preference type is reset to -1.
        if(dtp.getIsUnattendeSupported() && !dtp.getIsDriveUpAndGoSupported()) {
            dtp.setSelectedDeliveryPreferenceType(-1);
        }

        try {
            SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.thank_you_update_details));

            // The spans cover 9 characters, the length of My Orders. If the string lacks that
            // phrase, indexOf gives -1 and setSpan throws, and the catch leaves the label with its
            // layout text.
            int startIndx = getString(R.string.thank_you_update_details).indexOf("My Orders");


            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // Clears the back stacks, selects the delivery tab and puts OrdersFragment
                    // into the container under the tag delivary, added to the back stack.
                    activity.clearAllStacks();
                    activity.mBottomBar.selectTabAtPosition(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION,true);
                    activity.fm.beginTransaction().replace(R.id.fragment_container, new OrdersFragment(), "delivary").addToBackStack("delivary").commit();
                }
            };
            sb.setSpan(cs, startIndx, startIndx + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.text_order_message_blue)), startIndx, startIndx + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            updateDetailsLink.setText(sb);
            updateDetailsLink.setMovementMethod(LinkMovementMethod.getInstance());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //Initializing Toolbar and its properties
    @Override
    public void onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
        // The action bar shows the thank-you title, and its back button launches home rather than
        // popping the back stack.
        ActionBarProperties properties =  new ActionBarProperties(0,View.GONE,0,getString(R.string.check_out_thank_you), true,false);
        View.OnClickListener backButtonListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.launchHomeFragment();
            }
        };
        showCustomActionBar(true,thisFragment,backButtonListener,properties);
    }

    @Override
    void initializePresenter() {

    }
}
