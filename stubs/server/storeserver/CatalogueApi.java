// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: catalogue, specials, promo deals, zips, stores, third shift, content and images.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import storeserver.StoreServer.Reply;
import storeserver.StoreServer.Req;

/**
 * Catalogue and store endpoints (only clipping needs sign-in):
 * <ul>
 * <li>GET /api/aisle: every aisle and department; GET /api/productsbyaisle?id=: the products of an
 * aisle or of a whole department.</li>
 * <li>GET /api/product/{id}: one product by product id, UPC or BPN ({"productDetail":...}, none
 * when unknown); POST /api/productsbyupc?storeid= and POST /api/ProductsbyBPN?storeid= with
 * [{"id":..}]: {"productsinfo":[...]}.</li>
 * <li>GET /api/popularitems: ids of the products bought most.</li>
 * <li>GET /api/search?q=: the products whose name holds the words, as {"response":{"numFound","docs"}}.</li>
 * <li>GET /api/clubcardspecials and /api/bogospecials: their departments, or with ?id= a
 * department's products on that special.</li>
 * <li>GET /api/PromoCodeDeals: the running promo deals; GET /api/PromoCodeDeals/{dealId}: one
 * deal and the products it covers.</li>
 * <li>GET /j4u/offers?storeId=: the J4U offers (clip status when signed in); POST
 * /j4u/offers/clip {"offerId","couponType","storeId"} (signed in) clips one.</li>
 * <li>GET /api/pixel?...: a tracking pixel (GIF).</li>
 * <li>GET /api/zip/{zip}: whether the zip is served, its city, state and stores; POST /api/zip
 * {"zipCode","email"}: records a request for an unserved zip.</li>
 * <li>POST /api/findstores {"zipcode","range"}: the Drive Up &amp; Go stores for a zip.</li>
 * <li>GET /erums/store/{id}: whether the store keeps its carts in the cart service.</li>
 * <li>GET /j4u/store?storeId=, /j4u/content/disclaimer, /j4u/content/cartPromotions.</li>
 * <li>GET /thirdshift/ecomdb/commdata?filter={"StoreNo/StoreID":id}: a store's delivery shifts.</li>
 * <li>GET /static/{path}, /j4uimages/{path}: info pages and generated images.</li>
 * </ul>
 */
final class CatalogueApi {

    private final Store store;

    CatalogueApi(Store store) {
        this.store = store;
    }

    void register(StoreServer s) {
        s.on("GET", "/api/aisle", this::aisles);
        s.on("GET", "/api/productsbyaisle", this::productsByAisle);
        s.on("GET", "/api/product/{id}", this::product);
        s.on("POST", "/api/productsbyupc", req -> productList(req, true));
        s.on("POST", "/api/ProductsbyBPN", req -> productList(req, false));
        s.on("GET", "/api/popularitems", this::popularItems);
        s.on("GET", "/api/search", this::search);
        s.on("GET", "/api/clubcardspecials", req -> specials(req, true));
        s.on("GET", "/api/bogospecials", req -> specials(req, false));
        s.on("GET", "/api/PromoCodeDeals", this::promoDeals);
        s.on("GET", "/api/PromoCodeDeals/{dealId}", this::promoDeal);
        s.on("GET", "/api/pixel", this::pixel);
        s.on("GET", "/j4u/offers", this::offers);
        s.on("POST", "/j4u/offers/clip", this::clip);
        s.on("GET", "/api/zip/{zip}", this::zip);
        s.on("POST", "/api/zip", this::unservicedZip);
        s.on("POST", "/api/findstores", this::findStores);
        s.on("GET", "/erums/store/{id}", this::erumsStore);
        s.on("GET", "/j4u/store", this::storeInfo);
        s.on("GET", "/j4u/content/disclaimer", this::disclaimer);
        s.on("GET", "/j4u/content/cartPromotions", this::cartPromotions);
        s.on("GET", "/thirdshift/ecomdb/commdata", this::thirdShift);
        s.on("GET", "/static/{path*}", this::staticFile);
        s.on("GET", "/j4uimages/{path*}", req -> image(req.path("path")));
    }

    // ---- JSON shapes shared with the other areas ----

    /**
     * @return a product as the app's product parser reads it. Its price is the club price while
     * that offer runs (the regular price then goes in promoPrice); its quantity is the one in the
     * given line, else in the signed-in shopper's cart.
     */
    static JsonObject product(Store store, Req req, Store.Product p, Store.Basket basket, Store.Line line) {
        Store.Account user = req.user();
        if (line == null && basket == null && user != null && store.findCart(user.email) != null) {
            basket = store.findCart(user.email);
            line = basket.lines.get(p.id);
        }
        double price = basket != null ? store.unitPrice(p, basket) : p.clubActive() ? p.clubPrice : p.price;
        boolean club = price < p.price;
        boolean bogo = p.bogo && p.promoEndsInDays >= 0;
        Store.Aisle aisle = store.aisle(p.aisleId);
        Store.Aisle dept = store.department(p.aisleId);
        JsonArray offers = new JsonArray();
        for (Store.Offer o : store.offers) {
            if (o.productIds.contains(p.id) && o.endsInDays >= 0) {
                offers.add(offerJson(store, req, o, user));
            }
        }
        return Json.obj(
                "id", p.id,
                "name", p.name,
                "upc", p.upc,
                "price", p.available ? price : 0,
                "pricePer", p.pricePer,
                "imageLink", req.base() + "/static/images/products/" + p.id + ".png",
                "aisleId", p.aisleId,
                "aisleName", aisle == null ? "" : aisle.name,
                "departmentName", dept == null ? "" : dept.name,
                "shelfName", p.shelfName,
                "sellByWeight", "lb".equals(p.unit) ? "W" : "I",
                "displayType", "lb".equals(p.unit) ? 2 : 1,
                "promoType", club ? "P" : bogo ? "B" : "",
                "promoPrice", club ? p.price : 0,
                "promoDescription", club ? "Club Price" : bogo ? "Buy 1 Get 1 Free" : "",
                "promoText", club ? String.format("Save $%.2f", p.price - price) : bogo ? "Buy 1 Get 1 Free" : "",
                "promoEndDate", club ? LocalDate.now().plusDays(p.clubEndsInDays).toString()
                        : bogo ? LocalDate.now().plusDays(p.promoEndsInDays).toString() : "",
                "restrictedValue", p.restricted ? 1 : 0,
                "unavailable", !p.available,
                "prop65WarningTypeCD", p.prop65 == null ? "" : "C",
                "prop65WarningText", p.prop65 == null ? "" : p.prop65,
                "prop65WarningIconRequired", p.prop65 != null,
                "quantity", line == null ? 0 : line.quantity,
                "comment", line == null ? "" : line.comment,
                "substitutionValue", line == null ? "TS" : line.substitution,
                "offers", offers);
    }

    /**
     * @return a J4U offer, with its clip status for the account ("C" clipped, "U" not) and the
     * UPCs of the products it applies to
     */
    static JsonObject offerJson(Store store, Req req, Store.Offer o, Store.Account user) {
        boolean clipped = user != null && user.clippedOffers.contains(o.id);
        return Json.obj("id", o.id, "title", o.name, "desc", o.description,
                "price", String.format("$%.2f OFF", o.amountOff), "couponType", o.offerType,
                "status", clipped ? "C" : "U", "usageType", "O",
                "endDate", jsonDate(LocalDate.now().plusDays(o.endsInDays)),
                "image", req.base() + "/j4uimages/offers/" + o.id + ".png",
                "offerSubPgm", "", "offerProvider", "", "extlOfferId", o.id, "subPgm", "",
                "hireCategories", o.category, "hireEvents", "", "bogoMin", 0,
                "productId", o.productIds.isEmpty() ? "" : o.productIds.get(0),
                "upcs", Json.arr(o.productIds.stream().map(id -> store.product(id).upc).collect(Collectors.toList())));
    }

    /** @return a day as the app's JSON dates read it, "/Date(ms)/" */
    static String jsonDate(LocalDate day) {
        return "/Date(" + day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/";
    }

    /** @return the product with its nutrition and detail rows, for the product detail call */
    static JsonObject productDetail(Store store, Req req, Store.Product p) {
        JsonObject o = product(store, req, p, null, null);
        o.add("details", Json.arr(
                Json.obj("header", "Description", "value", p.name + ", " + p.pricePer + "."),
                Json.obj("header", "Aisle", "value", o.get("aisleName").getAsString() + ", " + p.shelfName)));
        o.add("nutritionFacts", Json.arr(
                Json.obj("header", "Serving Size", "value", "1 serving"),
                Json.obj("header", "Calories", "value", String.valueOf(40 + Math.abs(p.id.hashCode()) % 200))));
        return o;
    }

    /** @return a Drive Up &amp; Go store as the store locator lists it; its addressName is its name */
    static JsonObject dugStore(Store.StoreInfo st) {
        return Json.obj("addressId", Integer.parseInt(st.id), "roNo", st.id, "roName", st.name,
                "addressName", st.name, "address1", st.name, "address2", st.address, "city", st.city,
                "state", st.state, "zipCode", st.zip, "distance", "", "serviceTypeName", "DriveUpAndGo");
    }

    /** @return a home delivery address of an account, in the same shape (its roNo is empty) */
    static JsonObject homeAddress(Store.Address ad) {
        return Json.obj("addressId", ad.id, "roNo", "", "roName", "", "addressName", ad.address1,
                "address1", ad.address1, "address2", ad.address2, "city", ad.city, "state", ad.state,
                "zipCode", ad.zipCode, "distance", "", "serviceTypeName", "Delivery");
    }

    /** @return the store a request is for: the account's, the guest zip's, or the storeid given */
    static Store.StoreInfo storeOf(Store store, Req req) {
        Store.Account a = req.user();
        String id = req.q("storeid") != null ? req.q("storeid") : req.q("storeId");
        if (id == null && a != null) {
            id = a.storeId;
        }
        if (id == null && req.q("zipCode") != null && store.zip(req.q("zipCode")) != null) {
            id = store.zip(req.q("zipCode")).stores.get(0);
        }
        Store.StoreInfo st = id == null ? null : store.store(id);
        return st != null ? st : store.stores.get(0);
    }

    // ---- catalogue ----

    private Reply aisles(Req req) {
        JsonArray list = new JsonArray();
        for (Store.Aisle a : store.aisles) {
            list.add(Json.obj("id", a.id, "name", a.name, "parentAisleId", a.parentAisleId,
                    "catalogUrlName", a.id, "image", req.base() + "/static/images/aisles/" + a.id + ".png",
                    "hasProducts", String.valueOf(store.products.stream().anyMatch(p -> p.aisleId.equals(a.id)))));
        }
        return Reply.ack("aisles", list);
    }

    private Reply productsByAisle(Req req) {
        String id = req.q("id");
        if (id == null || store.aisle(id) == null) {
            return Reply.ackError("AISLE001", "Aisle " + id + " was not found.");
        }
        return Reply.ack("products", products(req, store.productsIn(id)));
    }

    private JsonArray products(Req req, List<Store.Product> list) {
        JsonArray a = new JsonArray();
        for (Store.Product p : list) {
            a.add(product(store, req, p, null, null));
        }
        return a;
    }

    private Reply product(Req req) {
        String id = req.path("id");
        Store.Product p = store.product(id);
        if (p == null) {
            p = store.productByUpc(id);
        }
        if (p == null) {
            p = store.productByBpn(id);
        }
        return p == null ? Reply.ack() : Reply.ack("productDetail", productDetail(store, req, p));
    }

    private Reply productList(Req req, boolean byUpc) {
        JsonArray out = new JsonArray();
        JsonElement body = req.json();
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                String id = Json.str(e.getAsJsonObject(), "id", "");
                Store.Product p = byUpc ? store.productByUpc(id) : store.productByBpn(id);
                if (p != null) {
                    out.add(product(store, req, p, null, null));
                }
            }
        }
        return Reply.ack("productsinfo", out);
    }

    /** The products whose name holds the words searched (any case); none for no words. */
    private Reply search(Req req) {
        String words = req.q("q") == null ? "" : req.q("q").trim().toLowerCase();
        List<Store.Product> found = store.products.stream()
                .filter(p -> !words.isEmpty() && p.name.toLowerCase().contains(words))
                .collect(Collectors.toList());
        return Reply.ack("response", Json.obj("numFound", found.size(), "docs", products(req, found)));
    }

    /** The ten products bought most over all orders, then the rest of the catalogue. */
    private Reply popularItems(Req req) {
        Map<String, Double> bought = new LinkedHashMap<>();
        for (Store.Product p : store.products) {
            bought.put(p.id, 0.0);
        }
        for (Store.Basket b : store.baskets.values()) {
            if (!b.isCart() && !"CANCELLED".equals(b.status)) {
                b.lines.forEach((id, l) -> bought.merge(id, l.quantity, Double::sum));
            }
        }
        List<String> ids = bought.entrySet().stream()
                .filter(e -> store.product(e.getKey()).available)
                .sorted(Map.Entry.<String, Double>comparingByValue().reversed())
                .limit(10).map(Map.Entry::getKey).collect(Collectors.toList());
        return Reply.ack("productIds", Json.arr(ids));
    }

    /** Club-card or BOGO specials: their departments, or a department's products. */
    private Reply specials(Req req, boolean club) {
        List<Store.Product> onSpecial = store.products.stream()
                .filter(p -> p.available && (club ? p.clubActive() : p.bogo && p.promoEndsInDays >= 0))
                .collect(Collectors.toList());
        String dept = req.q("id");
        if (dept != null) {
            return Reply.ack("products", products(req, onSpecial.stream()
                    .filter(p -> store.department(p.aisleId).id.equals(dept)).collect(Collectors.toList())));
        }
        JsonArray departments = new JsonArray();
        onSpecial.stream().map(p -> store.department(p.aisleId)).distinct().forEach(d ->
                departments.add(Json.obj("id", d.id, "name", d.name,
                        "image", req.base() + "/static/images/aisles/" + d.id + ".png")));
        return Reply.ack("departments", departments);
    }

    private Reply promoDeal(Req req) {
        Store.Promo promo = store.promo(req.path("dealId"));
        if (promo == null) {
            return Reply.ackError("PROMO001", "Deal " + req.path("dealId") + " was not found.");
        }
        return Reply.ack("promo", promoJson(req, promo), "products", products(req, store.promoProducts(promo)));
    }

    /** @return a promo deal as the specials and promo screens list it */
    static JsonObject promoJson(Req req, Store.Promo p) {
        return Json.obj("dealID", p.dealId, "promoCode", p.code, "title", p.title, "subTitle", p.subTitle,
                "ctaText", p.ctaText, "imageLink", req.base() + "/static/images/promos/" + p.dealId + ".png",
                "offerDescription", p.description, "offerType", p.offerType, "offerTypeName", p.offerTypeName,
                "endDate", LocalDate.now().plusDays(p.endsInDays).toString());
    }

    /** The deals still running, grouped by offer type. */
    private Reply promoDeals(Req req) {
        JsonArray list = new JsonArray();
        store.promoCodes.stream().filter(p -> !p.expired())
                .sorted(Comparator.comparingInt(p -> p.offerType))
                .forEach(p -> list.add(promoJson(req, p)));
        return Reply.ack("promos", list);
    }

    // ---- offers ----

    /** The store's running J4U offers, with the signed-in shopper's clip status. */
    private Reply offers(Req req) {
        Store.Account user = req.user();
        JsonArray list = new JsonArray();
        for (Store.Offer o : store.offers) {
            if (o.endsInDays >= 0) {
                list.add(offerJson(store, req, o, user));
            }
        }
        return Reply.ack("storeId", storeOf(store, req).id, "offers", list);
    }

    private Reply clip(Req req) {
        Store.Account a = req.requireUser();
        String id = Json.str(req.jsonObject(), "offerId", "");
        Store.Offer o = store.offer(id);
        if (o == null || o.endsInDays < 0) {
            return Reply.ackError("OFFER001", "The offer " + id + " is not available.");
        }
        a.clippedOffers.add(o.id);
        return Reply.ack("offerId", o.id, "status", "C");
    }

    /** A 1x1 transparent GIF; the pixel's values are only counted. */
    private Reply pixel(Req req) {
        store.pixelHits++;
        return Reply.bytes("image/gif", java.util.Base64.getDecoder().decode(
                "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
    }

    // ---- zips and stores ----

    private Reply zip(Req req) {
        Store.Zip zip = store.zip(req.path("zip"));
        if (zip == null) {
            return Reply.json(Json.obj("ack", true, "zipExists", false, "zipCode", req.path("zip"),
                    "errors", Json.arr(Json.obj("code", "ZIP001", "message",
                            "We don't deliver to " + req.path("zip") + " yet."))));
        }
        return Reply.json(Json.obj("ack", false, "zipExists", true, "zipCode", zip.zip, "city", zip.city,
                "cities", Json.arr(zip.city), "state", zip.state, "stores", Json.arr(zip.stores),
                "DUGOnlyStatus", false));
    }

    private Reply unservicedZip(Req req) {
        String zip = Json.str(req.jsonObject(), "zipCode", "");
        String email = Json.str(req.jsonObject(), "email", "");
        store.unservicedZipReports.add(zip + " " + email);
        return Reply.ack("message", "Thanks! We'll email " + email + " when we deliver to " + zip + ".");
    }

    /** The zip's Drive Up &amp; Go stores first, then the others, nearest first. */
    private Reply findStores(Req req) {
        Store.Zip zip = store.zip(Json.str(req.jsonObject(), "zipcode", ""));
        JsonArray out = new JsonArray();
        if (zip != null) {
            Store.StoreInfo home = store.store(zip.stores.get(0));
            List<Store.StoreInfo> list = new ArrayList<>(store.stores);
            list.sort(Comparator.comparing((Store.StoreInfo st) -> !zip.stores.contains(st.id))
                    .thenComparing(st -> miles(home, st)));
            for (Store.StoreInfo st : list) {
                if (st.driveUp && miles(home, st) <= Json.num(req.jsonObject(), "range", 50)) {
                    JsonObject o = dugStore(st);
                    o.addProperty("distance", String.format("%.1f", miles(home, st)));
                    out.add(o);
                }
            }
        }
        return Reply.json(out);
    }

    private static double miles(Store.StoreInfo a, Store.StoreInfo b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude));
        return 3959 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    private Reply erumsStore(Req req) {
        Store.StoreInfo st = store.store(req.path("id"));
        if (st == null) {
            return Reply.status(404, "Store " + req.path("id") + " was not found.");
        }
        return Reply.json(Json.obj("storeId", st.id, "erumsEnabled", st.erums));
    }

    private Reply storeInfo(Req req) {
        Store.StoreInfo st = storeOf(store, req);
        return Reply.ack("storeInfo", Json.obj("storeId", st.id, "name", st.name, "address", st.address,
                "city", st.city, "state", st.state, "postCode", st.zip, "phone", st.phone,
                "lastVisit", jsonDate(LocalDate.now().minusDays(st.daysAgoVisited))));
    }

    private Reply disclaimer(Req req) {
        return Reply.ack("offerDisclaimer", Json.str(store.content, "offerDisclaimer", ""),
                "clubSpecialDisclaimer", Json.str(store.content, "clubSpecialDisclaimer", ""));
    }

    /** The free delivery promotion, running from a week ago to a month ahead. */
    private Reply cartPromotions(Req req) {
        java.time.format.DateTimeFormatter f =
                java.time.format.DateTimeFormatter.ofPattern("MMM dd, yyyy h:mm:ss a", java.util.Locale.US);
        JsonArray promos = new JsonArray();
        promos.add(Json.obj("promoCode", "FREEDEL",
                "promoDescription", Json.str(store.content, "freeDeliveryMessage", ""),
                "threshold", String.valueOf((int) Json.num(store.content, "freeDeliveryThreshold", 0)),
                "startDate", LocalDate.now().minusDays(7).atTime(7, 0).format(f),
                "endDate", LocalDate.now().plusDays(30).atTime(23, 59, 59).format(f),
                "legalDisclaimer", Json.str(store.content, "freeDeliveryDisclaimer", "")));
        return Reply.ack("promoCodes", promos);
    }

    /** The shifts of the store in the filter, by ShiftNo; none when no store is named. */
    private Reply thirdShift(Req req) {
        Matcher m = Pattern.compile("\"StoreNo/StoreID\"\\s*:\\s*\"?(\\w+)").matcher(String.valueOf(req.q("filter")));
        JsonArray shifts = new JsonArray();
        if (m.find() && store.store(m.group(1)) != null) {
            store.shifts.stream()
                    .sorted(Comparator.comparingInt(o -> o.get("ShiftNo").getAsInt()))
                    .forEach(sh -> {
                        JsonObject o = sh.deepCopy();
                        o.add("StoreNo", Json.obj("StoreID", m.group(1)));
                        shifts.add(o);
                    });
        }
        return Reply.json(Json.obj("_embedded", shifts, "_returned", shifts.size()));
    }

    // ---- pages and images ----

    private Reply staticFile(Req req) throws IOException {
        String path = req.path("path");
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            return image(path);
        }
        String title = path.replaceAll(".*/", "").replaceAll("\\.\\w+$", "").replace('-', ' ');
        return Reply.html("<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + store.banner + " help page.</p></body></html>");
    }

    /** A placeholder picture: a PNG of a coloured disc on white, its colour taken from the path. */
    static Reply image(String path) throws IOException {
        int size = 96;
        int[] palette = {0x7cb342, 0xef6c00, 0x1e88e5, 0x8e24aa, 0xe53935, 0x00897b, 0xfdd835, 0x6d4c41};
        int rgb = palette[Math.floorMod(path.hashCode(), palette.length)];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2;
                int dy = y - size / 2;
                int c = dx * dx + dy * dy < (size * size) / 6 ? rgb : 0xffffff;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
        chunk(png, "IHDR", header.put(new byte[3]).array());
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            raw.writeTo(z);
        }
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return Reply.bytes("image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
