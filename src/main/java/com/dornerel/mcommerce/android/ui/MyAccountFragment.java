/*
 * Shows the account screen, whose single button opens the account web page at
 * Constants.FULL_URL_MY_ACCOUNT in an external app through an ACTION_VIEW intent. initViews stores
 * the host activity and this fragment. The menu callback then hides the cart, search and scan
 * items and shows the account title in the custom action bar.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.Constants;

public class MyAccountFragment extends BaseFragment {

    private MyAccountFragment thisFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_account, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
        }
        ActionBarProperties actionBarPropertise = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.my_account_title));
        showCustomActionBar(true, thisFragment, null, actionBarPropertise);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        thisFragment = this;
        Button myAccountLink = view.findViewById(R.id.buttonMyAccount);
        myAccountLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse(Constants.FULL_URL_MY_ACCOUNT);
                Intent myAccountLinkIntent = new Intent(Intent.ACTION_VIEW, webpage);
                // resolveActivity returns null when no installed app handles the intent. The click
                // then does nothing, instead of startActivity throwing.
                if (myAccountLinkIntent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(myAccountLinkIntent);
                }
            }
        });
        // Screen readers announce the title followed by the target address, joined by the English
        // literal " links to " rather than by a string resource.
        myAccountLink.setContentDescription(getString(R.string.my_account_title) + " links to " + Constants.FULL_URL_MY_ACCOUNT);
    }

    @Override
    void initializePresenter() {

    }
}
