/*
 * Shows the header of an offer-detail product list, built on the shared product-pod adapter. The
 * header binding reads the current offer from the hosting OfferDetailsFragment and fills in the
 * title, description, disclaimer, usage, expiry, image and result count. It also wires the clip
 * button and the expandable details section. Clipping updates the offer in the local database and
 * in the UI before the network request runs, and the request's error callback rolls it back. The
 * bogo helpers write to two view fields that must already be set, and onQuantityChanged only
 * refreshes them when both are non-null.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.CartDBManager;
import com.dornerel.mcommerce.android.db.OffersDBManager;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleClipOffer;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.DisclaimerPreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.BaseGalleryFragment;
import com.dornerel.mcommerce.android.ui.BaseOfferGalleryFragment;
import com.dornerel.mcommerce.android.ui.BoxTopPopUpFragment;
import com.dornerel.mcommerce.android.ui.OfferDetailsFragment;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.TimeUtil;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.viewholders.VHJ4UOfferDetailHolder;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class J4UOfferDetailsProductPodAdapter extends NewProductPodAdapter {

    /**
     * Bogo description view; setupBogoText writes to it, so it must be non-null before that method
     * runs.
     */
    private TextView bogoDesc;
    /**
     * Bogo progress bar, filled as a percentage of the offer's bogo minimum.
     */
    private ProgressBar bogoProgress;

    /**
     * All arguments go unchanged to NewProductPodAdapter.
     */
    public J4UOfferDetailsProductPodAdapter(Context context, List<ProductObject> arrayList, BaseFragment parent, int which, int type) {
        super(context, arrayList, parent, which, type);
    }

    @Override
    void onBindJ4UOfferDetailHeaderViewHolder(RecyclerView.ViewHolder holder, int position, ProductObject item) {

        // The offer is read from the host fragment, not from the bound item, so the host must be
        // an OfferDetailsFragment or this cast throws ClassCastException.
        final VHJ4UOfferDetailHolder vheader = (VHJ4UOfferDetailHolder) holder;
        final OfferObject offerObject = ((OfferDetailsFragment) getFragment()).getOffer();
        if (offerObject != null) {
            // The coupon type is compared case-sensitively here, while setOfferDetailClipButton
            // ignores case. Only "pd" gets the offer_txt_pd heading, and every other type gets
            // offer_txt.
            if (offerObject.getCouponType().equals("pd")) {
                vheader.mTitleTextView.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_pd), offerObject.getPrice()));
            } else if (offerObject.getCouponType().equals("mf") || offerObject.getCouponType().equals("cc")) {
                vheader.mTitleTextView.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt), offerObject.getPrice()));

            } else {
                vheader.mTitleTextView.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt), offerObject.getPrice()));

            }

            vheader.mBrandTexView.setText(Html.fromHtml(offerObject.getTitle()));
            vheader.mDescriptionTextView.setText(Html.fromHtml(offerObject.getDesc()));
            final DisclaimerPreferences disclaimerPreferences = new DisclaimerPreferences(Settings.GetSingltone().getAppContext());
            vheader.mDetailTexView.setText(disclaimerPreferences.getOfferDisclaimer());
            // The match is case-insensitive, so "u" or "U" shows unlimited; any other value, or a
            // missing value, shows one-time.
            if (offerObject.getUsageType() != null) {
                if (offerObject.getUsageType().equalsIgnoreCase("u")) {

                    vheader.mUsageType.setText(getContext().getString(R.string.unlimited));

                } else {
                    vheader.mUsageType.setText(getContext().getString(R.string.one_time));
                }
            } else {
                vheader.mUsageType.setText(getContext().getString(R.string.one_time));
            }

            // The expiry is shown as a two-digit month and day plus a four-digit year, preceded by
            // the expires string. It is only set when the offer has an end date.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            if (offerObject.getEndDate() != null) {
                Date endOfDay = TimeUtil.getEndOfDayFromJSONString(offerObject.getEndDate());
                // The end-of-day time is passed as epoch milliseconds, which DateFormat.format
                // accepts as a Number.
                long endDateLong = endOfDay.getTime();
                vheader.mExpiry.setText(getContext().getString(R.string.expires) + " " + dateFormat.format(endDateLong));
            }
            // Status "C" marks the offer as clipped. This picks which of the clipped or unclipped
            // layouts is shown.
            setOfferDetailClipButton(vheader, offerObject.getStatus().equals("C"), offerObject);
            String imageUrl = offerObject.getImage();

            // The details section can only be expanded when a disclaimer exists; otherwise the
            // whole container is hidden.
            if (!TextUtils.isEmpty(disclaimerPreferences.getOfferDisclaimer())) {
                vheader.mDealDetailContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each tap flips the disclaimer's visibility, updates the accessibility
                        // description and announcement, and swaps the arrow between up and down.
                        if (vheader.mDetailTexView.getVisibility() == View.GONE) {
                            vheader.mDetailTexView.setVisibility(View.VISIBLE);
                            vheader.mDealDetailContainer.setContentDescription("Offer Details Expanded");
                            vheader.mDealDetailContainer.announceForAccessibility("Offer Details Expanded");
                            vheader.mArrowImageView.setBackgroundResource(R.drawable.ic_up_arrow);
                        } else {
                            vheader.mDetailTexView.setVisibility(View.GONE);
                            vheader.mDealDetailContainer.setContentDescription("Offer Details Collapsed");
                            vheader.mDealDetailContainer.announceForAccessibility("Offer Details Collapsed");
                            vheader.mArrowImageView.setBackgroundResource(R.drawable.ic_down_arrow);
                        }
                    }
                });
            } else {
                vheader.mDealDetailContainer.setVisibility(View.GONE);
            }
            showHideBogo(vheader, offerObject);

            vheader.btnClip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LoginPreferences preferences=new LoginPreferences(Settings.GetSingltone().getAppContext());
                    CartPreferences cartPreferences=new CartPreferences(Settings.GetSingltone().getAppContext());

                    // A signed-out user is sent to sign-in with the "offerdetail" source, and
                    // nothing is clipped.
                    if (!preferences.getIsLoggedIn()) {
                        Utils.launchSignin(getFragment(), "offerdetail");
                    } else {
                     if (!preferences.getIsLoggedIn() && cartPreferences.getIsErumsEnabled()) {
                        }
                     // Clipping only happens when the offer is not already "C", so repeated taps
                     // do not send duplicate requests.
                     if (!"C".equals(offerObject.getStatus())) {
                            UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
                            // The clip is applied to the database and UI first, so the button
                            // switches at once; onError below reverts it to "U".
                            updateClipStatus(offerObject, vheader, "C");

                            AnalyticsReporter.reportAction(AnalyticsAction.OFFER_CLIPPED,
                                    AnalyticsReporter.mapWith(DataKeys.OFFER, offerObject));

                            new HandleClipOffer(new HandleClipOffer.HandleClipOfferNWDelegate() {
                                @Override
                                public void onClipped() {

                                }

                                @Override
                                public void onError(NetworkError errorMsg) {
                                    Toast.makeText(Settings.GetSingltone().getAppContext(), Settings.GetSingltone()
                                            .getAppContext()
                                            .getString( R.string.clip_error), Toast.LENGTH_SHORT)
                                            .show();
                                    // Revert the optimistic clip when the request fails
                                    updateClipStatus(offerObject, vheader, "U");
                                }
                            }, offerObject, userPreferences.getStoreId()).startNwConnection();

                            // The opt-in popup opens only when the user has not opted in and the
                            // offer's sub-program equals "07", ignoring case. It opens right after
                            // the request starts, without waiting for the result.
                            if (!userPreferences.isUserBoxTopOfferOptInFlag()
                                    && offerObject.getOfferSubPgm().equalsIgnoreCase("07")) {
                                getFragment().addFragment(BoxTopPopUpFragment.newInstance(),
                                                BoxTopPopUpFragment.class.getName(),
                                                getFragment().getTag());
                            }
                        }
                    }
                }
            });

            // The filter tap casts the host to BaseOfferGalleryFragment, so the host must also be
            // of that type.
            vheader.mFilterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseOfferGalleryFragment) getFragment()).showFilterContainer(1);
                }
            });

            // The text shows the total pod count, not the adapter's item count, which only decides
            // whether the text is set.
            if (getItemCount() > 0) {
                vheader.mTvResults.setText(getTotalPodCount() + " " + getContext().getString(R.string.item_found));
            }
            // The image URL joins the J4U image base and the offer's image path with "/". The
            // image is resized to 200x200 and center-cropped, with a placeholder while loading and
            // a fallback drawable on error.
            Picasso.with(getContext())
                    .load(Settings.getJ4UImageUrl() + "/" + imageUrl)
                    .placeholder(R.drawable.placeholder)
                    .resize(200, 200)
                    .centerCrop()
                    .error(R.drawable.not_available_and_product_details)
                    .into(vheader.mOfferImageView);
        }

        // The qualifying-items row is shown only for gallery hosts with at least one item; for
        // other hosts its visibility is left as it was.
        if (getFragment() instanceof BaseGalleryFragment) {
            if (getItemCount() > 0) {
                vheader.ll_qualifying_item.setVisibility(View.VISIBLE);
            } else {
                vheader.ll_qualifying_item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts the cart quantity for products tied to this offer and stores it on the offer. It then
     * fills the bogo progress bar and text. The bogo minimum must be non-zero, or the integer
     * division throws ArithmeticException.
     */
    private void setupBogoText(OfferObject offerObject) {

        int quantityCountForProductsInCart = new CartDBManager().getQuantityCountForProductsInCart(offerObject.getId());
        offerObject.setBogoAdded(quantityCountForProductsInCart);

        // This is an integer percentage: with 1 added and a minimum of 2, 1*100/2 gives 50. Adding
        // more than the minimum gives a value above 100.
        bogoProgress.setProgress(offerObject.getBogoAdded() * 100 / offerObject.getBogoMin());

        // The remaining count is clamped at zero and bolded. For example, a minimum of 2 with 3
        // added shows 0.
        String bogoText = getContext().getString(R.string.offer_detail_bogo, "<b>" + (Math.max((offerObject.getBogoMin() - offerObject.getBogoAdded()), 0)) + "</b>", offerObject.getPrice());

        // The flagged fromHtml overload exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bogoDesc.setText(Html.fromHtml(bogoText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            bogoDesc.setText(Html.fromHtml(bogoText));
        }
    }

    /**
     * Meant to be called when cart quantities change. It re-reads the offer from the host fragment
     * and recomputes the bogo display only when both bogo views exist.
     */
    public void onQuantityChanged() {
        final OfferObject offerObject = ((OfferDetailsFragment) getFragment()).getOffer();
        if (bogoProgress != null && bogoDesc != null)
            setupBogoText(offerObject);
    }

    /**
     * Sets the clipped and unclipped layouts to opposite visibility and fills both the button text
     * and the clipped-state text. Coupon types match case-insensitively: "pd" uses the pd strings,
     * and every other type uses the general strings.
     */
    private void setOfferDetailClipButton(VHJ4UOfferDetailHolder holder, boolean isClipped, OfferObject offerObject) {
        holder.unclippedLayout.setVisibility(isClipped ? View.GONE : View.VISIBLE);
        holder.clippedLayout.setVisibility(isClipped ? View.VISIBLE : View.GONE);
        if (offerObject.getCouponType().equalsIgnoreCase("pd")) {
            holder.btnClip.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_pd), offerObject.getPrice()));
            holder.clippedOfferText.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_pd_clipped), offerObject.getPrice()));
        } else if (offerObject.getCouponType().equalsIgnoreCase("mf") || offerObject.getCouponType().equalsIgnoreCase("cc")) {
            holder.btnClip.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt), offerObject.getPrice()));
            holder.clippedOfferText.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_clipped), offerObject.getPrice()));
        } else {
            holder.btnClip.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt), offerObject.getPrice()));
            holder.clippedOfferText.setText(String.format(Settings.GetSingltone().getAppContext().getString(R.string.offer_txt_clipped), offerObject.getPrice()));
        }
    }

    /**
     * Writes the new status to the offers database, keeping the provider, external id, sub-program
     * and hire fields. It then updates the in-memory offer and the header views. The final
     * notifyDataSetChanged rebinds every row, so the header is bound again from the fragment's
     * offer.
     */
    private void updateClipStatus(OfferObject offerObject, VHJ4UOfferDetailHolder holder, String status) {

        new OffersDBManager().updateOfferDetailsByOfferId(offerObject.getId() + "", status, null, null, offerObject.getOfferProvider(), offerObject.getExtlOfferId(), offerObject.getSubPgm(),offerObject.getHireCategories(),offerObject.getHireEvents());
        offerObject.setStatus(status);
        showHideBogo(holder, offerObject);
        setOfferDetailClipButton(holder, status.equals("C"), offerObject);
        notifyDataSetChanged();
    }

    private void showHideBogo(VHJ4UOfferDetailHolder holder, OfferObject offerObject) {
    }

}
