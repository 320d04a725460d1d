/*
 * Binds the offer and reward-card area of a product cell shown in a carousel or pod list.
 * setOffers chooses one of three layouts: no usable offers, a single offer with clip text, or a
 * multi-coupon summary. It also wires the unclip tap to clip the first offer. That tap sends a
 * logged-out user to sign-in; otherwise it marks the offer clipped locally, reports analytics and
 * sends the clip request, rolling back on error. setRewardCardVisibility sets the club-price
 * heading and promo line, and moves the offer area below the promo text or the image through
 * layout params shared with showBogoUI and hideBogoUI. Results differ for the
 * pl_carousel_item_cell root layout and for the ItemPodViewHolder subclass.
 */
package com.dornerel.mcommerce.android.viewholders;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.BaseAdapter;
import com.dornerel.mcommerce.android.adapters.NewItemCarouselAdapter;
import com.dornerel.mcommerce.android.db.OffersDBManager;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleClipOffer;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.ui.BoxTopPopUpFragment;
import com.dornerel.mcommerce.android.ui.MyLastOrderFragment;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.ProductUIUtil;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;

/**
 * Overrides BaseViewHolder's offer, reward-card and banner hooks; ItemPodViewHolder reuses all of
 * this and only replaces the banner methods.
 */
public class ItemCarouselViewHolder extends BaseViewHolder {
    public ImageView ivOfferClipped;
    public View ll_offer_unclip_text;
    public View ll_offer_clipped_text;
    private RelativeLayout ll_offer_clip_text;
    private TextView txt_offer_text;
    private TextView txt_offer_clip_text;
    public TextView txt_offer_clip_shop_text;
    public FrameLayout offer_view_parent_layout;
    public LinearLayout llmultipleCoupons;
    public ImageView ivMultipleCoupons;
    public TextView txt_view_all_offers;
    public TextView tvClubPriceHeading;
    /**
     * Kept so the root layout id can be checked after construction, since pl_carousel_item_cell
     * roots skip the bogo repositioning.
     */
    private final View rootView;
    public TextView tvBogoInfo;
    /**
     * Layout params of the offer clip area. They are captured only when the root is not
     * pl_carousel_item_cell and stay null otherwise. showBogoUI and hideBogoUI change them in
     * place to set what the area sits below.
     */
    private RelativeLayout.LayoutParams offer_parent_layout_params;
    /**
     * Null when the inflated layout has no ivJ4UBanner, which is why showJ4Banner and hideJ4Banner
     * check it first.
     */
    private ImageView ivJ4UBanner;

    public ItemCarouselViewHolder(View itemView, BaseAdapter adapter) {
        super(itemView, adapter);
        rootView = itemView;
        ll_offer_unclip_text = itemView.findViewById(R.id.ll_offer_unclip_text);
        txt_offer_text = (TextView) itemView.findViewById(R.id.txt_offer_text);
        ivOfferClipped = (ImageView) itemView.findViewById(R.id.ivOfferClipped);
        txt_offer_clip_text = (TextView) itemView.findViewById(R.id.txt_offer_clip_text);
        tvClubPriceHeading = (TextView) itemView.findViewById(R.id.tvCartHeading);
        txt_offer_clip_shop_text = (TextView) itemView.findViewById(R.id.txt_offer_clip_shop_text);
        // OR-ing in UNDERLINE_TEXT_FLAG adds the underline while keeping the view's existing paint
        // flags.
        txt_offer_clip_shop_text.setPaintFlags(txt_offer_clip_shop_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ll_offer_clipped_text = itemView.findViewById(R.id.ll_offer_clipped_text);
        ll_offer_clip_text = (RelativeLayout) itemView.findViewById(R.id.ll_offer_clip_text);
        // Captured once here; the cast assumes ll_offer_clip_text sits in a RelativeLayout in
        // every non pl_carousel_item_cell layout.
        if (rootView.getId() != R.id.pl_carousel_item_cell) {
            offer_parent_layout_params = (RelativeLayout.LayoutParams) ll_offer_clip_text.getLayoutParams();
        }
        offer_view_parent_layout = (FrameLayout) itemView.findViewById(R.id.offer_view_parent_layout);
        llmultipleCoupons = (LinearLayout) itemView.findViewById(R.id.llmultipleCoupons);
        ivMultipleCoupons = (ImageView) itemView.findViewById(R.id.ivMultipleCoupons);
        txt_view_all_offers = (TextView) itemView.findViewById(R.id.txt_view_all_offers);
        tvBogoInfo = (TextView) itemView.findViewById(R.id.tvBogoInfo);
        txt_view_all_offers.setPaintFlags(txt_view_all_offers.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ivJ4UBanner = (ImageView) itemView.findViewById(R.id.ivJ4UBanner);
    }

    @Override
    public void setOffers(ProductObject product, final BaseViewHolder baseViewHolder, BaseAdapter adapter) {
        // The passed holder is cast to this class, so callers must pass an ItemCarouselViewHolder
        // or subclass, or a ClassCastException follows.
        final ItemCarouselViewHolder viewHolder = (ItemCarouselViewHolder) baseViewHolder;
        final ProductObject currProduct = product;
        final BaseAdapter baseAdapter = adapter;
        // Offers show only for a non-null product with a non-empty offer list whose size differs
        // from the NONE ordinal and a price above zero. A zero price, for example, falls through
        // to the hidden-offer branch.
        if (currProduct != null && currProduct.getAvailableOffers() != null && !currProduct.getAvailableOffers().isEmpty()
                && (currProduct.getAvailableOffers().size() != Constants.OFFERS_STATUS.NONE.ordinal()) && currProduct.getPrice() > 0) {
            showJ4Banner();
            int clippedOffersCount = ProductUIUtil.getClippedOffersCount(currProduct.getAvailableOffers());
            // A list size equal to the SINGLE ordinal gets clip text for the first offer; every
            // other size gets the multi-coupon summary.
            if (currProduct.getAvailableOffers().size() == Constants.OFFERS_STATUS.SINGLE.ordinal()) {
                viewHolder.offer_view_parent_layout.setVisibility(View.VISIBLE);
                viewHolder.ll_offer_clip_text.setVisibility(View.VISIBLE);
                viewHolder.ll_offer_unclip_text.setVisibility(View.VISIBLE);
                viewHolder.llmultipleCoupons.setVisibility(View.GONE);
                viewHolder.ivMultipleCoupons.setVisibility(View.GONE);
                viewHolder.txt_view_all_offers.setVisibility(View.GONE);
                // Type "pd" uses its own format string; "mf", "cc" and any other type all format
                // the first offer's price with offer_txt.
                if (((OfferObject) currProduct.getAvailableOffers().get(0)).getCouponType().equals("pd")) {
                    viewHolder.txt_offer_text.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_pd), ((OfferObject) currProduct.getAvailableOffers().get(0)).getPrice()));
                } else if (((OfferObject) currProduct.getAvailableOffers().get(0)).getCouponType().equals("mf") || ((OfferObject) currProduct.getAvailableOffers().get(0)).getCouponType().equals("cc")) {
                    viewHolder.txt_offer_text.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt), ((OfferObject) currProduct.getAvailableOffers().get(0)).getPrice()));
                } else {
                    viewHolder.txt_offer_text.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt), ((OfferObject) currProduct.getAvailableOffers().get(0)).getPrice()));
                }
                // Appending " button" makes accessibility services announce the offer text as
                // tappable.
                viewHolder.txt_offer_text.setContentDescription(viewHolder.txt_offer_text.getText() + " button");
                // "C" is the clipped status that the tap handler below sets. A clipped offer gets
                // clipped wording and the adapter's clipped view; otherwise the clipped indicator
                // views are hidden.
                if (((OfferObject) currProduct.getAvailableOffers().get(0)).getStatus().equalsIgnoreCase("C")) {
                    if (((OfferObject) currProduct.getAvailableOffers().get(0)).getCouponType().equals("pd")) {
                        txt_offer_clip_text.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_pd_clipped), ((OfferObject) currProduct.getAvailableOffers().get(0)).getPrice()));
                    } else if (((OfferObject) currProduct.getAvailableOffers().get(0)).getCouponType().equals("mf") || ((OfferObject) currProduct.getAvailableOffers().get(0)).getCouponType().equals("cc")) {
                        txt_offer_clip_text.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_clipped), ((OfferObject) currProduct.getAvailableOffers().get(0)).getPrice()));
                    } else {
                        txt_offer_clip_text.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_clipped), ((OfferObject) currProduct.getAvailableOffers().get(0)).getPrice()));
                    }
                    // The adapter performs the visual switch to the clipped state, the same call
                    // the network success callback makes.
                    adapter.offerClippedView(viewHolder);
                } else {
                    viewHolder.ll_offer_clipped_text.setVisibility(View.GONE);
                    viewHolder.ivOfferClipped.setVisibility(View.GONE);
                }
            } else {
                // Pod cells collapse the unclip row with GONE, while other cells use INVISIBLE so
                // the row keeps its space.
                viewHolder.ll_offer_unclip_text.setVisibility(baseViewHolder instanceof ItemPodViewHolder ? View.GONE : View.INVISIBLE);
                viewHolder.ll_offer_clip_text.setVisibility(View.VISIBLE);
                int size = currProduct.getAvailableOffers().size();
                viewHolder.ivOfferClipped.setVisibility(View.GONE);
                viewHolder.ll_offer_clipped_text.setVisibility(View.GONE);
                viewHolder.offer_view_parent_layout.setVisibility(View.VISIBLE);
                viewHolder.txt_view_all_offers.setVisibility(View.VISIBLE);
                viewHolder.llmultipleCoupons.setVisibility(View.VISIBLE);
                viewHolder.ivMultipleCoupons.setVisibility(View.VISIBLE);
                // Example: 2 of 5 offers clipped gives multiple_offers_clipped with "2" and "5";
                // none clipped gives multiple_offers_unClipped with "5". A size not above 1 keeps
                // the current text.
                if (size > 1) {
                    String multipleOffersText = clippedOffersCount > 0 ? adapter.getContext().getString(R.string.multiple_offers_clipped, Integer.toString(clippedOffersCount), Integer.toString(size)) : adapter.getContext().getString(R.string.multiple_offers_unClipped, Integer.toString(size));
                    viewHolder.txt_view_all_offers.setText(multipleOffersText);
                }
                // Tapping the view-all link replays a click on the whole cell, so it follows the
                // cell's own click handling.
                InstrumentationCallbacks.setOnClickListenerCalled(viewHolder.txt_view_all_offers, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.itemView.performClick();
                    }
                });
            }
        } else {
            // No usable offers: the banner and offer views are hidden. The clip area is GONE in
            // pod cells, and the parent offer layout is GONE for pod cells or MyLastOrderFragment.
            // Otherwise both are INVISIBLE and keep their space.
            hideJ4Banner();
            viewHolder.ll_offer_clip_text.setVisibility(baseViewHolder instanceof ItemPodViewHolder ? View.GONE : View.INVISIBLE);
            viewHolder.txt_view_all_offers.setVisibility(View.GONE);
            viewHolder.llmultipleCoupons.setVisibility(View.GONE);
            viewHolder.ivMultipleCoupons.setVisibility(View.GONE);
            viewHolder.offer_view_parent_layout.setVisibility((!(baseViewHolder instanceof ItemPodViewHolder) && !(adapter.getFragment() instanceof MyLastOrderFragment))
                    ? View.INVISIBLE : View.GONE);
        }

        // Installed on every bind, whichever branch ran above, and always acts on the first offer
        // in the list.
        InstrumentationCallbacks.setOnClickListenerCalled(viewHolder.ll_offer_unclip_text, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginPreferences prefs = new LoginPreferences(Settings.GetSingltone().getAppContext());
                CartPreferences cartPrefs = new CartPreferences(Settings.GetSingltone().getAppContext());
                // A logged-out user is sent to sign-in and nothing is clipped.
                if (!prefs.getIsLoggedIn()) {
                    baseAdapter.launchSignIn();
                } else {
                    if (!prefs.getIsLoggedIn() && cartPrefs.getIsErumsEnabled()) {

                    } else {

                        // The clip is applied optimistically. The stored offer row and the
                        // in-memory offer are set to "C" and the label changed before the request
                        // runs; onError resets both to "U".
                        final UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
                        OffersDBManager offersDBManager = new OffersDBManager();
                        offersDBManager.updateOfferDetailsByOfferId(((OfferObject) currProduct.getAvailableOffers().get(0)).getId(),
                                "C", null, null, null, null,
                                null, null, null);
                        ((OfferObject) currProduct.getAvailableOffers().get(0)).setStatus("C");
                        txt_offer_clip_text.setText("Applied: " + ((OfferObject) currProduct.getAvailableOffers().get(0)).getDesc());
                        ((OfferObject) currProduct.getAvailableOffers().get(0)).setProductId(currProduct.getProductId());
                        // Reported at tap time, before the server answers, so a later failure has
                        // still been recorded as a clip.
                        AnalyticsReporter.reportAction(AnalyticsAction.OFFER_CLIPPED,
                                AnalyticsReporter.mapWith(DataKeys.OFFER, currProduct.getAvailableOffers().get(0)));
                        // Sent with the user's stored store id. On success the adapter redraws
                        // this cell as clipped and receives the offer id through
                        // applyOfferToOtherProducts.
                        new HandleClipOffer(new HandleClipOffer.HandleClipOfferNWDelegate() {
                            @Override
                            public void onClipped() {
                                baseAdapter.offerClippedView(viewHolder);
                                baseAdapter.applyOfferToOtherProducts(((OfferObject) currProduct.getAvailableOffers().get(0)).getId());
                            }

                            @Override
                            public void onError(NetworkError error) {
                                // On failure a short toast appears and both the database row and
                                // the model go back to "U", so the next bind takes the unclipped
                                // branch.
                                Toast.makeText(Settings.GetSingltone().getAppContext(),
                                        Settings.GetSingltone().getAppContext().getString(R.string.clip_error), Toast.LENGTH_SHORT).show();
                                OffersDBManager offersDBManager = new OffersDBManager();
                                offersDBManager.updateOfferDetailsByOfferId(((OfferObject) currProduct.getAvailableOffers().get(0)).getId(),
                                        "U", null, null, null, null,
                                        null, null, null);
                                ((OfferObject) currProduct.getAvailableOffers().get(0)).setStatus("U");
                            }
                        }, (OfferObject) currProduct.getAvailableOffers().get(0), userPreferences.getStoreId()).startNwConnection();
                        // Runs right after the request starts, without waiting for its result. A
                        // user not opted in to box-top offers who clips an offer with sub-program
                        // "07" gets a BoxTopPopUpFragment added, passing the current fragment's
                        // tag.
                        if (!userPreferences.isUserBoxTopOfferOptInFlag() && ((OfferObject) currProduct
                                .getAvailableOffers().get(0)).getOfferSubPgm().equalsIgnoreCase("07")) {
                            BoxTopPopUpFragment boxTopPopUpFragment = new BoxTopPopUpFragment();
                            baseAdapter.getFragment().addFragment(boxTopPopUpFragment, BoxTopPopUpFragment.class.getName(),
                                    baseAdapter.getFragment().getTag());
                        }
                    }
                }
            }
        });
    }

    /**
     * Three cases: reward card with a prize, reward card without one, and no reward card. The
     * promo line shows only when its data exists and the root is not pl_carousel_item_cell, which
     * also keeps offer_parent_layout_params non-null for showBogoUI.
     */
    @Override
    public void setRewardCardVisibility(boolean isRewardCard, boolean haveRewardPrize, ProductObject product) {
        if (isRewardCard && haveRewardPrize) {
            tvClubPriceHeading.setVisibility(View.VISIBLE);
            tvClubPriceHeading.setText(R.string.reward_card_price);
            rewardContainer.setVisibility(View.VISIBLE);
            // Example: promo text and end date both present fill expired_reward_card_string with
            // the text, then the date; if either is empty, the promo line is hidden.
            if (product != null && !TextUtils.isEmpty(product.getPromoEndDate(true)) && !TextUtils.isEmpty(product.getPromoText())
                    && rootView.getId() != R.id.pl_carousel_item_cell) {
                showBogoUI();
                ((ItemCarouselViewHolder) this).tvBogoInfo.setText(String.format(Settings.GetSingltone().getAppContext()
                        .getString(R.string.expired_reward_card_string), product.getPromoText(), product.getPromoEndDate(true)));
            } else {
                hideBogoUI();
            }
        } else if (isRewardCard && !haveRewardPrize) {
            tvClubPriceHeading.setVisibility(View.VISIBLE);
            tvClubPriceHeading.setText(R.string.pod_bogo_txt);
            // Without a prize only the promo end date is needed, and it is formatted into
            // expired_bogo_string.
            if (product != null && !TextUtils.isEmpty(product.getPromoEndDate(true)) && rootView.getId() != R.id.pl_carousel_item_cell) {
                showBogoUI();
                ((ItemCarouselViewHolder) this).tvBogoInfo.setText(String.format(Settings.GetSingltone().getAppContext()
                        .getString(R.string.expired_bogo_string), product.getPromoEndDate(true)));
            } else {
                hideBogoUI();
            }
            rewardContainer.setVisibility(View.VISIBLE);
        } else if (!isRewardCard) {
            // With no reward card, the heading and reward container are INVISIBLE, holding their
            // space, in NewItemCarouselAdapter cells not shown by MyLastOrderFragment; elsewhere
            // they are GONE.
            tvClubPriceHeading.setVisibility(getAdapter() instanceof NewItemCarouselAdapter &&
                    !(getAdapter().getFragment() instanceof MyLastOrderFragment) ? View.INVISIBLE : View.GONE);
            rewardContainer.setVisibility(getAdapter() instanceof NewItemCarouselAdapter &&
                    !(getAdapter().getFragment() instanceof MyLastOrderFragment) ? View.INVISIBLE : View.GONE);
            hideBogoUI();
        }
    }

    /**
     * Shows the promo line and anchors the offer clip area below it. It relies on
     * offer_parent_layout_params, so it runs only for non pl_carousel_item_cell roots.
     */
    private void showBogoUI() {
        ((ItemCarouselViewHolder) this).tvBogoInfo.setVisibility(View.VISIBLE);
        offer_parent_layout_params.addRule(RelativeLayout.BELOW, R.id.tvBogoInfo);
    }

    /**
     * Hides the promo line and anchors the offer area below rel_img instead; the guard skips
     * layouts where no params were captured.
     */
    private void hideBogoUI() {
        ((ItemCarouselViewHolder) this).tvBogoInfo.setVisibility(View.GONE);
        if (rootView.getId() != R.id.pl_carousel_item_cell) {
            offer_parent_layout_params.addRule(RelativeLayout.BELOW, R.id.rel_img);
        }
    }

    @Override
    public void showJ4Banner() {
        if (ivJ4UBanner != null) {
            ivJ4UBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideJ4Banner() {
        if (ivJ4UBanner != null) {
            ivJ4UBanner.setVisibility(View.GONE);
        }
    }
}
