/*
 * Drives a product list for several gallery-style screens, with the item row and header layouts
 * chosen by the caller, and fixed layouts for aisle group headers and the loading row. Header
 * binding depends on the hosting fragment: a filter gallery wires its filter panel, another
 * gallery gets its sort listener, and a promo code detail screen gets an image, title, code,
 * collapsible offer details and a results line. Result counts come from getTotalPodCount, which
 * skips rows of item types 2 to 7. The two constructors differ only in whether a
 * ProductListPresenter is passed to the base class.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.presenter.ProductListPresenter;
import com.dornerel.mcommerce.android.ui.BaseFilterGalleryFragment;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.BaseGalleryFragment;
import com.dornerel.mcommerce.android.ui.PromoCodeDetailFragment;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.viewholders.BaseViewHolder;
import com.dornerel.mcommerce.android.viewholders.GroupViewHolder;
import com.dornerel.mcommerce.android.viewholders.HeaderViewHolder;
import com.dornerel.mcommerce.android.viewholders.ItemCarouselViewHolder;
import com.dornerel.mcommerce.android.viewholders.ItemPodViewHolder;
import com.dornerel.mcommerce.android.viewholders.VHJ4UOfferDetailHolder;
import com.dornerel.mcommerce.android.viewholders.VHPromoDetailHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewProductPodAdapter extends BaseAdapter {

    private static final String TAG = "NewProductPodAdapter";
    /**
     * Layout resource id inflated for every product row.
     */
    private int itemLayout;
    /**
     * Layout resource id reused for the plain, promo-detail and J4U offer-detail headers, each
     * wrapped in its own holder type.
     */
    private int headerLayout;

    /**
     * Kept to resolve the "items found" string when binding header counts.
     */
    private Context context;

    public NewProductPodAdapter(ProductListPresenter presenter, Context context, List<ProductObject> productObj, BaseFragment fragment, int itemLayout, int headerLayout) {
        super(presenter,productObj, context, fragment);
        this.itemLayout = itemLayout;
        this.headerLayout = headerLayout;
        this.context = context;
    }

    public NewProductPodAdapter(Context context, List<ProductObject> productObj,BaseFragment fragment, int itemLayout, int headerLayout) {
        super(productObj, context, fragment);
        this.itemLayout = itemLayout;
        this.headerLayout = headerLayout;
        this.context = context;
    }

    @Override
    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View header = LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false);
        return new HeaderViewHolder(header);
    }

    @Override
    RecyclerView.ViewHolder onCreateGroupHeaderViewHolder(ViewGroup parent) {
        View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.pl_aisle_name_header, parent, false);
        return new GroupViewHolder(header);
    }

    @Override
    RecyclerView.ViewHolder onCreatePromoDetailHeaderViewHolder(ViewGroup parent) {
        return new VHPromoDetailHolder(LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false));
    }

    @Override
    RecyclerView.ViewHolder onCreateJ4UOfferDetailHeaderViewHolder(ViewGroup parent) {
        return new VHJ4UOfferDetailHolder(LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false));
    }

    @Override
    RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ItemPodViewHolder(view, this);
    }

    /**
     * The loading row uses a fixed layout and a holder with no bindings.
     */
    @Override
    RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
        return new LoadingViewHolder(view);
    }

    /**
     * A BaseFilterGalleryFragment gets a click that opens its filter panel for its aisle type; any
     * other fragment is cast to BaseGalleryFragment, so a fragment of neither type throws
     * ClassCastException here.
     */
    @Override
    void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position, ProductObject obj) {
        if (getFragment() instanceof BaseFilterGalleryFragment) {
            final BaseFilterGalleryFragment frag = (BaseFilterGalleryFragment) getFragment();
            InstrumentationCallbacks.setOnClickListenerCalled(((HeaderViewHolder) viewHolder).mFilterContainer, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    frag.showFilterContainer(frag.getFilterAisleType());
                }
            });
        } else {
            ((BaseGalleryFragment) getFragment()).putSortClickListner(((HeaderViewHolder) viewHolder).mFilterContainer);

        }
        // The label shows the pod count, not getItemCount, so non-pod rows such as headers are
        // left out of the number; with no items at all the text is not updated.
        if(getItemCount()> 0)
        {
            ((HeaderViewHolder) viewHolder).tvResults.setText(getTotalPodCount()+" "+context.getString(R.string.item_found));
        }
    }

    @Override
    void onBindItemViewHolder(BaseViewHolder viewHolder, final ProductObject obj) {
        ItemPodViewHolder podViewHolder = (ItemPodViewHolder) viewHolder;
        podViewHolder.setOffers(obj, podViewHolder, this);
    }

    @Override
    void onBindGroupHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position, ProductObject item) {
        final GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        groupViewHolder.headerView.setText(item.getAisleName());
        groupViewHolder.headerParentView.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.bg_color)));
    }

    private String setSortText;

    public String getSetSortText() {
        return setSortText;
    }

    public void setSetSortText(String setSortText) {
        this.setSortText = setSortText;
    }



    /**
     * Plain holder for the loading row; it keeps no view references.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * BOGO info is hidden on every call whatever the flag, after the base class has applied its
     * own unavailable styling.
     */
    @Override
    public void setItemUnavailable(BaseViewHolder viewHolder, boolean flag) {
        super.setItemUnavailable(viewHolder, flag);
        ItemCarouselViewHolder pvh = (ItemCarouselViewHolder) viewHolder;
        pvh.tvBogoInfo.setVisibility(View.GONE);
    }

    @Override
    public void resetDefaultView(BaseViewHolder viewHolder) {
        super.resetDefaultView(viewHolder);
        viewHolder.rewardCardLayoutParentContainer.setVisibility(View.VISIBLE);
        viewHolder.item_unavailable.setVisibility(View.GONE);
    }

    /**
     * The holder must be an ItemPodViewHolder; the club price heading is replaced with the BOGO
     * text resource.
     */
    @Override
    void setBogoRewardCardMessage(BaseViewHolder holder, ProductObject item) {
        ((ItemPodViewHolder) holder).tvClubPriceHeading.setText(getContext().getResources().getString(R.string.pod_bogo_txt));
    }

    /**
     * The fragment must be a PromoCodeDetailFragment. The code line is only written when a promo
     * code exists, so otherwise it keeps whatever text the view already had.
     */
    @Override
    void onBindPromoDetailHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position, ProductObject obj) {
        final VHPromoDetailHolder vheader = (VHPromoDetailHolder) viewHolder;
        final PromoCode promoCode = ((PromoCodeDetailFragment) getFragment()).getPromoCode();
        // Picasso shows a placeholder scaled to the image box while loading and the plain
        // placeholder on failure.
        Picasso.with(getContext()).load(promoCode.getImageLink())
                .placeholder(getResizedPlaceHolderDrawable())
                .error(R.drawable.placeholder)
                .into(vheader.mPromoCodeImageView);

        vheader.mTitleTextView.setText(Utils.removeHTMLTag(promoCode.getTitle()));
        if (!TextUtils.isEmpty(promoCode.getPromoCode()))
            vheader.mCodeTextView.setText(getContext().getResources().getString(R.string.code) + " " + promoCode.getPromoCode());
        vheader.mDetailTexView.setText(promoCode.getOfferDescription());
        vheader.mDescriptionTextView.setText(Utils.removeHTMLTag(promoCode.getSubTitle()));

        InstrumentationCallbacks.setOnClickListenerCalled(vheader.mFilterContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PromoCodeDetailFragment) getFragment()).showFilterContainer(1);
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(vheader.mViewAllEligible, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PromoCodeDetailFragment) getFragment()).onViewAllEligibleItem();
            }
        });
        // The tag holds the action for the next tap: true means expand. Each bind resets to
        // collapsed; the first tap then shows the details with an up arrow and sets the tag to
        // false, and the next tap collapses again.
        vheader.mDealDetailContainer.setTag(true);
        vheader.mDetailTexView.setVisibility(View.GONE);
        vheader.mDealDetailContainer.setContentDescription("Offer Details Collapsed");
        InstrumentationCallbacks.setOnClickListenerCalled(vheader.mDealDetailContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isExpand = (boolean) view.getTag();
                if (isExpand) {
                    vheader.mDealDetailContainer.setContentDescription("Offer Details Expended");
                    vheader.mDealDetailContainer.announceForAccessibility("Offer Details Expended");
                } else {
                    vheader.mDealDetailContainer.setContentDescription("Offer Details Collapsed");
                    vheader.mDealDetailContainer.announceForAccessibility("Offer Details Collapsed");
                }
                vheader.mDetailTexView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                vheader.mArrowImageView.setImageResource(isExpand ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow);
                view.setTag(!isExpand);
            }
        });
        // The results line is only handled for gallery fragments; a count of 0 hides the
        // qualifying-items section entirely.
        if(getFragment() instanceof BaseGalleryFragment) {
            int count = getTotalPodCount();
            if(count > 0 ) {
                vheader.tvResults.setText(getTotalPodCount() + " " + context.getString(R.string.item_found));
                vheader.ll_qualifying_item.setVisibility(View.VISIBLE);
            }
            else {
                vheader.ll_qualifying_item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stretches the placeholder bitmap to the full screen width and the promo image height so it
     * fills the same box as the loaded image; the resource must be a BitmapDrawable or the cast
     * fails.
     */
    private Drawable getResizedPlaceHolderDrawable() {
        Bitmap icon = ((BitmapDrawable) getFragment().getResources().getDrawable(R.drawable.placeholder)).getBitmap();
        int targetHeight = getFragment().getResources().getDimensionPixelSize(R.dimen.promo_code_image_height);
        icon = Bitmap.createScaledBitmap(icon, getFragment().getResources().getDisplayMetrics().widthPixels, targetHeight, false);
        return new BitmapDrawable(getFragment().getResources(), icon);
    }

    /**
     * Same counting rule as in the purchases adapter: every row whose item type is 2 to 7 is
     * skipped and all others count.
     */
    public int getTotalPodCount() {
        int podCount = 0;
        for (ProductObject productObject : getProductObj()) {
            int itemType = productObject.getItemType();
            if (itemType == 3 ||
                    itemType == 4 ||
                    itemType == 2 ||
                    itemType == 5 ||
                    itemType == 6 ||
                    itemType == 7) {
                continue;
            }
            podCount++;
        }
        return podCount;
    }
}
