/*
 * Binds one card for each entry of offerList, a footer where the entry's id is null, and sets each
 * card's clip button and tap listeners every time it is bound. A clip first writes status C to the
 * offers database and to the object, flips and redraws the card, and then sends the clip request.
 * Its delegate stays in clipDelegates until the answer comes. On success the outside listener is
 * told; on failure the status goes back to U in both places and every card is rebound. A card's
 * clip side comes from the status alone.
 */
package com.dornerel.mcommerce.android.adapters;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.OffersDBManager;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.nwhandler.HandleClipOffer;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.ui.OfferDetailsFragment;
import com.dornerel.mcommerce.android.ui.PLProductDetailFragment;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Carousel of a product's digital offers on the product details screen. Each card shows the offer
 * with a clip button; clipping flips the card to its clipped side. A tap on a card opens the
 * offer's details. A last card without an offer id is the footer that opens all the offers.
 */
public class OfferCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Which of the two card kinds an entry gets depends only on whether its id is null.
     */
    private static final int TYPE_OFFER = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Told when an offer of the carousel was clipped.
     */
    public interface ClipButtonClickListener {
        void onClick();
    }

    private final Context context;
    private ArrayList<OfferObject> offerList;
    /**
     * An animator resource id, inflated anew for each clip.
     */
    private final int flipAnimator;
    private final BaseFragment fragment;
    private final String productId;
    /**
     * Optional; while it is null, a successful clip is not reported outside.
     */
    private ClipButtonClickListener clipButtonClickListener;
    /**
     * Delegates of the clip requests under way, kept so the handlers' weak references hold.
     */
    private final ArrayList<HandleClipOffer.HandleClipOfferNWDelegate> clipDelegates = new ArrayList<>();

    /**
     * @param flipAnimator the animator that flips a card once its offer is clipped
     * @param productId    the product the offers belong to
     */
    public OfferCarouselAdapter(Context context, ArrayList<OfferObject> offerList, int flipAnimator,
                                BaseFragment fragment, String productId) {
        this.context = context;
        this.offerList = offerList;
        this.flipAnimator = flipAnimator;
        this.fragment = fragment;
        this.productId = productId;
    }

    /**
     * Shows the given offers instead of the ones shown.
     */
    public void setOfferList(ArrayList<OfferObject> offerList) {
        // The whole carousel is rebound. The list is held as given, so later changes to it show on
        // the next bind.
        this.offerList = offerList;
        notifyDataSetChanged();
    }

    public void setOnClipButtonClickListener(ClipButtonClickListener listener) {
        this.clipButtonClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a null id is drawn as the footer wherever it sits in the list.
        return offerList.get(position).getId() == null ? TYPE_FOOTER : TYPE_OFFER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.offer_carousel_footer, parent, false));
        }
        return new OfferHolder(inflater.inflate(R.layout.offer_carousel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // Only a PLProductDetailFragment can open all the offers; under any other fragment a
            // footer tap does nothing.
            InstrumentationCallbacks.setOnClickListenerCalled(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment instanceof PLProductDetailFragment) {
                        ((PLProductDetailFragment) fragment).viewAllOffers();
                    }
                }
            });
            return;
        }
        final OfferHolder offerHolder = (OfferHolder) holder;
        final OfferObject offer = offerList.get(position);
        offerHolder.price.setText(offerPriceText(offer, false));
        // A null description shows as empty text; any other is read as HTML.
        offerHolder.desc.setText(offer.getDesc() == null ? "" : Html.fromHtml(offer.getDesc()));
        // The image URL is the J4U base URL, a slash and the offer's image name. The placeholder
        // shows while loading and when loading fails.
        Picasso.with(context).load(Settings.getJ4UImageUrl() + "/" + offer.getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(offerHolder.image);
        // Set from the status on every bind, since a recycled card may still show another offer's
        // clipped side.
        showClipState(offerHolder, offer);

        // The listeners are set again on each bind, so a recycled card acts on the offer it shows
        // now.
        InstrumentationCallbacks.setOnClickListenerCalled(offerHolder.btnClip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip(offerHolder, offer);
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(offerHolder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.addFragment(OfferDetailsFragment.newInstance(offer, productId),
                        OfferDetailsFragment.class.getName(), fragment.getTag());
            }
        });
    }

    /**
     * @return the offer's price line: the "pd" coupons read as a price, the others as savings
     */
    private String offerPriceText(OfferObject offer, boolean clipped) {
        int text;
        // The coupon type and the clipped flag pick one of four strings. A pd coupon, in any case,
        // that is clipped gives offer_txt_pd_clipped; an unclipped coupon of another type gives
        // offer_txt. The price fills the string's format slot.
        if ("pd".equalsIgnoreCase(offer.getCouponType())) {
            text = clipped ? R.string.offer_txt_pd_clipped : R.string.offer_txt_pd;
        } else {
            text = clipped ? R.string.offer_txt_clipped : R.string.offer_txt;
        }
        return String.format(context.getString(text), offer.getPrice());
    }

    private void showClipState(OfferHolder holder, OfferObject offer) {
        // Status C in any case counts as clipped: the button hides and the clipped text shows. The
        // clipped text is set even while it is hidden.
        boolean clipped = "C".equalsIgnoreCase(offer.getStatus());
        holder.btnClip.setVisibility(clipped ? View.GONE : View.VISIBLE);
        holder.clipped.setVisibility(clipped ? View.VISIBLE : View.GONE);
        holder.clipped.setText(offerPriceText(offer, true));
    }

    /**
     * Clips the offer for the signed-in user: stored and shown as clipped at once, and put back
     * when the request fails. A signed-out user is asked to sign in.
     */
    private void clip(final OfferHolder holder, final OfferObject offer) {
        // A signed-out user is sent to sign in with the source productdetail, and nothing is
        // stored or sent.
        if (!new LoginPreferences(Settings.GetSingltone().getAppContext()).getIsLoggedIn()) {
            Utils.launchSignin(fragment, "productdetail");
            return;
        }
        // The database and the object are marked C before the request, so the card reads as
        // clipped at once and stays so if the list is rebound while waiting.
        new OffersDBManager().updateOfferDetailsByOfferId(offer.getId(), "C", null, null, null, null, null, null, null);
        offer.setStatus("C");
        // The product id is put on the offer before the offer goes into the analytics map.
        offer.setProductId(productId);
        AnalyticsReporter.reportAction(AnalyticsAction.OFFER_CLIPPED, AnalyticsReporter.mapWith(DataKeys.OFFER, offer));

        // The flip and showClipState work on this holder directly, without notifying the adapter,
        // so only this card changes.
        Animator flip = AnimatorInflater.loadAnimator(context, flipAnimator);
        flip.setTarget(holder.itemView);
        flip.start();
        showClipState(holder, offer);

        HandleClipOffer.HandleClipOfferNWDelegate delegate = new HandleClipOffer.HandleClipOfferNWDelegate() {
            @Override
            public void onClipped() {
                // Each answer takes its delegate out of the list, on success and on failure alike.
                clipDelegates.remove(this);
                if (clipButtonClickListener != null) {
                    clipButtonClickListener.onClick();
                }
            }

            @Override
            public void onError(NetworkError error) {
                clipDelegates.remove(this);
                Toast.makeText(context, context.getString(R.string.clip_error), Toast.LENGTH_SHORT).show();
                // Undoes the early marking: status U goes to the database and the object, and
                // rebinding every card shows this offer's clip button again.
                new OffersDBManager().updateOfferDetailsByOfferId(offer.getId(), "U", null, null, null, null, null, null, null);
                offer.setStatus("U");
                notifyDataSetChanged();
            }
        };
        clipDelegates.add(delegate);
        // The request carries the offer and the store id saved in the user preferences.
        new HandleClipOffer(delegate, offer, new UserPreferences(Settings.GetSingltone().getAppContext()).getStoreId())
                .startNwConnection();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return offerList == null ? 0 : offerList.size();
    }

    class OfferHolder extends RecyclerView.ViewHolder {
        TextView price;
        TextView desc;
        ImageView image;
        Button btnClip;
        TextView clipped;

        OfferHolder(View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.offer_price);
            desc = itemView.findViewById(R.id.offer_desc);
            image = itemView.findViewById(R.id.offer_image);
            btnClip = itemView.findViewById(R.id.button_clip);
            clipped = itemView.findViewById(R.id.clipped_offer_text);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
