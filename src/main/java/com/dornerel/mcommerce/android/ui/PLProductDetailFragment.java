package com.dornerel.mcommerce.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.CarouselItemDecoration;
import com.dornerel.mcommerce.android.adapters.NewItemCarouselAdapter;
import com.dornerel.mcommerce.android.adapters.OfferCarouselAdapter;
import com.dornerel.mcommerce.android.adapters.ProductDetailsExpandableListAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.db.OffersDBManager;
import com.dornerel.mcommerce.android.db.ProductDBManager;
import com.dornerel.mcommerce.android.listener.CartItemUpdateEvent;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductDetail;
import com.dornerel.mcommerce.android.model.ProductDetailGroup;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleProductByAisleId;
import com.dornerel.mcommerce.android.nwhandler.HandleProductDetailsByProductID;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.util.AdobeTargetUtils;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.ImageLinkUtil;
import com.dornerel.mcommerce.android.util.ListUtil;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.ProductUIUtil;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.StringUtils;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.widget.CustomButton;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CustomButton.CustomButtonInterface so the add/plus/minus control in add_button_layout
 * calls back into this fragment for taps, edit mode and cart updates.
 */
public class PLProductDetailFragment extends BaseGalleryFragment implements CustomButton.CustomButtonInterface {

    /**
     * Milliseconds to wait after the last plus or minus tap before the quantity is checked. Each
     * tap removes the pending check and posts a new one, so taps at 0, 200 and 400 ms produce one
     * check at about 900 ms.
     */
    private static final int Delay = 500;
    boolean isPriceDescrptionToHide;
    private View rewardContainer;
    private String productId;
    private String productUpc;
    private ExpandableListView xpListViewDetails;
    private ImageView ivWarning;
    private TextView ivWarningText;
    /**
     * Set by setProp65UI and read by parseDetails to mark the Prop 65 row in the details list with
     * a warning icon.
     */
    private boolean isProp65WarningIconRequired = false;
    private ImageView imageProduct, imageProductCopy;
    private TextView tvDesc;
    private TextView tvPrice;
    private EditText etQuant;
    private TextView tvPromoPrice;
    private TextView tvPricePerOunce;
    private Button btnPlus;
    private Button btnAdd;
    private TextView tvStatus;
    private ProgressBar progress;
    private ViewGroup linearProductDet;
    private OnDetailItemChangeInCart detCallBack;
    private CustomButton btnAddParentView;
    private TextView tvBogoInfo;
    private TextView tvClubPriceMessage;
    private View specialMessageLayout;
    private boolean is_a_scan_call = false;
    private String currentFragTAG = "";
    private String callingFragTAG = "";
    private String barcode;
    private ProductObject product;
    private String imageLink;
    private String productName;
    private String warningText;
    private TextView tvCouponsclipped;
    private TextView selected_offer_text;
    private TextView selected_more_offer_text;
    private RecyclerView mOfferCarouselRecyclerView;
    private ArrayList<OfferObject> availableOffers;
    private OfferCarouselAdapter plOfferCarouselAdapter;
    private int animTime = 600;//Animation Time
    private static final int DEFAULT_ANIM_TIME = 600;
    /**
     * Time of the last accepted Add tap; taps less than 400 ms after it are ignored.
     */
    private long btnClickTS = 0;
    public boolean isFromMyCart = false;
    private String sellByWeight;
    private int displayType;
    private boolean isFromLastOrder;
    private TextView scanResult;
    private JSONArray productDetails;
    private JSONArray nutritionalValue;
    /**
     * Lets the anonymous click listener pass the fragment itself to Utils.launchSignin, since
     * inside the listener "this" is the listener.
     */
    private PLProductDetailFragment thisFragment;
    /**
     * Holds the delayed button_click_checker posts so a new plus or minus tap can cancel the
     * pending check before reposting it.
     */
    private Handler animHandler = new Handler();
    private TextView tvClubPriceHeading;
    private LayoutInflater vi;
    private View relatedProductsParentLayout;
    private String aisleId;
    private TextView tvViewAllRelatedProduct;
    private NewItemCarouselAdapter adapter;
    /**
     * Two placeholders: the aisle id matched with LIKE, and a product name to leave out so the
     * current product does not appear among its own related products.
     */
    private String sql_selection = "aisleid Like ? and product_name !=?";
    /**
     * Replaced by {aisleId, productName} in onCreateView and getRelatedProducts once an aisle id
     * is known, which fills both placeholders of sql_selection.
     */
    private String[] SQL_SELECTIONARG = new String[]{"22"};
    private String tableName = "product";
    /**
     * Result of the last fetchRelatedData query; getRelatedProducts treats an empty list as a
     * reason to fetch the aisle's products over the network.
     */
    private ArrayList<ProductObject> arrayProductObject = new ArrayList<>();
    private String title;
    /**
     * Root view from onCreateView, kept for scrolling and so the network callback in
     * getRelatedProducts can rebuild the related carousel.
     */
    private View currentView;


    /**
     * The host activity must implement OnDetailItemChangeInCart; any other host fails here with a
     * ClassCastException instead of later, when onNetworkResultModifyCart calls detCallBack.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            detCallBack = (OnDetailItemChangeInCart) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(this.activity.toString()
                    + " must implement OnDetailItemChangeInCart");
        }
    }

    @Override
    public void sortByOption(int sortMode) {
        startProgressDialog("Please wait...", Settings.GetSingltone().getUiContext());
        endProgressDialog();
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void fetchData() {

    }

    /**
     * A non-empty barcode makes onActivityCreated skip both the local and the network detail
     * loading.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;

    }

    /**
     * Requires a non-null product, since its getters are called at once. The JSON strings are
     * parsed into fresh arrays, so each call discards rows appended to the previous arrays. If
     * nutrition parses but details are malformed, the exception is printed and the nutrition array
     * is kept while productDetails keeps its previous value.
     */
    public void setProduct(ProductObject product) {
        this.product = product;
        productId = product.getProductId();
        productName = product.getName();
        imageLink = ImageLinkUtil.adjustImageLink(product.getImageUrl
                (ProductObject.ProductImageDimensions.DETAILS));

        try {
            if (!TextUtils.isEmpty(product.getNutritionDetails())) {
                JSONArray arr = new JSONArray(product.getNutritionDetails());
                nutritionalValue = arr;

            }

            if (!TextUtils.isEmpty(product.getProductDetails())) {
                JSONArray arr = new JSONArray(product.getProductDetails());
                productDetails = arr;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * When true before the details list is built, initProductDetailsList opens the More group and
     * scrolls down to the warning without a tap.
     */
    private boolean isProp65Clicked = false;
    private boolean isProp65WarningTypeCD = false;

    public void setProp65Clicked(boolean prop65Click) {
        isProp65Clicked = prop65Click;
    }

    /**
     * Reads the launch arguments before initViews runs, because initViews uses displayType,
     * sellByWeight, availableOffers and SQL_SELECTIONARG. displayType is unboxed from the bundle,
     * so callers must supply it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pl_product_detail, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = (String) bundle.get("id");
            productName = (String) bundle.get("name");
            // Swaps the thumbnail size in the image URL: a link containing "100x100" becomes the
            // same link with "200x200", matching the 200 by 200 resize in setValues; a missing
            // link becomes "".
            imageLink = bundle.get("imagelink") != null ? ((String) bundle.get("imagelink")).replaceAll("100x100", "200x200") : "";
            sellByWeight = (String) bundle.get("sellByWeight");
            displayType = (int) bundle.get("displayType");
            isFromLastOrder = bundle.getBoolean("isfromlastoder");
            // Offers arrive as a JSON string; the TypeToken gives Gson the full
            // ArrayList<OfferObject> type, which a plain class literal cannot carry. The UPC is
            // read only in this branch, and refreshOffersData uses it only when offers exist.
            if (!bundle.getString("availableOffers", "").isEmpty()) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<OfferObject>>() {
                }.getType();
                availableOffers = gson.fromJson(bundle.getString("availableOffers"), type);
                productUpc = (String) bundle.get("upc");
            }

            // With an aisle id, the related-products query gets both of its arguments: this aisle,
            // and this product's name to exclude.
            if (bundle.getString("aisleId") != null) {
                aisleId = bundle.getString("aisleId");
                SQL_SELECTIONARG = new String[]{aisleId, productName};
            }
        }
        initViews(v);
        AnalyticsReporter.trackState(AnalyticsScreen.PRODUCT_DETAIL, AnalyticsReporter.mapWith(DataKeys.PRODUCT, product));
        return v;
    }

    @Override
    protected void initViews(View v) {
        // The base class binds its own gallery views first; the fields below are then looked up in
        // the same inflated layout.
        super.initViews(v);
        currentView = v;
        thisFragment = this;

        btnAddParentView = v.findViewById(R.id.add_button_layout);
        btnAddParentView.setCustomButtonInterface(this);
        linearProductDet = v.findViewById(R.id.linearProductDet);
        xpListViewDetails = v.findViewById(R.id.xListViewDetails);
        selected_offer_text = v.findViewById(R.id.txt_offer_text);
        selected_more_offer_text = v.findViewById(R.id.txt_more_text);
        imageProduct = v.findViewById(R.id.imageProduct);
        imageProductCopy = v.findViewById(R.id.imageProductCopy);
        ivWarningText = v.findViewById(R.id.ivWarningText);
        ivWarning = v.findViewById(R.id.ivWarning);
        tvViewAllRelatedProduct = v.findViewById(R.id.tvViewAllRelatedProduct);
        // ORs the underline flag into the existing paint flags so the link-style text keeps any
        // flags already set.
        tvViewAllRelatedProduct.setPaintFlags(tvViewAllRelatedProduct.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        InstrumentationCallbacks.setOnClickListenerCalled(tvViewAllRelatedProduct, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchRelatedFragment();
            }
        });

        tvDesc = v.findViewById(R.id.tvDesc);
        tvPrice = v.findViewById(R.id.tvPrice);
        tvPromoPrice = v.findViewById(R.id.tvPromoPrice);
        tvPricePerOunce = v.findViewById(R.id.tvPricePerOunce);
        tvBogoInfo = v.findViewById(R.id.tvBogoInfo);
        scanResult = v.findViewById(R.id.txt_scan_result);
        progress = v.findViewById(R.id.progress);
        tvStatus = v.findViewById(R.id.tvProductStatus);
        btnPlus = v.findViewById(R.id.btnPlus);

        etQuant = v.findViewById(R.id.etQuantityNotEditable);
        // Done closes the keyboard without the full-screen extract editor, and the "Update" label
        // appears on that key; pressing it reaches the editor-action listener set below.
        etQuant.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        etQuant.setImeActionLabel("Update", EditorInfo.IME_ACTION_DONE);

        btnAdd = v.findViewById(R.id.btnAdd);
        rewardContainer = v.findViewById(R.id.reward_description_container);
        tvClubPriceHeading = v.findViewById(R.id.tvCartHeading);
        tvClubPriceMessage = v.findViewById(R.id.tvClubPriceMessage);
        specialMessageLayout = v.findViewById(R.id.specialMessageLayout);
        mOfferCarouselRecyclerView = v.findViewById(R.id.offer_carousel_recycler_view);
        tvCouponsclipped = v.findViewById(R.id.tv_offer_clip_count);

        // The offer carousel is set up only when offers were passed in. The adapter is created
        // without a list and filled by setOfferDataToUI, which caps it at 30 items.
        if(availableOffers != null && !availableOffers.isEmpty() && availableOffers.size()!=Constants.OFFERS_STATUS.NONE.ordinal()) {
            setOfferClippedCount();
            mOfferCarouselRecyclerView.addItemDecoration(new CarouselItemDecoration(getActivity()));
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
            mOfferCarouselRecyclerView.setLayoutManager(horizontalLayoutManager);
            plOfferCarouselAdapter = new OfferCarouselAdapter(getActivity(), null,
                    R.animator.flip, this, productId);
            mOfferCarouselRecyclerView.setAdapter(plOfferCarouselAdapter);
            setOfferDataToUI(availableOffers);

            plOfferCarouselAdapter.setOnClipButtonClickListener(new OfferCarouselAdapter.ClipButtonClickListener() {
                @Override
                public void onClick() {
                }
            });
        }


        // Decimal entry is used only when displayType is 2 and sellByWeight is "W" in any case;
        // sellByWeight is only read when displayType is 2. Example: displayType 2 with "w" allows
        // up to four characters such as "2.50", any other case allows two digits such as "12".
        int mode = displayType == 2 ? (sellByWeight.equalsIgnoreCase("W") ? InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_NUMBER_VARIATION_NORMAL) : InputType.TYPE_NUMBER_VARIATION_NORMAL;
        boolean byWeight = mode == InputType.TYPE_NUMBER_FLAG_DECIMAL;
        InputFilter[] fArray = new InputFilter[1];
        if (byWeight) {
            etQuant.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // No sign and a decimal point allowed, so weights like "1.5" can be typed but
            // negatives cannot.
            etQuant.setKeyListener(DigitsKeyListener.getInstance(false, true));
            fArray[0] = new InputFilter.LengthFilter(4);
            etQuant.setFilters(fArray);
        } else {
            etQuant.setInputType(InputType.TYPE_CLASS_NUMBER);
            fArray[0] = new InputFilter.LengthFilter(2);
            etQuant.setFilters(fArray);
        }

        // Runs before the quantity setup; with no product yet, setValues shows only the image and
        // name and leaves prices empty.
        setValues();
        if (product != null) {
            // The returned string is used as the cart quantity for this product ID, with an empty
            // string meaning the product is not in the cart.
            String quantity = Settings.doesProductIdExist(product.getProductId());
            setQuantityUI(quantity, btnAdd, !TextUtils.isEmpty(quantity), product.getOldQuantity(), true);
        }


        InstrumentationCallbacks.setOnClickListenerCalled(btnAdd,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: with taps at 0 ms and 300 ms the second is dropped, while a tap at 450
                // ms is accepted and becomes the new reference time.
                if (System.currentTimeMillis() - btnClickTS > 400) {
                    btnClickTS = System.currentTimeMillis();
                    try {
                        LoginPreferences lp = new LoginPreferences(Settings.GetSingltone().getAppContext());
                        CartPreferences cp = new CartPreferences(Settings.GetSingltone().getAppContext());
                        // A guest who is neither logged in nor has the erums flag enabled is sent
                        // to sign-in; anyone else gets the analytics event, the spinner and the
                        // add animation.
                        if (!lp.getIsLoggedIn() && !cp.getIsErumsEnabled()) {
                            Utils.launchSignin(thisFragment, "productdetail");
                        } else {
                            AnalyticsReporter.reportAction(AnalyticsAction.ADD_TO_CART, AnalyticsReporter.mapWith(DataKeys.PRODUCT, product));

                            btnAddParentView.rotateSpinner();
                            btnAddParentView.addItemAnimation(v);
                            sellByWeight.equalsIgnoreCase("W");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        etQuant.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Names the change by comparing the typed quantity with the stored one. With
                    // stored 2: typed 3 gives "add_quantity", 1 gives "remove_quantity", 0 gives
                    // "scRemove", 2 gives "No Update". updateButtonStatus keeps this name except
                    // when it treats the field as a removal, and analytics later reports it.
                    product.setActionName(product.getLocalChangeQty() > product.getQuantity() ? "add_quantity" :
                            product.getLocalChangeQty() < product.getQuantity()
                                    ? (product.getLocalChangeQty() == 0 ? "scRemove" : "remove_quantity") : "No Update");
                    checkQuantityUpdate(true);
                    return true;
                }
                return false;
            }
        });

        etQuant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors every text change, including setText calls from the plus and minus handlers,
            // into the product's local quantity. An empty field stores 0, and text that is not a
            // number throws, is printed and leaves the previous value.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    float qty = 0;
                    if (!TextUtils.isEmpty(etQuant.getText().toString().trim())) {
                        qty = Float.valueOf(etQuant.getText().toString().trim());
                    }
                    product.setLocalChangeQty(qty);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Fills the related carousel from the local product table straight away;
        // getRelatedProducts may rebuild it later once an aisle's products have been fetched.
        if (SQL_SELECTIONARG != null) {
            setRelatedProductsCarousel(v);
        }
    }


    /**
     * The string resource receives three values, the offer count, the clipped count and the offer
     * count again; with 5 offers of which 2 are clipped it gets "5", "2", "5".
     */
    public void setOfferClippedCount() {
        if(availableOffers != null && !availableOffers.isEmpty() && availableOffers.size()!=Constants.OFFERS_STATUS.NONE.ordinal()) {
            int clippedCount = ProductUIUtil.getClippedOffersCount(availableOffers);
            tvCouponsclipped.setVisibility(View.VISIBLE);
            tvCouponsclipped.setText(getContext().getString(R.string.prod_detail_no_of_coupons_clipped, Integer.toString(availableOffers.size()),
                    Integer.toString(clippedCount), Integer.toString(availableOffers.size())));
        }
    }

    /**
     * Counts offers with status "C". The loop breaks at the first clipped offer found while the
     * label is hidden, after showing its description, so counting continues past it only when the
     * label was already visible. Example: hidden label and statuses [C, C] gives one count and no
     * "more" link; visible label gives two and shows the link.
     */
    private void setFirstOfferSelectedText() {
        int clippedCount = 0;
        for (OfferObject offer : availableOffers) {
            if(offer.getStatus().equalsIgnoreCase("C")) {
                clippedCount +=1;
                if(selected_offer_text.getVisibility() == View.GONE) {
                    selected_offer_text.setVisibility(View.VISIBLE);
                    selected_offer_text.setText(offer.getDesc());
                    selected_offer_text.setContentDescription(offer.getDesc() + " button");
                    break;
                }
            }
        }
        if(clippedCount > 1) {
            selected_more_offer_text.setVisibility(View.VISIBLE);
            selected_more_offer_text.setPaintFlags(selected_more_offer_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Shows at most 30 offers. With 45 offers, the first 30 are copied and a footer row is added
     * to the copy; with 12, all are copied and the footer removal is run on the original list
     * instead. An empty list skips both footer calls.
     */
    private void setOfferDataToUI(ArrayList<OfferObject> offersList){

        ArrayList<OfferObject> clonedList = new ArrayList<>();
        int count = offersList.size() >= 30?30:offersList.size();
        for(int i = 0; i < count; i++ ){
            clonedList.add(offersList.get(i));
        }
        if(clonedList.size() >= 30){
            addOfferFooterRow(clonedList);
        }else{
            if(!offersList.isEmpty()) {
                removeOfferFooterRow(offersList);
            }
        }

        plOfferCarouselAdapter.setOfferList(clonedList);
    }

    /**
     * The delayed check after plus and minus taps; false tells updateButtonStatus that the change
     * did not come from the keyboard.
     */
    private Runnable button_click_checker = new Runnable() {
        @Override
        public void run() {
            checkQuantityUpdate(false);
        }
    };

    /**
     * Only whole numbers are stepped: text such as "1.5" or "" fails Integer.parseInt, is logged,
     * and nothing changes. At the max_item_display_count value the tap is ignored, so the count
     * cannot go past that limit.
     */
    @Override
    public void onPlusButtonClick() {
        try {
            int count = Integer.parseInt(etQuant.getText().toString());
            if (count < getResources().getInteger(R.integer.max_item_display_count)) {
                product.setActionName("add_quantity");
                btnAddParentView.showNextView(etQuant);
                etQuant.setText(String.valueOf(Integer.parseInt(etQuant.getText().toString()) + 1));
                animHandler.removeCallbacks(button_click_checker);
                animHandler.postDelayed(button_click_checker, Delay);
            }
        } catch (Exception e) {
            Log.d(TAG, "onPlusButtonClick: " + e);
        }
    }

    /**
     * Taps at zero are ignored. Going from "1" to "0" is handled like any other step, and the
     * delayed updateButtonStatus then treats the "0" as a removal. Parsing failures are swallowed
     * without logging.
     */
    @Override
    public void onMinusButtonClick() {
        try {
            int count = Integer.parseInt(etQuant.getText().toString());
            if (count >= 1) {
                product.setActionName("remove_quantity");
                btnAddParentView.showNextView(etQuant);
                if (etQuant.getText().toString().equalsIgnoreCase("1")) {
                    etQuant.setText(String.valueOf(count - 1));
                    animHandler.removeCallbacks(button_click_checker);
                    animHandler.postDelayed(button_click_checker, Delay);
                } else if (!etQuant.getText().toString().equalsIgnoreCase("")) {
                    etQuant.setText(String.valueOf(count - 1));
                    animHandler.removeCallbacks(button_click_checker);
                    animHandler.postDelayed(button_click_checker, Delay);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the product and the network handler are used; the view and the two flags from the
     * button are not passed on.
     */
    @Override
    public void updateServerFromInterface(ProductObject pObject, View v,
                                          boolean isFromAddItem, boolean forceRefresh, CustomButton.UpdateItemNWHandler updateItemNWHandler) {
        modifyMyCartQuantity(pObject, updateItemNWHandler);
    }

    /**
     * The quantity label was tapped, so the shared button switches to its editable field.
     */
    @Override
    public void nonEditableEditTextClick() {
        btnAddParentView.showEditView(etQuant);
    }

    /**
     * New quantity is 1, or the last-order quantity when the screen was opened from a past order
     * and that quantity is non-zero: a last-order quantity of 3 sets old quantity, quantity and
     * field to 3. The cart request is sent before the accessibility and animation steps, and any
     * exception after it is swallowed, so a failed animation still leaves the item added.
     */
    @Override
    public void addItemToCart(View v, CustomButton.UpdateItemNWHandler mUpdateItemNWHandler) {
        try {
            product.setOldQuantity((isFromLastOrder && product.getQuantity() != 0) ? product.getQuantity() : 1);
            product.setQuantity((isFromLastOrder && product.getQuantity() != 0) ? product.getQuantity() : 1);
            product.setActionName("scAdd");
            modifyMyCartQuantity(product, mUpdateItemNWHandler);
            btnAdd.announceForAccessibility("Item Added");
            btnAdd.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            btnAdd.requestFocus();
            btnAdd.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            // Math.round turns the float quantity into an int so the field shows "3" and not
            // "3.0".
            etQuant.setText(Integer.toString(Math.round((isFromLastOrder && product.getQuantity() != 0) ? product.getQuantity() : 1)));
            ((MainActivity) getActivity()).makeFlyAnimation(imageProductCopy, btnAdd);
        } catch (Exception e) {

        }
    }

    @Override
    public void checkQuantityUpdate(boolean isFromEditText) {
        updateButtonStatus(isFromEditText);
    }

    /**
     * Locks the Add button when the order is being modified, no slot is selected (0) and the
     * product has a non-zero restricted value, and hides the status text. Needs a non-null
     * product.
     */
    private void checkRestrictedStatus() {
        if (isInModifyOrderMode() && getModifySlotSelected() == 0 && product.getRestrictedValue() != 0) {
            btnAdd.setClickable(false);
            btnAdd.setEnabled(false);
            btnAdd.setTextColor(Color.parseColor("#333b46"));
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * && binds tighter than ||, and callers pass isExistsInCart as "quantity is non-empty", so any
     * non-empty quantity, "0" included, shows the in-cart state; only an empty one shows the Add
     * button. The old and isFromMyCart parameters are not read.
     */
    private void setQuantityUI(String quantity, Button btnAdd, boolean isExistsInCart, float old, boolean isFromMyCart) {
        if ((!TextUtils.isEmpty(quantity))
                && !quantity.equalsIgnoreCase("0") || isExistsInCart) {
            product.setQuantity(Float.parseFloat(quantity));
            btnAddParentView.hideAddButtonView(View.GONE);
            // Whole numbers lose their decimal part: "2.0" becomes "2" while a weight such as
            // "1.5" is shown as it stands. The label then shows that text followed by the
            // space_in_cart string, and the editable field is hidden.
            if (Double.parseDouble(quantity) == Math.floor(Double.parseDouble(quantity))
                    && !Double.isInfinite(Double.parseDouble(quantity))) {
                double qntyInInteger = Double.parseDouble(quantity);
                etQuant.setText(String.valueOf(Math.round(qntyInInteger)));
            } else {
                etQuant.setText(String.valueOf(quantity));
            }
            btnAddParentView.tvQuantity.setText(etQuant.getText().toString().trim() + getContext().getResources().getString(R.string.space_in_cart));
            btnAddParentView.tvQuantity.setVisibility(View.VISIBLE);
            etQuant.setVisibility(View.GONE);

            // Dims the plus button at the ninety_nine resource value to signal the top of the
            // range; below it the button is fully opaque again.
            if (etQuant.getText().toString().equals(getResources().getString(R.string.ninety_nine))) {
                btnPlus.animate().alpha(0.5f);
            } else
                btnPlus.animate().alpha(1.0f);

        } else if (btnAdd != null) {  //Not added to cart
            // Reached only when the quantity is empty, with a non-null button; the control goes
            // back to its Add state.
            btnAddParentView.showAddButtonView();

        }
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

    }

    /**
     * The same image goes into imageProduct and into imageProductCopy; the copy is what
     * addItemToCart hands to the fly-to-cart animation, so the visible image stays in place.
     */
    private void setValues() {

        Picasso.with(activity).load(imageLink)
                .placeholder(R.drawable.placeholder)
                .resize(200, 200).centerCrop()
                .error(R.drawable.not_available_and_product_details)
                .into(imageProduct);

        Picasso.with(activity).load(imageLink)
                .placeholder(R.drawable.placeholder)
                .resize(200, 200).centerCrop()
                .error(R.drawable.not_available_and_product_details)
                .into(imageProductCopy);

        tvDesc.setText(productName);
        // Until a product exists, only image and name are shown; the network callback in
        // onActivityCreated calls this again once the product is parsed.
        if (product == null) {
            return;
        }
        // A quantity of 0 is priced as 1, so an item not yet in the cart shows its unit price.
        ProductObject.PriceWrapper price = product.displayPriceForQty(product.getQuantity() == 0 ? 1 : product.getQuantity());
        tvPrice.setText(price.price);

        tvPricePerOunce.setVisibility(TextUtils.isEmpty(price.perUnitPrice) ? View.INVISIBLE : View.VISIBLE);
        tvPricePerOunce.setText("(" + StringUtils.lowerCaseWords(price.perUnitPrice) + ")");

        // Spoken price: "/" becomes a space and a leading zero after "$" is dropped, so "$0.99/lb"
        // is read from "$.99 lb".
        String contentDesc = price.price.replaceAll("/", " ");
        if (contentDesc.startsWith("$") && contentDesc.charAt(1) == '0') {
            contentDesc = contentDesc.replaceFirst("0", "");
        }
        tvPrice.setContentDescription(contentDesc);

        // "/" becomes " per " unless the text ends in "each". Example: "$0.25/oz" becomes "$0.25
        // per oz", then "$.25 per oz", and the unit step below turns it into "$.25 per ounce ".
        String desciptionOfPricePerUnit = price.perUnitPrice.toLowerCase();
        String perPriceDesc = desciptionOfPricePerUnit.replaceAll("/", desciptionOfPricePerUnit.endsWith("each") ? " " : " per ");

        if (perPriceDesc.startsWith("$") && perPriceDesc.charAt(1) == '0') {
            perPriceDesc = perPriceDesc.replaceFirst("0", "");
        }
        if (perPriceDesc.contains("approx.")) {
            perPriceDesc = perPriceDesc.replaceAll("approx.", "approximately");
        }

        // Only the last word is replaced with a spoken unit name: lb and lbs forms become pound or
        // pounds, fluid-ounce forms become "fluid ounce", and oz forms become "ounce". The ounce
        // test is separate but cannot match after a fluid-ounce swap, because the last word is
        // then "fluid ounce".
        String[] arrays = perPriceDesc.split(" ");
        if (arrays[arrays.length - 1].equalsIgnoreCase("lb") || arrays[arrays.length - 1].equalsIgnoreCase("lb.")) {
            arrays[arrays.length - 1] = "pound";
        } else if (arrays[arrays.length - 1].equalsIgnoreCase("lbs") || arrays[arrays.length - 1].equalsIgnoreCase("lbs.")) {
            arrays[arrays.length - 1] = "pounds";
        } else if (arrays[arrays.length - 1].equalsIgnoreCase("fl.oz") || arrays[arrays.length - 1].equalsIgnoreCase("fl.oz.") || arrays[arrays.length - 1].equalsIgnoreCase("fl. oz") || arrays[arrays.length - 1].equalsIgnoreCase("fl. oz.")) {
            arrays[arrays.length - 1] = "fluid ounce";
        }
        if (arrays[arrays.length - 1].equalsIgnoreCase("oz")
                || arrays[arrays.length - 1].equalsIgnoreCase("oz.")) {
            arrays[arrays.length - 1] = "ounce";
        }
        // Words are joined with a space after each one, including the last.
        StringBuilder builder = new StringBuilder();
        for (String subStr : arrays) {
            builder.append(subStr + " ");
        }
        tvPricePerOunce.setContentDescription(builder.toString());

        product.getProductPromo(ProductObject.PromoEndDateFormat.NUMERIC_MONTH);
        // The promo price is the higher amount here: with a display price of 2.99 and promo price
        // 3.49 of type "P", tvPrice shows "$3.49" struck through and tvPromoPrice shows "$2.99".
        // Both get spoken labels saying which price is which.
        if (product.getPromoPrice() != 0.0 && price.priceWithoutSymbol < product.getPromoPrice() &&
                product.getPromoType().equalsIgnoreCase("P")) {
            //Original Price
            tvPrice.setText(String.format("$%.2f", product.getPromoPrice()));
            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setTypeface(null, Typeface.NORMAL);

            //Promo Price
            tvPromoPrice.setVisibility(View.VISIBLE);
            tvPromoPrice.setText(price.price);

            tvPrice.setContentDescription("Original Price: " + tvPrice.getText());
            tvPromoPrice.setContentDescription("Promo Price: " + tvPromoPrice.getText());
            AdobeTargetUtils.AdobeTargetTestingCode(tvPrice, tvPromoPrice, product, true);
        }
        AdobeTargetUtils.AdobeTargetTestingCode(tvPrice, tvPromoPrice, product, true);
    }

    private void setPriceDescription(TextView priceDescription, boolean
            isRUPPrice, int price) {

        tvPricePerOunce.setVisibility(View.VISIBLE);

    }

    /**
     * Three paths: a barcode skips loading, a product that already has detail JSON is drawn at
     * once, and otherwise the product is fetched by ID and drawn in the callback. setPromos at the
     * end runs on every path, so on the network path it first sees the product as it was before
     * the fetch and is run again in the callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (TextUtils.isEmpty(barcode)) {

            if (!TextUtils.isEmpty(aisleId))
                getRelatedProducts(aisleId);


            if (product != null && !TextUtils.isEmpty(product.getProductDetails())) {
                setTitlePage(product.getShelfName());
                // Re-parsing gives fresh detail arrays, so the warning row added below is appended
                // once to a new array rather than again to an old one. setProp65UI must run before
                // the flag test that follows.
                setProduct(product);
                setProp65UI(product);
                if (isProp65WarningTypeCD) {
                    warningText = product.getProp65WarningText();
                    // Builds a JSON object holding the warning header and the plain text of the
                    // HTML warning, then appends it to the details list.
                    JSONObject js = null;
                    try {
                        js = new JSONObject();
                        js.put("header", getResources().getString(R.string.prop_65_warning));
                        js.put("value", Html.fromHtml(warningText).toString());
                        productDetails.put(js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                drawView(productDetails, nutritionalValue);
            } else {
                startProgressDialog("Please wait...", Settings.GetSingltone().getUiContext());
                HandleProductDetailsByProductID.ProductByIDNWHandler productByIdNw = new HandleProductDetailsByProductID.ProductByIDNWHandler() {
                    @Override
                    public void onNetworkResultProductByID(final JSONObject productObj, final JSONArray productDetails, final JSONArray nutritionDetails) {
                        setProp65UI(productObj);

                        // An aisle id from the response is used only when none came with the
                        // arguments, so the related products are not fetched twice.
                        if (!TextUtils.isEmpty(productObj.optString("aisleId"))
                                && TextUtils.isEmpty(aisleId)) {
                            aisleId = productObj.optString("aisleId");
                            getRelatedProducts(aisleId);
                        }

                        // The parsed product replaces any earlier one and is what setValues,
                        // setPromos and the cart methods work on from here.
                        product = new ProductParser().parseEachProduct(productObj);
                        setValues();
                        setPromos(product);

                        if (isProp65WarningTypeCD) {
                            if (productObj.optString("prop65WarningText").contains(" WWW")) {
                                warningText = productObj.optString("prop65WarningText").replace(" WWW", " HTTPS://WWW");
                            } else {
                                warningText = productObj.optString("prop65WarningText");
                            }
                            JSONObject js = null;
                            try {
                                js = new JSONObject();
                                js.put("header", getResources().getString(R.string.prop_65_warning));
                                js.put("value", Html.fromHtml(warningText).toString());
                                productDetails.put(js);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        drawView(productDetails, nutritionDetails);
                        setTitlePage(productObj.optString("shelfName"));

                        checkRestrictedStatus();
                        endProgressDialog();
                    }

                    @Override
                    public void onError(NetworkError e) {
                        endProgressDialog();
                    }
                };

                new HandleProductDetailsByProductID(productByIdNw, productId).startNwConnection();
            }
            checkRestrictedStatus();
        } else {
            Log.e(TAG, "Scan fragment should find its own product using the bar code!!!!");
        }
        setPromos(product);

    }

    /**
     * A "P" promo whose promo price is above the current price shows the reward-card heading, plus
     * an end-date note when both end date and promo text exist. Type "B" or "M" shows the BOGO
     * heading and, with an end date, its note. Any other type hides both. A null product only
     * resets the price colour, clears the heading and hides the special-message layout.
     */
    private void setPromos(ProductObject productObject) {
        if (productObject != null) {
            if (productObject.getPromoPrice() != 0.0 && productObject.getPrice() < productObject.getPromoPrice() &&
                    productObject.getPromoType().equalsIgnoreCase("P")) {
                // Repeats the conditions of the enclosing test; the headings are shown only when
                // it holds.
                if (productObject.getPromoPrice() != 0.0 && productObject.getPrice() < productObject.getPromoPrice()) {

                    tvClubPriceHeading.setVisibility(View.VISIBLE);
                    tvClubPriceHeading.setText(R.string.reward_card_price);
                    rewardContainer.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(productObject.getPromoEndDate(true)) && !TextUtils.isEmpty(productObject.getPromoText())) {
                        tvBogoInfo.setVisibility(View.VISIBLE);
                        tvBogoInfo.setText(String.format(getString(R.string.expired_reward_card_string),
                                productObject.getPromoText(), productObject.getPromoEndDate(true)));
                    }
                } else {
                    tvClubPriceHeading.setVisibility(View.GONE);
                    rewardContainer.setVisibility(View.GONE);
                }
            } else if (productObject.getPromoType().equalsIgnoreCase("B") ||
                    productObject.getPromoType().equalsIgnoreCase("M")) {

                // For "B" and "M" the promo price is not checked; the promo type alone chooses the
                // BOGO heading.
                tvClubPriceHeading.setText(R.string.pod_bogo_txt);
                tvClubPriceHeading.setVisibility(View.VISIBLE);
                rewardContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(productObject.getPromoEndDate(true))) {
                    tvBogoInfo.setVisibility(View.VISIBLE);
                    tvBogoInfo.setText(String.format(getString(R.string.expired_bogo_string), productObject.getPromoEndDate(true)));
                }
            } else {
                tvClubPriceHeading.setVisibility(View.GONE);
                rewardContainer.setVisibility(View.GONE);
                tvBogoInfo.setVisibility(View.GONE);
            }

        } else {
            tvPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.product_name_color));
            tvClubPriceHeading.setText("");
            specialMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the aisle over the network only when the last local query found nothing, or when a
     * "shopByAisle" fragment exists that is not a PlShopByAisleFragmentRedesign. initViews has
     * already run the local query, so when local rows exist and no such fragment exists, nothing
     * is fetched. On success the carousel is rebuilt by querying the local table again, not from
     * the received list.
     */
    private void getRelatedProducts(String aisleId) {

        SQL_SELECTIONARG = new String[]{aisleId, productName};
        Fragment fragment = activity.fm.findFragmentByTag("shopByAisle");
        if ((arrayProductObject != null && arrayProductObject.size() == 0) ||
                (fragment != null && !(fragment instanceof PlShopByAisleFragmentRedesign))) {

            startProgressDialog("Please wait...", Settings.GetSingltone().getUiContext());

            HandleProductByAisleId.ProductByAisleIdNWDelegate delegate = new HandleProductByAisleId.ProductByAisleIdNWDelegate() {
                @Override
                public void onAisleProductsReceived(List<ProductObject> aisleProducts) {
                    setRelatedProductsCarousel(currentView);
                    endProgressDialog();
                }

                @Override
                public void onError(NetworkError error) {
                    endProgressDialog();
                }
            };

            new HandleProductByAisleId(delegate, aisleId).startNwConnection();
        }

    }


    /**
     * Keeps the title so onHiddenChanged can restore the action bar when the fragment is shown
     * again.
     */
    private void setTitlePage(String titleValue) {
        title = titleValue;
        final ActionBarProperties bCVisibility = new ActionBarProperties(View.VISIBLE,
                View.GONE, View.GONE, title);
        bCVisibility.setCrossButtonVisible(false);
        showCustomActionBar(true, this, null, bCVisibility);
    }


    /**
     * Only request 1 draws details and checks the restriction; the progress dialog is closed for
     * every request id.
     */
    public void onNetworkResult(int requestId, String errMsg, String productName, final JSONArray productDetails,
                                final JSONArray nutritionDetails) {

        if (requestId == 1) {
            drawView(productDetails, nutritionDetails);
            checkRestrictedStatus();
        }
        endProgressDialog();
    }

    /**
     * Shows the details container before filling it; parseDetails builds the groups and attaches
     * the adapter.
     */
    private void drawView(JSONArray productDetails, JSONArray nutritionDetails) {
        vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        linearProductDet.setVisibility(View.VISIBLE);

        parseDetails(productDetails, nutritionDetails);
        endProgressDialog();
    }

    /**
     * Type "C" with the icon flag shows the icon and the text and sets both flags; "C" alone shows
     * only the text and sets only the type flag. Neither method sets a flag back to false.
     */
    private void setProp65UI(ProductObject productObject) {
        if (productObject.getProp65WarningTypeCD().equalsIgnoreCase("C") && productObject.isProp65WarningIconRequired()) {
            ivWarning.setVisibility(View.VISIBLE);
            ivWarningText.setVisibility(View.VISIBLE);
            isProp65WarningIconRequired = true;
            isProp65WarningTypeCD = true;
        } else if (productObject.getProp65WarningTypeCD().equalsIgnoreCase("C")) {
            ivWarningText.setVisibility(View.VISIBLE);
            isProp65WarningTypeCD = true;
        }
    }

    /**
     * Same rules as the ProductObject version, read from raw JSON: optString gives "" for a
     * missing key, and the icon flag must be the string "true".
     */
    private void setProp65UI(JSONObject productObject) {
        if (productObject.optString("prop65WarningTypeCD").equalsIgnoreCase("C") && productObject.optString("prop65WarningIconRequired").equalsIgnoreCase("true")) {
            ivWarning.setVisibility(View.VISIBLE);
            ivWarningText.setVisibility(View.VISIBLE);
            isProp65WarningIconRequired = true;
            isProp65WarningTypeCD = true;
        } else if (productObject.optString("prop65WarningTypeCD").equalsIgnoreCase("C")) {
            ivWarningText.setVisibility(View.VISIBLE);
            isProp65WarningTypeCD = true;
        }
    }


    /**
     * Sorts detail rows into up to three groups. Headers are compared ignoring case. Example: rows
     * Ingredients, Description, Allergens and Prop 65 WARNING with nutrition data give
     * Ingredients(Nutrition, Ingredients), Details(Description) and More(Allergens, Prop 65
     * WARNING), with moreSectionPosition 2. An empty or null details array returns before anything
     * is built, even when nutrition data exists.
     */
    private void parseDetails(JSONArray array, JSONArray nutritionDetailsArray) {
        // Create Expandable List and Maps for various group and child mapping
        if (array == null || array.length() == 0 || array.equals("null")) {
            return;
        }

        List<ProductDetail> ingredientsList = new ArrayList<>();
        List<ProductDetail> descriptionOrProductDetailsList = new ArrayList<>();
        List<ProductDetail> moreList = new ArrayList<>();

        // The "Nutrition" row has no value; it is placed first in the Ingredients group, and the
        // adapter receives the nutrition array itself separately.
        if (nutritionDetailsArray != null && nutritionDetailsArray.length() != 0 && !nutritionDetailsArray.equals("null")) {
            ingredientsList.add(new ProductDetail("Nutrition", ""));
        }

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject child = (JSONObject) array.get(i);
                ProductDetail detail = new ProductDetail(child.optString("header"), child.optString("value"));
                if (detail.getTitle().equalsIgnoreCase("Ingredients")) {
                    ingredientsList.add(detail);
                } else if (detail.getTitle().equalsIgnoreCase("Description") || detail.getTitle().equalsIgnoreCase("Product Details")) {
                    descriptionOrProductDetailsList.add(detail);
                } else if (detail.getTitle().equalsIgnoreCase("Prop 65 WARNING")) {
                    detail.setWarningIconEnabled(isProp65WarningIconRequired);
                    moreList.add(detail);
                } else {
                    moreList.add(detail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // -1 means there is no More group; groups that are empty are not added, so More's index
        // depends on which groups come before it.
        int moreSectionPosition = -1;
        List<ProductDetailGroup> productDetailGroups = new ArrayList<>();
        if (ingredientsList.size() > 0) {
            productDetailGroups.add(new ProductDetailGroup("Ingredients", ingredientsList));
        }

        if (descriptionOrProductDetailsList.size() > 0) {
            productDetailGroups.add(new ProductDetailGroup("Details", descriptionOrProductDetailsList));
        }

        if (moreList.size() > 0) {
            productDetailGroups.add(new ProductDetailGroup("More", moreList));
            moreSectionPosition = productDetailGroups.size() - 1;
        }

        initProductDetailsList(productDetailGroups, nutritionDetailsArray, moreSectionPosition);
    }

    private void initProductDetailsList(List<ProductDetailGroup> productDetailGroups, JSONArray
            nutritionDetailsArray, final int moreSectionPosition) {

        final ProductDetailsExpandableListAdapter expandableListAdapter =
                new ProductDetailsExpandableListAdapter(getContext(),
                        productDetailGroups, nutritionDetailsArray);

        // The list starts scrolled to the top; the Prop 65 handling below may replace that scroll.
        xpListViewDetails.setAdapter(expandableListAdapter);
        scrollScreenToPosition(0);

        xpListViewDetails.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when getRight and getWidth are real sizes; the
                // expand indicator sits in the last 80 pixels on the right.
                xpListViewDetails.setIndicatorBoundsRelative(xpListViewDetails.getRight() - 80
                        , xpListViewDetails.getWidth());
            }
        });

        // Expanding scrolls the page down 400 pixels so the opened group comes into view, then
        // updates the section title's spoken label and announces it.
        xpListViewDetails.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                View v = expandableListAdapter.getGroupViewByPosition(groupPosition);
                scrollScreenBy(400);
                TextView txtView = v.findViewById(R.id.sectionTitle);
                txtView.setContentDescription(txtView.getText().toString() + "  Expended");
                txtView.announceForAccessibility(txtView.getText().toString() + "  Expended");
            }
        });
        xpListViewDetails.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                View v = expandableListAdapter.getGroupViewByPosition(groupPosition);
                TextView txtView = v.findViewById(R.id.sectionTitle);
                txtView.setContentDescription(txtView.getText().toString() + "  Collapsed");
                txtView.announceForAccessibility(txtView.getText().toString() + "  Collapsed");
            }
        });
        if (isProp65WarningTypeCD) {
            InstrumentationCallbacks.setOnClickListenerCalled(ivWarningText,new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expands More if it exists and is closed, scrolls to the bottom of the
                    // details container, then asks the adapter to move accessibility focus to the
                    // warning.
                    if (!xpListViewDetails.isGroupExpanded(moreSectionPosition) &&
                            moreSectionPosition != -1) {
                        xpListViewDetails.expandGroup(moreSectionPosition);
                    }
                    scrollScreenToPosition(linearProductDet.getBottom());
                    expandableListAdapter.prop65AccessibilityFocus();
                }
            });
            if (isProp65WarningTypeCD && isProp65Clicked) {
                // Posted so the expand and scroll happen after the list has laid out its groups;
                // the extra 500 pixels takes the scroll below the container's bottom edge.
                xpListViewDetails.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!xpListViewDetails.isGroupExpanded(moreSectionPosition) &&
                                moreSectionPosition != -1) {
                            xpListViewDetails.expandGroup(moreSectionPosition);
                        }
                        scrollScreenToPosition(linearProductDet.getBottom() + 500);
                        expandableListAdapter.prop65AccessibilityFocus();
                    }
                });

            } else {
                scrollScreenToPosition(0);
            }
        }
    }

    /**
     * Posted to the root view so the scroll runs after pending layout; scrollTo jumps to an
     * absolute y position.
     */
    private void scrollScreenToPosition(final int position) {
        currentView.post(new Runnable() {
            @Override
            public void run() {
                currentView.scrollTo(0, position);
            }
        });
    }

    /**
     * scrollBy moves relative to the current position, so repeated calls add up.
     */
    private void scrollScreenBy(final int position) {
        currentView.post(new Runnable() {
            @Override
            public void run() {
                currentView.scrollBy(0, position);
            }
        });
    }

    /**
     * Shows the cart and search items and refreshes the cart badge; invalidateOptionsMenu in
     * onResume makes this run again.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            MenuItem cartMenu = menu.findItem(R.id.menu_cart);
            cartMenu.setVisible(true);
            MenuItem searchOption = menu.findItem(R.id.menu_search);
            searchOption.setVisible(true);
            showOrHideBadge();
        }

    }

    /**
     * When is_a_scan_call is set, the host is asked to update bottom-bar visibility as this
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (is_a_scan_call) {
            activity.showHideBottomBarWhenRequired(false);
        }
    }

    /**
     * Ignored unless the fragment is added and visible. Re-reads the cart quantity for the product
     * ID, redraws the control, tells the host, puts the cursor at the end of the field and
     * refreshes the related products.
     */
    @Override
    public void onNetworkResultModifyCart() {
        if (isAdded() && isVisible()) {
            String quantity = Settings.doesProductIdExist(productId);
            setQuantityUI(quantity, btnAdd, !TextUtils.isEmpty(quantity), product.getOldQuantity(), false);
            detCallBack.onDetailItemChangedIncart();
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }

            etQuant.setSelection(etQuant.getText().length());
            refreshRelatedProducts();
        }
    }

    @Override
    public String getCallingFragmentTAG() {
        return callingFragTAG;
    }

    @Override
    public void setCallingFragmentTAG(String callingTAG) {
        callingFragTAG = callingTAG;
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void setCurrentFragmentTAG(String currentTAG) {
        currentFragTAG = currentTAG;
    }

    /**
     * Hiding and showing a fragment does not rerun onCreateView, so on becoming visible again this
     * restores the title and bar and reloads quantity, offers and related products.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (this.activity != null) {
                this.activity.showHideBottomBarWhenRequired(false);
            }
            // The container's top margin is the app bar height, plus the green patch height while
            // an order is being modified.
            setTitlePage(title);

            ((MainActivity) getActivity()).setMarginToConatiner(MainActivity.isInModifyOrderMode() ? (
                    ((int) getResources().getDimension(R.dimen.app_bar_height) +
                            getResources().getDimensionPixelSize(R.dimen.green_patch_height))) :
                    (int) getResources().getDimension(R.dimen.app_bar_height));

            refreshAdapter();

            refreshOffersData();
            if (adapter != null) {
                refreshRelatedProducts();
            }
        }
    }

    /**
     * Needs a non-null product; the cart quantity for the product ID decides between the in-cart
     * and Add states.
     */
    @Override
    public void refreshAdapter() {
        String qty = Settings.doesProductIdExist(productId);
        setQuantityUI(qty, btnAdd, !TextUtils.isEmpty(qty), product.getOldQuantity(), false);
    }

    /**
     * Compares the field with the product's stored quantity. Empty, "0" and "00" mean removal:
     * both quantities become 0 and the action is "scRemove". Text such as "0.0" is not caught by
     * that test and goes through the comparisons. The sixth updateItem argument is true when the
     * quantity changed and false when it did not.
     */
    private void updateButtonStatus(boolean isFromEditText) {
        tvStatus.setVisibility(View.GONE);

        String str = etQuant.getText().toString();
        if ((TextUtils.isEmpty(str)) || str.equalsIgnoreCase("0") ||
                str.equalsIgnoreCase("00")) {
            product.setOldQuantity(0.0f);
            product.setQuantity(0.0f);
            product.setActionName("scRemove");
            btnAdd.announceForAccessibility("Item Removed");
            btnAddParentView.updateItem(product, null, false, true,
                    isFromEditText, true, etQuant);
            btnAdd.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            btnAdd.requestFocus();
            btnAdd.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        } else if (getCurrentVisibleQty() > product.getQuantity()) {
            // Increase: with stored 2 and field "3", old quantity becomes 2 and quantity 3; a
            // weight "1.5" against 1.0 also takes this branch.
            product.setOldQuantity(product.getQuantity());
            product.setQuantity(getCurrentVisibleQty());
            btnAddParentView.updateItem(product, null, false, false,
                    isFromEditText, true, etQuant);
            btnAdd.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            btnAdd.requestFocus();
            btnAdd.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);


        } else if (getCurrentVisibleQty() == product.getQuantity()) {
            //retain the quantity

            btnAdd.announceForAccessibility("No changes made");
            // Equal values: the product is not changed and updateItem is called with its change
            // argument false.
            btnAdd.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            btnAdd.requestFocus();
            btnAdd.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            btnAddParentView.updateItem(product, null, false, false,
                    isFromEditText, false, etQuant);

        } else if (getCurrentVisibleQty() < product.getQuantity()) {
            // Decrease: with stored 2 and field "1", old quantity becomes 2 and quantity 1.
            product.setOldQuantity(product.getQuantity());
            product.setQuantity(getCurrentVisibleQty());
            btnAddParentView.updateItem(product, null, false, false,
                    isFromEditText, true, etQuant);
            btnAdd.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            btnAdd.requestFocus();
            btnAdd.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);


        }
        // The action name set earlier by the plus, minus or keyboard handlers, or "scRemove" from
        // above, chooses the analytics event; "No Update", "scAdd" and any other name only log
        // that nothing is tracked.
        AnalyticsAction action = null;
        if (product.getActionName().equalsIgnoreCase("scRemove"))
            action = AnalyticsAction.CART_REMOVE_ITEM;
        else if (product.getActionName().equalsIgnoreCase("add_quantity"))
            action = AnalyticsAction.CART_ADD_QUANTITY;
        else if (product.getActionName().equalsIgnoreCase("remove_quantity"))
            action = AnalyticsAction.CART_REMOVE_QUANTITY;
        else {
            LogAdapter.verbose("AdobeAnalytics", product.getActionName() + " is not tracked or not required!");
        }

        if (action != null)
            AnalyticsReporter.reportAction(action, AnalyticsReporter.mapWith(DataKeys.PRODUCT, product));
        else
            LogAdapter.verbose("AdobeAnalytics", "No action found or required!");


    }

    /**
     * All cart changes from this screen go through the base class's modifyMyCart with the button's
     * network handler.
     */
    private void modifyMyCartQuantity(ProductObject object, CustomButton.UpdateItemNWHandler mUpdateItemNWHandler) {
        super.modifyMyCart(object, mUpdateItemNWHandler);

    }

    /**
     * Parses with Float.parseFloat, so a weight such as "1.5" is kept. Text that is not a number,
     * including an empty field, gives 0.
     */
    private float getCurrentVisibleQty() {
        try {
            return Float.parseFloat(etQuant.getText().toString());
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * The host must be an AppCompatActivity with a support action bar; invalidating the menu makes
     * onPrepareOptionsMenu run again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        activity.invalidateOptionsMenu();
    }

    public boolean isFromMyCart() {
        return isFromMyCart;
    }

    public void setFromMyCart(boolean fromMyCart) {
        isFromMyCart = fromMyCart;
    }

    /**
     * Called from onNetworkResultModifyCart after a cart change comes back, so the host can react
     * to it.
     */
    public interface OnDetailItemChangeInCart {
        public void onDetailItemChangedIncart();
    }

    /**
     * Uses the same "availableOffers" JSON key that onCreateView reads, and adds the product ID so
     * the offers screen knows which product they belong to.
     */
    public void viewAllOffers(){
        OffersFragment offersFragment = new OffersFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String offersJson = gson.toJson(availableOffers);
        args.putString("availableOffers", offersJson);
        args.putString("productID", productId);
        offersFragment.setArguments(args);
        addFragment(offersFragment, OffersFragment.class.getName(), "productdetail");
    }

    /**
     * Does nothing when the query finds no rows, so the related section's visibility is not
     * changed; otherwise it shows the section with the first ten rows in a horizontal list.
     */
    private void setRelatedProductsCarousel(View view) {

        ArrayList<ProductObject> productObjectList = fetchRelatedData();
        if (!productObjectList.isEmpty()) {
            relatedProductsParentLayout = view.findViewById(R.id.related_products_parentLayout);
            relatedProductsParentLayout.setVisibility(View.VISIBLE);
            RecyclerView rvProducts = (RecyclerView) view.findViewById(R.id.related_products_carousel);
            rvProducts.addItemDecoration(new CarouselItemDecoration(getActivity()));

            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvProducts.setLayoutManager(horizontalLayoutManagaer);
            adapter = new NewItemCarouselAdapter(activity, ListUtil.getFirst10(productObjectList),
                    this, R.layout.pl_carousel_item_cell);
            rvProducts.setAdapter(adapter);
        }
    }

    /**
     * Queries the local "product" table with sql_selection and the current SQL_SELECTIONARG. With
     * {aisleId, productName} it returns rows in that aisle whose name differs from this product.
     * The result also replaces arrayProductObject, which getRelatedProducts tests.
     */
    private ArrayList<ProductObject> fetchRelatedData() {
        arrayProductObject = new ArrayList<>();
        BaseDBManager dbAdapter = new BaseDBManager();
        arrayProductObject = dbAdapter.getProductArray(tableName, sql_selection, SQL_SELECTIONARG);
        return arrayProductObject;
    }

    /**
     * Runs only after the carousel exists; re-queries the local table and swaps the adapter's
     * first ten rows.
     */
    private void refreshRelatedProducts() {
        if (adapter != null) {
            adapter.setProductObj(ListUtil.getFirst10(fetchRelatedData()));
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Reloads offers from the local offers table by UPC, only when offers were shown before, and
     * redraws the carousel with the 30-item cap.
     */
    private void refreshOffersData() {
        if(availableOffers != null && !availableOffers.isEmpty()) {
            availableOffers = new OffersDBManager().getOffersDetails(productUpc);
            setOfferDataToUI(availableOffers);
        }
    }

    /**
     * Opens the full related list with the aisle and the product name, matching the two arguments
     * of the carousel's query.
     */
    private void launchRelatedFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_aisleId", aisleId);
        bundle.putString("bundle_productName", productName);
        addFragment(RelatedProductsFragment.newInstance(bundle), "relatedproductfragment", "productdetail");
    }

    /**
     * Drops the host callback along with the view; onNetworkResultModifyCart checks isAdded and
     * isVisible before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detCallBack = null;
    }

    /**
     * While visible, copies the comment and substitution choice from the stored copy of this
     * product into the one in memory; needs a non-null product and a stored row for its ID.
     */
    @Override
    public void onEvent(CartItemUpdateEvent event) {
        if (getActivity() != null && isAdded() && isVisible()) {
            ProductObject product1 = new ProductDBManager().getProductByID(productId);
            product.setComment(product1.getComment());
            product.setSubstitutionValue(product1.getSubstitutionValue());
        }
    }
}
