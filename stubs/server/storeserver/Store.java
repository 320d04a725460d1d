// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: the in-memory state (catalogue, stores, accounts, carts and orders) and its rules.
package storeserver;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The server's state. It is read from {@code seed.json} (the class path resource
 * {@code /storeserver/seed.json}, else the file named by the system property
 * {@code storeserver.seed}, else {@code stubs/server/storeserver/seed.json} under the working
 * directory) and then changed only by requests. Carts and orders are both {@link Basket}s: a cart
 * is a basket with status CART, and checkout turns it into an order.
 */
public final class Store {

    /** Dates as the app reads them, e.g. 2024-05-01T14:00:00 */
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final String ATTENDED = "Attended Delivery";
    static final String UNATTENDED = "UnAttended Delivery";
    static final String DUG = "DUG";

    // ---- seed ----
    public String banner;
    public int minimumBasketSize;
    public List<Aisle> aisles = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Promo> promoCodes = new ArrayList<>();
    public List<Offer> offers = new ArrayList<>();
    public List<StoreInfo> stores = new ArrayList<>();
    public List<Zip> zips = new ArrayList<>();
    public List<JsonObject> shifts = new ArrayList<>();
    public List<int[]> slotHours = new ArrayList<>();
    public int slotDays;
    public double deliveryFee;
    public double pickupFee;
    public Map<String, String> securityQuestions = new LinkedHashMap<>();
    public Map<String, String> customerTypes = new LinkedHashMap<>();
    public Map<String, String> recommendations = new LinkedHashMap<>();
    public JsonObject content = new JsonObject();
    public List<Account> accounts = new ArrayList<>();

    // ---- live state (transient: not read from the seed) ----
    /** Every cart and order by number (a cart's number is also its cart id) */
    public final transient Map<Integer, Basket> baskets = new LinkedHashMap<>();
    /** Password reset mails sent, oldest first */
    public final transient List<ResetMail> passwordResetMails = new ArrayList<>();
    /** Reports of zips the service does not reach, as "zip email" */
    public final transient List<String> unservicedZipReports = new ArrayList<>();
    /** Tracking pixels fetched */
    public transient int pixelHits;
    private transient int nextNumber = 40001;

    public static class Aisle {
        public String id;
        public String name;
        public String parentAisleId;
    }

    public static class Product {
        public String id;
        public String upc;
        public String bpn;
        public String name;
        public String aisleId;
        public String shelfName;
        public double price;
        public String unit;
        public String pricePer;
        /** Club-card special price, or null */
        public Double clubPrice;
        public int clubEndsInDays;
        /** Buy one, get one free */
        public boolean bogo;
        public int promoEndsInDays;
        public boolean restricted;
        public boolean available = true;
        public String prop65;

        /** @return true when it has a club price whose offer has not ended */
        public boolean clubActive() {
            return clubPrice != null && clubEndsInDays >= 0;
        }

        /** @return true when it has a club price whose offer has ended */
        public boolean clubExpired() {
            return clubPrice != null && clubEndsInDays < 0;
        }
    }

    public static class Promo {
        public String code;
        public String dealId;
        public String title;
        public String subTitle;
        public String description;
        /** 1 order savings, 2 free delivery, 3 product savings: the promo screen's sections */
        public int offerType;
        public String offerTypeName;
        public String ctaText;
        public double minimum;
        public double amountOff;
        public double percentOff;
        public boolean freeDelivery;
        public String aisleId;
        public List<String> productIds = new ArrayList<>();
        public int endsInDays;

        public boolean expired() {
            return endsInDays < 0;
        }
    }

    /** A personal (J4U) offer that an account can clip */
    public static class Offer {
        public String id;
        public String name;
        public String description;
        public String category;
        public String offerType;
        public double amountOff;
        public List<String> productIds = new ArrayList<>();
        public int endsInDays;
    }

    public static class StoreInfo {
        public String id;
        public String name;
        public String address;
        public String city;
        public String state;
        public String zip;
        public String phone;
        public double latitude;
        public double longitude;
        public boolean driveUp;
        /** Keeps its carts in the cart service (eRums), where guests may have carts too */
        public boolean erums;
        public boolean alcoholDelivery;
        public String hours;
        public int daysAgoVisited;
    }

    public static class Zip {
        public String zip;
        public String city;
        public String state;
        public List<String> stores = new ArrayList<>();
    }

    public static class Address {
        public int id;
        public String address1;
        public String address2;
        public String city;
        public String state;
        public String zipCode;
        public String type;
    }

    public static class Account {
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public String phone;
        public String deliveryPhone;
        public String gid;
        public String hhid;
        public String clubCard;
        public String storeId;
        public String zip;
        public String brand;
        public String deliveryPreference;
        public String dugStoreId;
        public String securityQuestion;
        public String securityAnswer;
        public String boxTopId;
        public double currentYearSavings;
        public double lifetimeSavings;
        public boolean registered = true;
        /** The password has to be changed before the account can sign in */
        public boolean passwordExpired;
        /** Wrong security answers in a row; the third locks the reset by security question */
        public transient int wrongAnswers;
        /** The security answer was just given right: the next password change needs no current password */
        public transient boolean answerAccepted;
        public List<Address> addresses = new ArrayList<>();
        public List<PastOrder> pastOrders = new ArrayList<>();
        /** Offer ids the account has clipped */
        public Set<String> clippedOffers = new HashSet<>();
        /** Product ids removed from the purchase history */
        public Set<String> hiddenHistory = new HashSet<>();
        public int selectedAddressId = -1;
    }

    /** A password reset mail: the address it went to and the temporary password it carries */
    public static class ResetMail {
        public final String email;
        public final String temporaryPassword;

        ResetMail(String email, String temporaryPassword) {
            this.email = email;
            this.temporaryPassword = temporaryPassword;
        }
    }

    public static class PastOrder {
        public String storeId;
        public int daysAgo;
        public String deliveryType;
        public Map<String, Double> lines = new LinkedHashMap<>();
    }

    /** One product line of a basket */
    public static class Line {
        public double quantity;
        public String comment = "";
        /** Substitution choice: "TS" same brand (default), "MC" same size, "NS" none */
        public String substitution = "TS";

        Line(double quantity) {
            this.quantity = quantity;
        }
    }

    /** A cart (status CART) or an order (PLACED, DELIVERED, CANCELLED) */
    public static class Basket {
        public final int number;
        /** Owner, null for a guest cart */
        public String email;
        public String storeId;
        public String status = "CART";
        public final Map<String, Line> lines = new LinkedHashMap<>();
        public final List<String> promoCodes = new ArrayList<>();
        public String slotId;
        public String deliveryType = ATTENDED;
        public int addressId = -1;
        public LocalDateTime placedAt;
        /** Total (with the delivery fee) when the order was placed */
        public double placedTotal;
        public boolean expiredOffersAccepted;

        Basket(int number) {
            this.number = number;
        }

        public boolean isCart() {
            return "CART".equals(status);
        }

        /** @return the number of items (sum of quantities, whole) */
        public int itemCount() {
            return (int) Math.round(lines.values().stream().mapToDouble(l -> l.quantity).sum());
        }
    }

    /** A delivery or pickup window */
    public static class Slot {
        public String id;
        public String storeId;
        public String type;
        public LocalDateTime start;
        public LocalDateTime end;
        public double fee;
    }

    /** The prices of a basket */
    public static class Totals {
        /** Sum of regular prices */
        public double cost;
        public double clubSavings;
        public double bogoSavings;
        /** Promo code to the amount it takes off, for codes that apply */
        public final Map<String, Double> promoSavings = new LinkedHashMap<>();
        public double deliveryFee;
        public double estimatedTotal;
        public int itemsCount;
        public boolean restricted;
    }

    // ---- loading ----

    static Store seeded() {
        try (Reader r = openSeed()) {
            Store s = Json.GSON.fromJson(r, Store.class);
            s.afterLoad();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Store server seed could not be read", e);
        }
    }

    private static Reader openSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/storeserver/seed.json");
        if (in != null) {
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        String prop = System.getProperty("storeserver.seed");
        Path path = prop != null ? Paths.get(prop) : Paths.get("stubs/server/storeserver/seed.json");
        return Files.newBufferedReader(path, StandardCharsets.UTF_8);
    }

    private void afterLoad() {
        for (Account a : accounts) {
            if (a.brand == null) {
                a.brand = banner;
            }
            for (PastOrder p : a.pastOrders) {
                Basket b = newBasket(a.email, p.storeId);
                p.lines.forEach((id, q) -> b.lines.put(id, new Line(q)));
                b.deliveryType = p.deliveryType;
                b.addressId = a.addresses.isEmpty() ? -1 : a.addresses.get(0).id;
                LocalDate day = LocalDate.now().minusDays(p.daysAgo);
                b.slotId = slotId(p.storeId, day, slotHours.get(0)[0], p.deliveryType);
                b.placedAt = day.minusDays(1).atTime(12, 0);
                b.placedTotal = orderTotal(b);
                b.status = "DELIVERED";
            }
            a.pastOrders.clear();
        }
    }

    // ---- look-ups (each gives null when nothing matches) ----

    private static <T> T first(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    public Product product(String id) {
        return first(products, p -> p.id.equals(id));
    }

    /** @return the product with this UPC, leading zeros ignored */
    public Product productByUpc(String upc) {
        String want = upc == null ? "" : upc.replaceFirst("^0+", "");
        return first(products, p -> p.upc.replaceFirst("^0+", "").equals(want));
    }

    /** @return the product with this BPN or product id */
    public Product productByBpn(String bpn) {
        return first(products, p -> p.bpn.equals(bpn) || p.id.equals(bpn));
    }

    public Aisle aisle(String id) {
        return first(aisles, a -> a.id.equals(id));
    }

    /** @return the top-level aisle (department) an aisle belongs to */
    public Aisle department(String aisleId) {
        Aisle a = aisle(aisleId);
        while (a != null && a.parentAisleId != null) {
            a = aisle(a.parentAisleId);
        }
        return a;
    }

    /** @return the products of an aisle, or of every aisle under a department */
    public List<Product> productsIn(String aisleId) {
        return products.stream()
                .filter(p -> p.aisleId.equals(aisleId) || isUnder(p.aisleId, aisleId))
                .collect(Collectors.toList());
    }

    private boolean isUnder(String aisleId, String parentId) {
        Aisle a = aisle(aisleId);
        while (a != null && a.parentAisleId != null) {
            if (a.parentAisleId.equals(parentId)) {
                return true;
            }
            a = aisle(a.parentAisleId);
        }
        return false;
    }

    /** @return the promo with this code or deal id, any case */
    public Promo promo(String codeOrDeal) {
        return first(promoCodes, p -> p.code.equalsIgnoreCase(codeOrDeal) || p.dealId.equalsIgnoreCase(codeOrDeal));
    }

    public Offer offer(String id) {
        return first(offers, o -> o.id.equals(id));
    }

    public StoreInfo store(String id) {
        return first(stores, s -> s.id.equals(id));
    }

    public Zip zip(String zip) {
        return first(zips, z -> z.zip.equals(zip));
    }

    /** @return the account with this email, any case */
    public Account account(String email) {
        String want = email == null ? "" : email.trim();
        return first(accounts, a -> a.email.equalsIgnoreCase(want));
    }

    public Account accountByGid(String gid) {
        return first(accounts, a -> a.gid.equals(gid));
    }

    /** @return the account's address with this id, else its first one */
    public Address address(Account a, int id) {
        Address ad = first(a.addresses, x -> x.id == id);
        return ad != null || a.addresses.isEmpty() ? ad : a.addresses.get(0);
    }

    // ---- baskets ----

    Basket newBasket(String email, String storeId) {
        Basket b = new Basket(nextNumber++);
        b.email = email;
        b.storeId = storeId;
        baskets.put(b.number, b);
        return b;
    }

    /** @return the account's cart, or null when it has none yet */
    public Basket findCart(String email) {
        for (Basket b : baskets.values()) {
            if (b.isCart() && b.email != null && b.email.equalsIgnoreCase(email)) {
                return b;
            }
        }
        return null;
    }

    /** @return the account's cart, made (empty, at its store) when it has none */
    Basket cartOf(Account a) {
        Basket b = findCart(a.email);
        if (b == null) {
            b = newBasket(a.email, a.storeId);
            b.deliveryType = a.deliveryPreference == null ? ATTENDED : a.deliveryPreference;
            b.addressId = a.selectedAddressId > 0 ? a.selectedAddressId
                    : a.addresses.isEmpty() ? -1 : a.addresses.get(0).id;
        }
        return b;
    }

    /** @return the account's orders (not its cart), oldest first */
    public List<Basket> ordersOf(String email) {
        return baskets.values().stream()
                .filter(b -> !b.isCart() && b.email != null && b.email.equalsIgnoreCase(email))
                .collect(Collectors.toList());
    }

    /**
     * Sets a line's quantity; 0 or less removes it. Unknown products are refused.
     *
     * @return false for an unknown product
     */
    boolean setQuantity(Basket b, String productId, double quantity, String comment, String substitution) {
        Product p = product(productId);
        if (p == null) {
            return false;
        }
        if (quantity <= 0) {
            b.lines.remove(productId);
            return true;
        }
        Line line = b.lines.computeIfAbsent(productId, k -> new Line(quantity));
        line.quantity = quantity;
        if (comment != null) {
            line.comment = comment;
        }
        if (substitution != null && !substitution.isEmpty()) {
            line.substitution = substitution;
        }
        return true;
    }

    /**
     * @return the price one unit costs in this basket: the club price while its offer runs, and
     * after it ended too until the shopper accepts dropping it at pre-checkout
     */
    double unitPrice(Product p, Basket b) {
        if (p.clubActive() || (p.clubPrice != null && !b.expiredOffersAccepted)) {
            return p.clubPrice;
        }
        return p.price;
    }

    /** Prices a basket: regular cost, club and BOGO savings, promo codes, delivery fee. */
    public Totals totals(Basket b) {
        Totals t = new Totals();
        for (Map.Entry<String, Line> e : b.lines.entrySet()) {
            Product p = product(e.getKey());
            double q = e.getValue().quantity;
            t.cost += p.price * q;
            t.clubSavings += (p.price - unitPrice(p, b)) * q;
            if (p.bogo && p.promoEndsInDays >= 0) {
                t.bogoSavings += Math.floor(q / 2) * p.price;
            }
            t.itemsCount += (int) Math.round(q);
            t.restricted |= p.restricted;
        }
        Account owner = account(b.email);
        if (owner != null) {
            for (String offerId : owner.clippedOffers) {
                Offer o = offer(offerId);
                if (o.productIds.stream().anyMatch(b.lines::containsKey)) {
                    t.clubSavings += o.amountOff;
                }
            }
        }
        double afterSpecials = t.cost - t.clubSavings - t.bogoSavings;
        boolean freeDelivery = false;
        for (String code : b.promoCodes) {
            Promo promo = promo(code);
            double off = promoSaving(promo, b, afterSpecials);
            if (off > 0) {
                t.promoSavings.put(promo.code, round(off));
            }
            freeDelivery |= promo.freeDelivery && afterSpecials >= promo.minimum;
        }
        freeDelivery |= afterSpecials >= Json.num(content, "freeDeliveryThreshold", Double.MAX_VALUE);
        t.deliveryFee = DUG.equals(b.deliveryType) ? pickupFee : freeDelivery ? 0 : deliveryFee;
        double promoOff = t.promoSavings.values().stream().mapToDouble(Double::doubleValue).sum();
        t.cost = round(t.cost);
        t.clubSavings = round(t.clubSavings);
        t.bogoSavings = round(t.bogoSavings);
        t.estimatedTotal = round(Math.max(0, afterSpecials - promoOff));
        return t;
    }

    /** @return what an order costs: its estimated total plus the delivery fee */
    public double orderTotal(Basket b) {
        Totals t = totals(b);
        return round(t.estimatedTotal + t.deliveryFee);
    }

    /** Marks placed orders whose window has ended as delivered. */
    void settle() {
        for (Basket b : baskets.values()) {
            Slot slot = slot(b.slotId);
            if ("PLACED".equals(b.status) && slot != null && slot.end.isBefore(LocalDateTime.now())) {
                b.status = "DELIVERED";
            }
        }
    }

    /** @return what a promo code takes off this basket, 0 when it does not apply */
    double promoSaving(Promo promo, Basket b, double basketTotal) {
        if (promo.expired() || basketTotal < promo.minimum) {
            return 0;
        }
        double qualifying = 0;
        for (Map.Entry<String, Line> e : b.lines.entrySet()) {
            Product p = product(e.getKey());
            if (promoCovers(promo, p)) {
                qualifying += unitPrice(p, b) * e.getValue().quantity;
            }
        }
        if (promo.percentOff > 0) {
            return qualifying * promo.percentOff / 100;
        }
        if (promo.amountOff > 0) {
            boolean wholeOrder = promo.aisleId == null && promo.productIds.isEmpty();
            return wholeOrder || qualifying > 0 ? Math.min(promo.amountOff, basketTotal) : 0;
        }
        return 0;
    }

    /** @return true when a product qualifies for a product or aisle promo */
    boolean promoCovers(Promo promo, Product p) {
        if (!promo.productIds.isEmpty()) {
            return promo.productIds.contains(p.id);
        }
        return promo.aisleId != null && (p.aisleId.equals(promo.aisleId) || isUnder(p.aisleId, promo.aisleId));
    }

    /** @return the products a promo deal covers */
    public List<Product> promoProducts(Promo promo) {
        if (promo.aisleId == null && promo.productIds.isEmpty()) {
            return products.stream().filter(p -> p.available).collect(Collectors.toList());
        }
        return products.stream().filter(p -> promoCovers(promo, p)).collect(Collectors.toList());
    }

    /** Turns a cart into a placed order; the account gets a fresh cart on its next call. */
    Basket placeOrder(Basket cart, String slotId) {
        cart.slotId = slotId;
        Slot slot = slot(slotId);
        if (slot != null) {
            cart.deliveryType = slot.type;
            cart.storeId = slot.storeId;
        }
        cart.placedTotal = orderTotal(cart);
        cart.placedAt = LocalDateTime.now();
        cart.status = "PLACED";
        return cart;
    }

    /**
     * Places an account's current cart for a slot, as the web checkout does.
     *
     * @return the order, or null when the account or its cart is missing or empty
     */
    public Basket placeOrder(String email, String slotId) {
        synchronized (this) {
            Basket cart = findCart(email);
            return cart == null || cart.lines.isEmpty() ? null : placeOrder(cart, slotId);
        }
    }

    /** @return true when a placed order can still be changed or cancelled (its slot is ahead) */
    boolean isOpen(Basket b) {
        if (!"PLACED".equals(b.status)) {
            return false;
        }
        Slot slot = slot(b.slotId);
        return slot == null || slot.start.isAfter(LocalDateTime.now());
    }

    // ---- slots ----

    static String typeCode(String type) {
        return DUG.equals(type) ? "D" : UNATTENDED.equals(type) ? "U" : "A";
    }

    static String slotId(String storeId, LocalDate day, int hour, String type) {
        return storeId + "-" + day.toString().replace("-", "") + "-" + String.format("%02d", hour) + "-" + typeCode(type);
    }

    /** @return the slot an id names, e.g. 1001-20240501-14-A, or null */
    public Slot slot(String id) {
        if (id == null) {
            return null;
        }
        String[] parts = id.split("-");
        if (parts.length != 4) {
            return null;
        }
        try {
            int hour = Integer.parseInt(parts[2]);
            for (int[] h : slotHours) {
                if (h[0] == hour) {
                    Slot s = new Slot();
                    s.id = id;
                    s.storeId = parts[0];
                    s.type = "D".equals(parts[3]) ? DUG : "U".equals(parts[3]) ? UNATTENDED : ATTENDED;
                    LocalDate day = LocalDate.parse(parts[1], DateTimeFormatter.BASIC_ISO_DATE);
                    s.start = day.atTime(h[0], 0);
                    s.end = day.atTime(h[1], 0);
                    s.fee = DUG.equals(s.type) ? pickupFee : deliveryFee;
                    return s;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** @return the windows still ahead at a store for a delivery type, over the next slotDays days */
    public List<Slot> slots(String storeId, String type) {
        List<Slot> list = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (int d = 0; d < slotDays; d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            for (int[] h : slotHours) {
                Slot s = slot(slotId(storeId, day, h[0], type));
                if (s.start.isAfter(now.plusHours(2))) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- registration ----

    /** Adds an account with the next free guid and household id. */
    Account addAccount(String email, String password, String firstName, String lastName) {
        Account a = new Account();
        a.email = email.trim();
        a.password = password;
        a.firstName = firstName;
        a.lastName = lastName;
        a.brand = banner;
        int n = accounts.size() + 1;
        a.gid = String.format("GUID-NEW-%04d", n);
        a.hhid = String.format("HH-79%04d", n);
        a.deliveryPreference = ATTENDED;
        accounts.add(a);
        return a;
    }

    /** @return the next club card number, for accounts that register without one */
    String newClubCard() {
        return String.valueOf(49100000000L + accounts.size());
    }

    @SerializedName("_comment")
    private String comment;
}
