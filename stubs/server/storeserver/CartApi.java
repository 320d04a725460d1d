// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: carts (legacy cart API and the eRums cart service), promo codes, substitutions, slots.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import storeserver.StoreServer.HttpError;
import storeserver.StoreServer.Reply;
import storeserver.StoreServer.Req;

/**
 * Cart endpoints. The legacy ones act on the signed-in account's cart, or with ?id= on one of its
 * open orders (modify-order mode):
 * <ul>
 * <li>GET /api/cart[?id=|?setToCurrentOrder=true]: items, summary, estimated total, minimum
 * basket, flags.</li>
 * <li>POST /api/cart[?id=] [{"productId","quantity","comment","substitutionValue"},...]: sets
 * quantities (0 removes) and answers the whole cart plus "changedItems".</li>
 * <li>GET /api/cart/getcartsummary[?id=]: totals and applied promo codes.</li>
 * <li>GET /api/promocode; POST /api/promocode {"code"} adds, {"Codes":[..]} removes.</li>
 * <li>GET /api/precheckout?state=0|1|3: minimum, expired offers, unavailable and restricted items;
 * state 1 removes the unavailable items, state 3 drops the expired offers' prices.</li>
 * <li>GET /api/substitution; POST /api/substitution [{"productId","substitutionValue"},...]
 * (answers the checkout page URLs and cookies).</li>
 * <li>POST /api/getUserSelectedSlot {"orderId"?}: the window chosen for the cart or order.</li>
 * <li>GET /api/nextavailableslots?storeId=: the next open windows.</li>
 * </ul>
 * The eRums cart service holds the same carts by cart id (a cart's number); a guest gets a cart
 * of his own:
 * <ul>
 * <li>GET /erums/cart/{cartId}[?id=] (with ?id= an order of the account, as the legacy cart);
 * POST /erums/cart/{cartId}/merge (signed in: moves a guest cart's items into the account's
 * cart); DELETE /erums/cart/{cartId} (empties it);
 * POST /erums/cart/{cartId}/store/{storeId} and PUT /erums/cart/{cartId}/settings
 * {"deliveryType","serviceType"}.</li>
 * </ul>
 */
final class CartApi {

    private final Store store;
    private final Auth auth;

    CartApi(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(StoreServer s) {
        s.on("GET", "/api/cart", req -> Reply.json(cartJson(req, basket(req, false))));
        s.on("POST", "/api/cart", this::modify);
        s.on("GET", "/api/cart/getcartsummary", this::summary);
        s.on("GET", "/api/promocode", req -> promoReply(store.cartOf(req.requireUser()), ""));
        s.on("POST", "/api/promocode", this::changePromoCodes);
        s.on("GET", "/api/precheckout", this::precheckout);
        s.on("GET", "/api/substitution", this::substitutions);
        s.on("POST", "/api/substitution", this::saveSubstitutions);
        s.on("POST", "/api/getUserSelectedSlot", this::selectedSlot);
        s.on("GET", "/api/nextavailableslots", this::nextSlots);
        s.on("GET", "/erums/cart/{cartId}", req -> Reply.json(erumsCart(req, req.q("id") == null ? erumsBasket(req) : basket(req, false))));
        s.on("POST", "/erums/cart/{cartId}/merge", this::merge);
        s.on("DELETE", "/erums/cart/{cartId}", this::deleteCart);
        s.on("POST", "/erums/cart/{cartId}/store/{storeId}", this::moveStore);
        s.on("PUT", "/erums/cart/{cartId}/settings", this::settings);
    }

    // ---- legacy cart ----

    /**
     * @param change true when the request changes it, which a closed order refuses
     * @return the cart, or with ?id= the account's cart or open order of that number; a guest's is empty
     */
    private Store.Basket basket(Req req, boolean change) {
        Store.Account a = change ? req.requireUser() : req.user();
        if (a == null) {
            // A guest reads an empty cart at the first store of his ZIP code; only accounts hold carts.
            Store.Zip zip = store.zip(req.q("zipCode"));
            Store.Basket empty = new Store.Basket(0);
            empty.storeId = zip == null ? store.stores.get(0).id : zip.stores.get(0);
            return empty;
        }
        String id = req.q("id");
        if (id == null || id.isEmpty()) {
            return store.cartOf(a);
        }
        Store.Basket b = byCartId(id);
        if (b == null || !a.email.equalsIgnoreCase(b.email)) {
            throw new HttpError(Reply.ackError("ORDER001", "Order " + id + " was not found."));
        }
        if (change && !b.isCart() && !store.isOpen(b)) {
            throw new HttpError(Reply.ackError("ORDER002", "Order " + id + " can no longer be changed."));
        }
        return b;
    }

    /** @return a cart reply: items, summary, estimated total, minimum basket, restricted and delivery flags */
    JsonObject cartJson(Req req, Store.Basket b) {
        Store.Totals t = store.totals(b);
        JsonArray items = new JsonArray();
        b.lines.forEach((id, line) -> items.add(CatalogueApi.product(store, req, store.product(id), b, line)));
        return Json.obj(
                "ack", "0",
                "orderNumber", b.number,
                "storeId", b.storeId,
                "cartItems", items,
                "cartSummary", Json.obj("cost", t.cost, "itemsCount", t.itemsCount,
                        "estimatedClubCardSavings", Store.round(t.clubSavings + t.bogoSavings)),
                "EstimatedTotal", t.estimatedTotal,
                "minimumBasketSize", store.minimumBasketSize,
                "hasRestrictedItems", t.restricted,
                "selectedDelivery", b.slotId == null ? -1 : deliveryTypeValue(b.deliveryType));
    }

    /** @return the app's number of a delivery type: 2 attended, 0 unattended, 6 pickup */
    static int deliveryTypeValue(String type) {
        return Store.DUG.equals(type) ? 6 : Store.UNATTENDED.equals(type) ? 0 : 2;
    }

    private Reply modify(Req req) {
        Store.Basket b = basket(req, true);
        JsonArray changed = new JsonArray();
        JsonElement body = req.json();
        if (!body.isJsonArray()) {
            return Reply.ackError("CART001", "A list of cart items is expected.");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String id = Json.str(item, "productId", "");
            Store.Product p = store.product(id);
            if (p == null || !p.available) {
                return Reply.ackError("CART002", (p == null ? "Product " + id : p.name) + " is not available.");
            }
            double q = Json.num(item, "quantity", 0);
            store.setQuantity(b, id, q, Json.str(item, "comment", null), Json.str(item, "substitutionValue", null));
            changed.add(Json.obj("id", id, "name", p.name, "quantity", Math.max(q, 0)));
        }
        JsonObject reply = cartJson(req, b);
        reply.add("changedItems", changed);
        return Reply.json(reply);
    }

    private Reply summary(Req req) {
        Store.Basket b = basket(req, false);
        Store.Totals t = store.totals(b);
        return Reply.ack(
                "cartSummary", Json.obj("cost", t.cost, "itemsCount", t.itemsCount,
                        "estimatedClubCardSavings", Store.round(t.clubSavings + t.bogoSavings)),
                "EstimatedTotal", t.estimatedTotal,
                "PromoItems", promoItems(b, t));
    }

    private JsonArray promoItems(Store.Basket b, Store.Totals t) {
        JsonArray list = new JsonArray();
        for (String code : b.promoCodes) {
            Store.Promo p = store.promo(code);
            Double off = t.promoSavings.get(p.code);
            list.add(Json.obj("Code", p.code, "ItemDes", off == null ? p.title
                    : p.title + String.format(" (-$%.2f)", off)));
        }
        return list;
    }

    // ---- promo codes ----

    private Reply changePromoCodes(Req req) {
        Store.Basket b = store.cartOf(req.requireUser());
        JsonObject body = req.jsonObject();
        if (body.has("Codes")) {
            for (JsonElement code : body.getAsJsonArray("Codes")) {
                b.promoCodes.removeIf(c -> c.equalsIgnoreCase(code.getAsString()));
            }
            return promoReply(b, "");
        }
        String code = Json.str(body, "code", "").trim();
        Store.Promo p = store.promo(code);
        String message;
        if (p == null || !p.code.equalsIgnoreCase(code)) {
            message = "The promo code " + code + " is not valid.";
        } else if (p.expired()) {
            message = "The promo code " + p.code + " has expired.";
        } else if (b.promoCodes.contains(p.code)) {
            message = "The promo code " + p.code + " is already applied.";
        } else if (b.promoCodes.size() >= 2) {
            message = "You have exceeded the limit of 2 promo codes per order.";
        } else {
            b.promoCodes.add(p.code);
            Store.Totals t = store.totals(b);
            message = t.promoSavings.containsKey(p.code) || (p.freeDelivery && t.deliveryFee == 0) ? ""
                    : "The promo code " + p.code + " was added; it applies once your cart qualifies.";
        }
        return promoReply(b, message);
    }

    private Reply promoReply(Store.Basket b, String message) {
        JsonArray codes = new JsonArray();
        for (String code : b.promoCodes) {
            codes.add(Json.obj("code", code, "description", store.promo(code).description));
        }
        return Reply.ack("message", message, "promoCodes", codes);
    }

    // ---- checkout steps ----

    private Reply precheckout(Req req) {
        Store.Basket b = store.cartOf(req.requireUser());
        String state = req.q("state") == null ? "0" : req.q("state");
        if ("1".equals(state)) {
            b.lines.keySet().removeIf(id -> !store.product(id).available);
        } else if ("3".equals(state)) {
            b.expiredOffersAccepted = true;
        }
        JsonArray expiredOffers = new JsonArray();
        JsonArray expiredProducts = new JsonArray();
        JsonArray restricted = new JsonArray();
        Store.StoreInfo st = store.store(b.storeId);
        for (Map.Entry<String, Store.Line> e : b.lines.entrySet()) {
            Store.Product p = store.product(e.getKey());
            if (p.clubExpired() && !b.expiredOffersAccepted) {
                expiredOffers.add(Json.obj("name", p.name, "promoDescription", "Club Price<BR>"
                                + String.format("$%.2f", p.clubPrice),
                        "promoEndDate", java.time.LocalDate.now().plusDays(p.clubEndsInDays).format(Store.DAY),
                        "price", String.format("%.2f", p.price)));
            }
            if (!p.available) {
                expiredProducts.add(Json.obj("name", p.name));
            }
            if (p.restricted && st != null && !st.alcoholDelivery) {
                restricted.add(Json.obj("name", p.name));
            }
        }
        return Reply.ack(
                "isLessMinimum", store.totals(b).estimatedTotal < store.minimumBasketSize,
                "expiredOffers", expiredOffers,
                "expiredProducts", expiredProducts,
                "restrictproduct", restricted);
    }

    private Reply substitutions(Req req) {
        Store.Basket b = store.cartOf(req.requireUser());
        JsonArray list = new JsonArray();
        b.lines.forEach((id, line) -> {
            Store.Product p = store.product(id);
            list.add(Json.obj("productId", id, "productName", p.name, "quantity", line.quantity,
                    "totalPrice", Store.round(store.unitPrice(p, b) * line.quantity),
                    "substitutionValue", line.substitution, "isSpecial", p.clubActive() || p.bogo));
        });
        return Reply.ack("substitutions", list);
    }

    private Reply saveSubstitutions(Req req) {
        Store.Account a = req.requireUser();
        Store.Basket b = store.cartOf(a);
        JsonElement body = req.json();
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                Store.Line line = b.lines.get(Json.str(e.getAsJsonObject(), "productId", ""));
                if (line != null) {
                    line.substitution = Json.str(e.getAsJsonObject(), "substitutionValue", line.substitution);
                }
            }
        }
        String checkout = req.base() + "/banner/ecom/checkout/modern1/clientcheckout";
        return Reply.ack(
                "deliveryInfoUrl", checkout + "?step=delivery",
                "paymentInfoUrl", checkout + "?step=payment",
                "cookies", Json.arr(Json.obj("name", "SWY_SESSION", "value", auth.webSession(a), "domain", null)));
    }

    private Reply selectedSlot(Req req) {
        Store.Account a = req.requireUser();
        String orderId = Json.str(req.jsonObject(), "orderId", null);
        Store.Basket b = store.cartOf(a);
        if (orderId != null) {
            Store.Basket o = byCartId(orderId);
            if (o == null || !a.email.equalsIgnoreCase(o.email)) {
                return Reply.ackError("ORDER001", "Order " + orderId + " was not found.");
            }
            b = o;
        }
        Store.Slot slot = store.slot(b.slotId);
        JsonObject o = Json.obj("deliveryType", b.deliveryType, "slotTypeId", slot == null ? 0 : 1,
                "slotId", slot == null ? "" : slot.id,
                "start", slot == null ? "" : slot.start.format(Store.STAMP),
                "end", slot == null ? "" : slot.end.format(Store.STAMP));
        if (Store.DUG.equals(b.deliveryType)) {
            Store.StoreInfo st = store.store(b.storeId);
            o.addProperty("address2", st.address);
            o.addProperty("city", st.city);
            o.addProperty("zipcode", st.zip);
            o.addProperty("state", st.state);
        } else {
            Store.Address ad = store.address(a, b.addressId);
            if (ad != null) {
                o.addProperty("address1", ad.address1 + (ad.address2.isEmpty() ? "" : ", " + ad.address2));
                o.addProperty("city", ad.city);
                o.addProperty("zipcode", ad.zipCode);
                o.addProperty("state", ad.state);
            }
        }
        o.addProperty("ack", "0");
        return Reply.json(o);
    }

    private Reply nextSlots(Req req) {
        Store.Account a = req.user();
        Store.StoreInfo st = CatalogueApi.storeOf(store, req);
        String type = a == null ? Store.ATTENDED : a.deliveryPreference;
        JsonArray list = new JsonArray();
        for (Store.Slot s : store.slots(st.id, type)) {
            list.add(slotJson(s));
        }
        return Reply.ack("storeId", st.id, "slots", list);
    }

    static JsonObject slotJson(Store.Slot s) {
        return Json.obj("slotId", s.id, "start", s.start.format(Store.STAMP), "end", s.end.format(Store.STAMP),
                "deliveryType", s.type, "fee", s.fee);
    }

    // ---- eRums cart service ----

    /**
     * @return the cart a cart id names for the caller: the signed-in account's own cart, or a
     * guest's cart (a new one when the id names none)
     */
    private Store.Basket erumsBasket(Req req) {
        Store.Account a = req.user();
        if (a != null) {
            return store.cartOf(a);
        }
        Store.Basket b = byCartId(req.path("cartId"));
        if (b == null || b.email != null || !b.isCart()) {
            Store.StoreInfo st = store.stores.stream().filter(x -> x.erums).findFirst().orElse(store.stores.get(0));
            b = store.newBasket(null, st.id);
        }
        return b;
    }

    /** @return the cart or order of this number, or null */
    private Store.Basket byCartId(String id) {
        try {
            return store.baskets.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** @return a cart as the cart service gives it: cartId, storeId, cartItems, summary */
    private JsonObject erumsCart(Req req, Store.Basket b) {
        Store.Totals t = store.totals(b);
        JsonArray items = new JsonArray();
        b.lines.forEach((id, line) -> {
            Store.Product p = store.product(id);
            Store.Aisle aisle = store.aisle(p.aisleId);
            items.add(Json.obj("productId", id, "upc", p.upc, "name", p.name, "quantity", line.quantity,
                    "price", store.unitPrice(p, b), "pricePer", p.pricePer,
                    "imageUrl", req.base() + "/static/images/products/" + id + ".png",
                    "aisleId", p.aisleId, "aisleName", aisle == null ? "" : aisle.name,
                    "comment", line.comment, "substitutionValue", line.substitution));
        });
        return Json.obj("cartId", b.number, "storeId", Integer.parseInt(b.storeId), "cartItems", items,
                "summary", Json.obj("itemCount", t.itemsCount, "qualifyingDollarValue", store.minimumBasketSize,
                        "totalBasePrice", t.cost, "totalEstimatedPrice", t.estimatedTotal,
                        "estimatedClubCardSavings", Store.round(t.clubSavings + t.bogoSavings),
                        "hasRestrictedItems", t.restricted, "promoItems", promoItems(b, t)));
    }

    private Reply merge(Req req) {
        Store.Basket mine = store.cartOf(req.requireUser());
        Store.Basket guest = byCartId(req.path("cartId"));
        if (guest != null && guest.email == null && guest.isCart()) {
            guest.lines.forEach((id, line) -> {
                Store.Line old = mine.lines.get(id);
                store.setQuantity(mine, id, line.quantity + (old == null ? 0 : old.quantity), line.comment, line.substitution);
            });
            store.baskets.remove(guest.number);
        }
        return Reply.json(erumsCart(req, mine));
    }

    private Reply deleteCart(Req req) {
        Store.Basket known = byCartId(req.path("cartId"));
        if (req.user() == null && (known == null || known.email != null)) {
            return Reply.json(Json.obj("cartId", req.path("cartId"), "deleted", true));
        }
        Store.Basket b = erumsBasket(req);
        b.lines.clear();
        b.promoCodes.clear();
        b.slotId = null;
        return Reply.json(Json.obj("cartId", b.number, "deleted", true));
    }

    private Reply moveStore(Req req) {
        Store.Basket b = erumsBasket(req);
        Store.StoreInfo st = store.store(req.path("storeId"));
        if (st == null) {
            return Reply.status(404, "Store " + req.path("storeId") + " was not found.");
        }
        b.storeId = st.id;
        b.slotId = null;
        applySettings(b, req.jsonObject());
        return Reply.json(erumsCart(req, b));
    }

    private Reply settings(Req req) {
        Store.Basket b = erumsBasket(req);
        applySettings(b, req.jsonObject());
        return Reply.json(erumsCart(req, b));
    }

    private static void applySettings(Store.Basket b, JsonObject body) {
        String type = Json.str(body, "deliveryType", "ATTENDED");
        b.deliveryType = "DRIVEUP".equals(type) ? Store.DUG : "UNATTENDED".equals(type) ? Store.UNATTENDED : Store.ATTENDED;
    }
}
