package com.dornerel.mcommerce.android.nwhandler.dataparser;

import android.content.ContentValues;

import com.dornerel.mcommerce.android.model.CartItem;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads products from the server's JSON (and the cart service's {@link CartItem}s) into
 * {@link ProductObject}s, and into ContentValues rows of the local product tables (cart, product,
 * popular items, last order, purchase history, bogo, club specials, promo code products), which
 * all share one layout.
 * <p>
 * A product object, as every product list of the API holds it ("products", "productsinfo",
 * "cartItems", "productDetail"):
 * <pre>
 * {
 *   "id": "960101",                  product id (required)
 *   "name": "Milk 1 gal",
 *   "upc": "0001111040101",
 *   "price": 3.99,                   price of one unit, or of one pound when sold by weight
 *   "pricePer": "$0.03/fl oz",       unit price text, may be ""
 *   "imageLink": "http://host/img/960101_100x100.jpg",  at the standard 100x100 size
 *   "aisleId": "1_2",
 *   "aisleName": "Milk",
 *   "departmentName": "Dairy",
 *   "shelfName": "Milk and Cream",
 *   "sellByWeight": "I",             "W" when sold by weight, "I" by item
 *   "displayType": 1,                2 when the quantity may be a fraction
 *   "promoType": "P",                "P" club price, "B" buy one get one, "M" multi-buy, or ""
 *   "promoPrice": 4.49,              regular price that a "P" promo lowers, else 0
 *   "promoDescription": "Club Price",
 *   "promoText": "Save $0.50",
 *   "promoEndDate": "2026-12-31",    "yyyy-MM-dd" or ""
 *   "restrictedValue": 0,            non-zero for restricted items (e.g. alcohol)
 *   "unavailable": false,
 *   "prop65WarningTypeCD": "",       "C" when a Prop 65 warning applies
 *   "prop65WarningText": "",
 *   "prop65WarningIconRequired": false,
 *   "quantity": 2,                   quantity in the shopper's cart (in a last order: quantity bought)
 *   "comment": "",                   shopper's note for the picker
 *   "substitutionValue": "TS",       "TS" same brand, "MC" same size, "NS" none
 *   "offers": [ {OfferObject fields} ]  read by parseEachProductWithOffer only
 * }
 * </pre>
 * Missing texts read as "", missing numbers as 0 (a missing price in a product object reads as
 * {@link #NOT_AVAILABLE_PRICE}), missing substitutionValue as "TS".
 * <p>
 * Row columns: product_id, product_name, product_upc, total_price (the unit price), price_per,
 * link, aisleid, aisle_name, dept_name, shelf_name, sell_by_weight, display_type, promo_type,
 * promo_price, promo_desc, promo_text, promo_end_date, restricted_value, is_unavailable,
 * prop65_warning_type_cd, prop65_warning_text, prop65_warning_icon_required, quantity (text of
 * a float, e.g. "2.0"), comment, substitution_value; last-order rows add previous_quantity.
 */
public class ProductParser {

    private static final String TAG = "ProductParser";

    /**
     * Price of a product object that has none, which screens take as "not available".
     */
    private static final double NOT_AVAILABLE_PRICE = 9999.0;

    private static final String DEFAULT_SUBSTITUTION = "TS";

    /**
     * Product id to cart quantity (e.g. "960101" to "2.0") of the rows last parsed.
     */
    private HashMap<String, String> productIds = new HashMap<>();

    /**
     * @return product id to quantity text (e.g. "2.0") of the products of the last
     * parseProductsCV or parseERumProductsCV call
     */
    public HashMap<String, String> getProductIds() {
        return productIds;
    }

    /**
     * @param products an array of product objects
     * @return the products in array order; entries that are not objects are skipped
     */
    public ArrayList<ProductObject> parseProducts(JSONArray products) {
        ArrayList<ProductObject> list = new ArrayList<>();
        if (products == null) {
            return list;
        }
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            if (product != null) {
                list.add(parseEachProduct(product));
            }
        }
        return list;
    }

    /**
     * @param product a product object
     * @return the product, without its offers
     */
    public ProductObject parseEachProduct(JSONObject product) {
        ProductObject obj = new ProductObject();
        obj.setProductId(product.optString("id"));
        obj.setName(product.optString("name"));
        obj.setUpc(product.optString("upc"));
        obj.setPrice(product.optDouble("price", NOT_AVAILABLE_PRICE));
        obj.setPricePer(product.optString("pricePer"));
        obj.setImageLink(product.optString("imageLink"));
        obj.setAisleId(product.optString("aisleId"));
        obj.setAisleName(product.optString("aisleName"));
        obj.setDepartmentName(product.optString("departmentName"));
        obj.setShelfName(product.optString("shelfName"));
        obj.setSellByWeight(product.optString("sellByWeight"));
        obj.setDisplayType(product.optInt("displayType", 0));
        obj.setPromoType(product.optString("promoType"));
        obj.setPromoPrice(product.optDouble("promoPrice", 0));
        obj.setPromoDesc(product.optString("promoDescription"));
        obj.setPromoText(product.optString("promoText"));
        obj.setPromoEndDate(product.optString("promoEndDate"));
        obj.setRestrictedValue(product.optInt("restrictedValue", 0));
        obj.setUnAvailable(product.optBoolean("unavailable", false) ? 1 : 0);
        obj.setProp65WarningTypeCD(product.optString("prop65WarningTypeCD"));
        obj.setProp65WarningText(product.optString("prop65WarningText"));
        obj.setProp65WarningIconRequired(product.optBoolean("prop65WarningIconRequired", false));
        obj.setQuantity((float) product.optDouble("quantity", 0));
        obj.setComment(product.optString("comment"));
        obj.setSubstitutionValue(product.optString("substitutionValue", DEFAULT_SUBSTITUTION));
        return obj;
    }

    /**
     * @param product a product object with an "offers" array
     * @return the product with its offers
     */
    public ProductObject parseEachProductWithOffer(JSONObject product) {
        ProductObject obj = parseEachProduct(product);
        ArrayList<OfferObject> offers = new ArrayList<>();
        JSONArray offerArray = product.optJSONArray("offers");
        if (offerArray != null) {
            for (int i = 0; i < offerArray.length(); i++) {
                JSONObject offer = offerArray.optJSONObject(i);
                if (offer != null) {
                    offers.add(parseOffer(offer));
                }
            }
        }
        obj.setAvailableOffers(offers);
        return obj;
    }

    /**
     * Reads one offer: {"id","title","desc","price","couponType","status","usageType","endDate",
     * "image","offerSubPgm","offerProvider","extlOfferId","subPgm","hireCategories",
     * "hireEvents","bogoMin"}; the product id is the product the offer came with.
     */
    private OfferObject parseOffer(JSONObject offer) {
        OfferObject obj = new OfferObject();
        obj.setId(offer.optString("id"));
        obj.setTitle(offer.optString("title"));
        obj.setDesc(offer.optString("desc"));
        obj.setPrice(offer.optString("price"));
        obj.setCouponType(offer.optString("couponType"));
        obj.setStatus(offer.optString("status", "U"));
        obj.setUsageType(offer.optString("usageType"));
        obj.setEndDate(offer.has("endDate") ? offer.optString("endDate") : null);
        obj.setImage(offer.optString("image"));
        obj.setOfferSubPgm(offer.optString("offerSubPgm"));
        obj.setOfferProvider(offer.optString("offerProvider"));
        obj.setExtlOfferId(offer.optString("extlOfferId"));
        obj.setSubPgm(offer.optString("subPgm"));
        obj.setHireCategories(offer.optString("hireCategories"));
        obj.setHireEvents(offer.optString("hireEvents"));
        obj.setBogoMin(offer.optInt("bogoMin", 0));
        return obj;
    }

    /**
     * Also records each product's id and quantity for {@link #getProductIds()}.
     *
     * @param products an array of product objects
     * @return one row per product, in array order
     */
    public ArrayList<ContentValues> parseProductsCV(JSONArray products) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        productIds = new HashMap<>();
        if (products == null) {
            return rows;
        }
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            if (product != null) {
                ContentValues cv = parseEachProductCV(product);
                productIds.put(cv.getAsString("product_id"), cv.getAsString("quantity"));
                rows.add(cv);
            }
        }
        return rows;
    }

    /**
     * @param product a product object
     * @return its row
     */
    public ContentValues parseEachProductCV(JSONObject product) {
        ContentValues cv = new ContentValues();
        cv.put("product_id", product.optString("id"));
        cv.put("product_name", product.optString("name"));
        cv.put("product_upc", product.optString("upc"));
        cv.put("total_price", product.optDouble("price", 0));
        cv.put("price_per", product.optString("pricePer"));
        cv.put("link", product.optString("imageLink"));
        cv.put("aisleid", product.optString("aisleId"));
        cv.put("aisle_name", product.optString("aisleName"));
        cv.put("dept_name", product.optString("departmentName"));
        cv.put("shelf_name", product.optString("shelfName"));
        cv.put("sell_by_weight", product.optString("sellByWeight"));
        cv.put("display_type", product.optInt("displayType", 0));
        cv.put("promo_type", product.optString("promoType"));
        cv.put("promo_price", product.optDouble("promoPrice", 0));
        cv.put("promo_desc", product.optString("promoDescription"));
        cv.put("promo_text", product.optString("promoText"));
        cv.put("promo_end_date", product.optString("promoEndDate"));
        cv.put("restricted_value", product.optInt("restrictedValue", 0));
        cv.put("is_unavailable", product.optBoolean("unavailable", false) ? 1 : 0);
        cv.put("prop65_warning_type_cd", product.optString("prop65WarningTypeCD"));
        cv.put("prop65_warning_text", product.optString("prop65WarningText"));
        cv.put("prop65_warning_icon_required", product.optBoolean("prop65WarningIconRequired", false) ? 1 : 0);
        cv.put("quantity", String.valueOf((float) product.optDouble("quantity", 0)));
        cv.put("comment", product.optString("comment"));
        cv.put("substitution_value", product.optString("substitutionValue", DEFAULT_SUBSTITUTION));
        return cv;
    }

    /**
     * The product's "quantity" is the quantity bought in the last order; it goes to
     * previous_quantity, and quantity holds the product's quantity in the cart now ("0.0" when it
     * is not in the cart).
     *
     * @param product a product object of the last order
     * @return its last-order row
     */
    public ContentValues parseEachProductCVLastOrder(JSONObject product) {
        ContentValues cv = parseEachProductCV(product);
        cv.put("previous_quantity", (float) product.optDouble("quantity", 0));
        String inCart = Settings.doesProductIdExist(product.optString("id"));
        cv.put("quantity", inCart != null ? inCart : "0.0");
        return cv;
    }

    /**
     * Reads the items a cart change touched: [{"id":..,"name":..,"quantity":0}, ...].
     *
     * @param changedItems the changed items, or null
     * @param comment the note written to every row ("" clears it)
     * @return rows with product_id, product_name, quantity (e.g. "0.0") and comment; empty for
     * null
     */
    public ArrayList<ContentValues> parseModifyProductsCV(JSONArray changedItems, String comment) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        if (changedItems == null) {
            return rows;
        }
        for (int i = 0; i < changedItems.length(); i++) {
            JSONObject item = changedItems.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put("product_id", item.optString("id"));
            cv.put("product_name", item.optString("name"));
            cv.put("quantity", String.valueOf((float) item.optDouble("quantity", 0)));
            cv.put("comment", comment);
            rows.add(cv);
        }
        return rows;
    }

    /**
     * @param cartItems the items of a cart of the cart service
     * @return the products, in list order
     */
    public ArrayList<ProductObject> parseERumProducts(ArrayList<CartItem> cartItems) {
        ArrayList<ProductObject> list = new ArrayList<>();
        for (CartItem item : cartItems) {
            ProductObject obj = new ProductObject();
            obj.setProductId(item.getProductId());
            obj.setUpc(item.getUpc());
            obj.setName(item.getName());
            obj.setQuantity(item.getQuantity());
            obj.setPrice(item.getPrice());
            obj.setPricePer(item.getPricePer());
            obj.setImageLink(item.getImageUrl());
            obj.setAisleId(item.getAisleId());
            obj.setAisleName(item.getAisleName());
            obj.setComment(item.getComment());
            obj.setSubstitutionValue(item.getSubstitutionValue() != null
                    ? item.getSubstitutionValue() : DEFAULT_SUBSTITUTION);
            list.add(obj);
        }
        return list;
    }

    /**
     * Also records each item's id and quantity for {@link #getProductIds()}.
     *
     * @param cartItems the items of a cart of the cart service
     * @return one cart row per item, in list order
     */
    public ArrayList<ContentValues> parseERumProductsCV(ArrayList<CartItem> cartItems) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        productIds = new HashMap<>();
        for (CartItem item : cartItems) {
            ContentValues cv = new ContentValues();
            String quantity = String.valueOf(item.getQuantity());
            cv.put("product_id", item.getProductId());
            cv.put("product_name", item.getName());
            cv.put("product_upc", item.getUpc());
            cv.put("total_price", item.getPrice());
            cv.put("price_per", item.getPricePer());
            cv.put("link", item.getImageUrl());
            cv.put("aisleid", item.getAisleId());
            cv.put("aisle_name", item.getAisleName());
            cv.put("quantity", quantity);
            cv.put("comment", item.getComment() != null ? item.getComment() : "");
            cv.put("substitution_value", item.getSubstitutionValue() != null
                    ? item.getSubstitutionValue() : DEFAULT_SUBSTITUTION);
            productIds.put(item.getProductId(), quantity);
            rows.add(cv);
        }
        return rows;
    }
}
