/*
 * Feeds a ViewPager a fixed set of pages whose layouts and titles come from one of two enums.
 * Which enum applies is decided by the drive-up-and-go flag, read once in the constructor.
 * instantiateItem, getCount and getPageTitle all branch on that same flag, so the page count,
 * layouts and titles stay consistent. Each page is inflated into the pager on demand and removed
 * again in destroyItem.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dornerel.mcommerce.android.model.CustomPagerEnum;
import com.dornerel.mcommerce.android.model.CustomPagerWithDugEnum;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.util.Settings;

public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Read only at construction, so a later change to the preference does not change this
     * adapter's pages; a new adapter is needed to pick it up.
     */
    private boolean isDriveUpAndGoSupported;
    public CustomPagerAdapter(Context context) {
        mContext = context;
        isDriveUpAndGoSupported= (new DeliveryTypePreferences(Settings.GetSingltone().getAppContext()))
                .getIsDriveUpAndGoSupported();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        if (isDriveUpAndGoSupported) {
            // The position indexes the enum's declaration order directly, so it must stay below
            // getCount, and reordering the enum constants reorders the pages.
            CustomPagerWithDugEnum customPagerEnum = CustomPagerWithDugEnum.values()[position];
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);
            collection.addView(layout);
            return layout;
        } else {
            CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);
            collection.addView(layout);
            return layout;
        }
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object is the layout returned by instantiateItem, which is why it can be removed as
        // a View.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        if (isDriveUpAndGoSupported) {
            return CustomPagerWithDugEnum.values().length;
        } else
        return CustomPagerEnum.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (isDriveUpAndGoSupported) {
            CustomPagerWithDugEnum customPagerEnum = CustomPagerWithDugEnum.values()[position];
            return mContext.getString(customPagerEnum.getTitleResId());
        } else {
            CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
            return mContext.getString(customPagerEnum.getTitleResId());
        }
    }
}
