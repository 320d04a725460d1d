// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: orders, purchase history, the checkout cookies and the web checkout pages.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import storeserver.StoreServer.HttpError;
import storeserver.StoreServer.Reply;
import storeserver.StoreServer.Req;

/**
 * Order endpoints (all signed in):
 * <ul>
 * <li>GET /api/order: the cart as currentOrder, the orders still to come (orderDueForDelivery)
 * and the delivered ones (orderHistory).</li>
 * <li>POST /api/orderdelete/{number}: cancels an order whose window is still ahead.</li>
 * <li>GET /api/HistoryLastOrder: the products of the latest order; GET /api/historylist: every
 * product bought; POST /api/historylist {"ProductId"} takes one out of both.</li>
 * <li>POST /banner/ecom/api/modern1/route {"TokenId",..}[?type=order&amp;parameter=N]: the cookies
 * that sign the web checkout in (body "cookies" and Set-Cookie).</li>
 * </ul>
 * Web checkout pages (HTML, signed in by the SWY_SESSION cookie or the token; otherwise they
 * redirect to the sign-in page):
 * <ul>
 * <li>GET /banner/ecom/checkout/modern1/clientprebook, POST .../prebook (slotId): reserve a window
 * for the cart.</li>
 * <li>GET /banner/ecom/checkout/modern1/clientcheckout, POST .../clientorderconfirmation (slotId):
 * place the cart as an order.</li>
 * <li>GET /banner/ecom/order/modern1/mobileeditclientcheckout?OrderId= (redirects to
 * .../clientcheckout?OrderId=), POST /banner/ecom/checkout/modern1/updatedeliveryslots (OrderId,
 * slotId): change an order's window.</li>
 * </ul>
 */
final class OrderApi {

    private static final String CHECKOUT = "/banner/ecom/checkout/modern1/";
    private static final String EDIT = "/banner/ecom/order/modern1/mobileeditclientcheckout";
    private static final String SIGN_IN = "/banner/account/sign-in.html";

    private final Store store;
    private final Auth auth;

    OrderApi(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(StoreServer s) {
        s.on("GET", "/api/order", this::orders);
        s.on("POST", "/api/orderdelete/{number}", this::cancel);
        s.on("GET", "/api/HistoryLastOrder", this::lastOrder);
        s.on("GET", "/api/historylist", this::history);
        s.on("POST", "/api/historylist", this::hideFromHistory);
        s.on("POST", "/banner/ecom/api/modern1/route", this::cookies);
        s.on("GET", CHECKOUT + "clientprebook", req -> slotPage(req, "Reserve a window", "prebook", null));
        s.on("POST", CHECKOUT + "prebook", this::prebook);
        s.on("GET", CHECKOUT + "clientcheckout", this::checkoutPage);
        s.on("POST", CHECKOUT + "clientorderconfirmation", this::placeOrder);
        // An order's edit page is a checkout page: the app's window screen lets only those load.
        s.on("GET", EDIT, req -> new Reply(302, "text/html;charset=UTF-8", new byte[0])
                .header("Location", req.base() + CHECKOUT + "clientcheckout?OrderId=" + req.q("OrderId")));
        s.on("POST", CHECKOUT + "updatedeliveryslots", this::updateSlot);
        s.on("GET", SIGN_IN, req -> Reply.html(page("Sign in", "<p>Sign in to " + store.banner + " to check out.</p>")));
    }

    // ---- orders ----

    private Reply orders(Req req) {
        Store.Account a = req.requireUser();
        store.settle();
        Store.Basket cart = store.cartOf(a);
        JsonArray due = new JsonArray();
        JsonArray history = new JsonArray();
        List<Store.Basket> orders = store.ordersOf(a.email);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Store.Basket b = orders.get(i);
            if ("PLACED".equals(b.status)) {
                due.add(orderJson(req, a, b));
            } else if ("DELIVERED".equals(b.status)) {
                history.add(orderJson(req, a, b));
            }
        }
        return Reply.ack("currentOrder", orderJson(req, a, cart), "orderDueForDelivery", due, "orderHistory", history);
    }

    private JsonObject orderJson(Req req, Store.Account a, Store.Basket b) {
        Store.Slot slot = store.slot(b.slotId);
        Store.Totals t = store.totals(b);
        String address;
        if (Store.DUG.equals(b.deliveryType)) {
            Store.StoreInfo st = store.store(b.storeId);
            address = st.name + ", " + st.address + ", " + st.city;
        } else {
            Store.Address ad = store.address(a, b.addressId);
            address = ad == null ? "" : ad.address1 + ", " + ad.city + ", " + ad.state + " " + ad.zipCode;
        }
        String url = b.isCart() ? req.base() + CHECKOUT + "clientcheckout"
                : req.base() + EDIT + "?OrderId=" + b.number + "&StoreId=" + b.storeId;
        return Json.obj("number", b.number, "address", address, "branchNumber", b.storeId,
                "price", b.isCart() ? t.estimatedTotal : store.orderTotal(b),
                "startDate", slot == null ? "" : slot.start.format(Store.STAMP),
                "endDate", slot == null ? "" : slot.end.format(Store.STAMP),
                "Delivery", b.deliveryType, "isDelivered", "DELIVERED".equals(b.status),
                "isTooLate", !b.isCart() && !store.isOpen(b), "checkoutUrl", url,
                "hasRestrictedItems", t.restricted, "itemsCount", t.itemsCount);
    }

    private Reply cancel(Req req) {
        Store.Account a = req.requireUser();
        Store.Basket b = store.baskets.get(parseNumber(req.path("number")));
        if (b == null || b.isCart() || !a.email.equalsIgnoreCase(b.email)) {
            return Reply.ackError("ORDER001", "Order " + req.path("number") + " was not found.");
        }
        if (!store.isOpen(b)) {
            return Reply.ackError("ORDER002", "Order " + b.number + " can no longer be cancelled.");
        }
        b.status = "CANCELLED";
        return Reply.ack("orderNumber", b.number, "status", b.status);
    }

    private static int parseNumber(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- purchase history ----

    private Reply lastOrder(Req req) {
        Store.Account a = req.requireUser();
        List<Store.Basket> orders = store.ordersOf(a.email);
        orders.removeIf(b -> "CANCELLED".equals(b.status));
        JsonArray products = new JsonArray();
        if (!orders.isEmpty()) {
            Store.Basket last = orders.get(orders.size() - 1);
            last.lines.forEach((id, line) -> {
                if (!a.hiddenHistory.contains(id)) {
                    products.add(CatalogueApi.product(store, req, store.product(id), last, line));
                }
            });
        }
        return Reply.ack("products", products);
    }

    /**
     * Every product the account bought; as in every product list, its quantity is the one in the
     * account's cart.
     */
    private Reply history(Req req) {
        Store.Account a = req.requireUser();
        Set<String> bought = new LinkedHashSet<>();
        for (Store.Basket b : store.ordersOf(a.email)) {
            if (!"CANCELLED".equals(b.status)) {
                bought.addAll(b.lines.keySet());
            }
        }
        JsonArray products = new JsonArray();
        for (String id : bought) {
            if (!a.hiddenHistory.contains(id)) {
                products.add(CatalogueApi.product(store, req, store.product(id), null, null));
            }
        }
        return Reply.ack("products", products);
    }

    private Reply hideFromHistory(Req req) {
        Store.Account a = req.requireUser();
        String id = Json.str(req.jsonObject(), "ProductId", "");
        if (store.product(id) == null) {
            return Reply.ackError("HIST001", "Product " + id + " was not found.");
        }
        a.hiddenHistory.add(id);
        return Reply.ack("productId", id);
    }

    // ---- web checkout ----

    private Reply cookies(Req req) {
        Store.Account a = auth.verify(Json.str(req.jsonObject(), "TokenId", null));
        if (a == null) {
            a = req.requireUser();
        }
        if ("order".equals(req.q("type"))) {
            Store.Basket b = store.baskets.get(parseNumber(req.q("parameter")));
            if (b == null || !a.email.equalsIgnoreCase(b.email)) {
                return Reply.ackError("ORDER001", "Order " + req.q("parameter") + " was not found.");
            }
        }
        String session = auth.webSession(a);
        return Reply.ack("cookies", Json.arr(
                        Json.obj("name", "SWY_SESSION", "value", session, "domain", null),
                        Json.obj("name", "SWY_STORE", "value", a.storeId, "domain", null)))
                .header("Set-Cookie", "SWY_SESSION=" + session + "; Path=/");
    }

    /** @return the signed-in account of a page request; otherwise the page redirects to sign-in */
    private Store.Account pageUser(Req req) {
        Store.Account a = req.user();
        if (a == null) {
            throw new HttpError(new Reply(302, "text/html;charset=UTF-8", new byte[0])
                    .header("Location", req.base() + SIGN_IN));
        }
        return a;
    }

    private Reply checkoutPage(Req req) {
        if (req.q("OrderId") != null) {
            return editPage(req);
        }
        Store.Account a = pageUser(req);
        Store.Basket cart = store.cartOf(a);
        Store.Totals t = store.totals(cart);
        if (cart.lines.isEmpty()) {
            return Reply.html(page("Checkout", "<p>Your cart is empty.</p>"));
        }
        if (t.estimatedTotal < store.minimumBasketSize) {
            return Reply.html(page("Checkout", String.format("<p class=\"error\">Your order must be at least $%d. "
                    + "It is $%.2f.</p>", store.minimumBasketSize, t.estimatedTotal)));
        }
        return slotPage(req, "Checkout", "clientorderconfirmation", null);
    }

    /** A page listing the basket and its open windows, posting the chosen slotId to action. */
    private Reply slotPage(Req req, String title, String action, Store.Basket order) {
        Store.Account a = pageUser(req);
        Store.Basket b = order != null ? order : store.cartOf(a);
        Store.Totals t = store.totals(b);
        StringBuilder html = new StringBuilder("<ul id=\"items\">");
        b.lines.forEach((id, line) -> html.append(String.format("<li>%s &times; %s</li>",
                fmt(line.quantity), esc(store.product(id).name))));
        html.append(String.format("</ul><p id=\"total\">Estimated total $%.2f, %s $%.2f</p>",
                t.estimatedTotal, Store.DUG.equals(b.deliveryType) ? "pickup" : "delivery", t.deliveryFee));
        html.append("<form method=\"post\" action=\"").append(CHECKOUT).append(action).append("\">");
        if (order != null) {
            html.append("<input type=\"hidden\" name=\"OrderId\" value=\"").append(order.number).append("\">");
        }
        for (Store.Slot s : store.slots(b.storeId, b.deliveryType)) {
            html.append(String.format("<label><input type=\"radio\" name=\"slotId\" value=\"%s\"%s> %s - %s</label><br>",
                    s.id, s.id.equals(b.slotId) ? " checked" : "", s.start.format(Store.STAMP), s.end.toLocalTime()));
        }
        html.append("<button type=\"submit\">").append(order != null ? "Update window"
                : "prebook".equals(action) ? "Reserve" : "Place order").append("</button></form>");
        return Reply.html(page(title, html.toString()));
    }

    /** @return the open window the form names for the basket, or an error page */
    private Store.Slot chosenSlot(Req req, Store.Basket b) {
        Store.Slot slot = store.slot(req.form().get("slotId"));
        boolean offered = slot != null && store.slots(b.storeId, b.deliveryType).stream().anyMatch(s -> s.id.equals(slot.id));
        if (!offered) {
            throw new HttpError(new Reply(400, "text/html;charset=UTF-8", page("Choose a window",
                    "<p class=\"error\">Choose one of the open windows.</p>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        return slot;
    }

    private Reply prebook(Req req) {
        Store.Basket cart = store.cartOf(pageUser(req));
        Store.Slot slot = chosenSlot(req, cart);
        cart.slotId = slot.id;
        return Reply.html(page("Window reserved", "<p>Your window " + slot.start.format(Store.STAMP)
                + " is reserved for order " + cart.number + ".</p>"));
    }

    private Reply placeOrder(Req req) {
        Store.Account a = pageUser(req);
        Store.Basket cart = store.cartOf(a);
        if (cart.lines.isEmpty() || store.totals(cart).estimatedTotal < store.minimumBasketSize) {
            return checkoutPage(req);
        }
        Store.Slot slot = chosenSlot(req, cart);
        Store.Basket order = store.placeOrder(cart, slot.id);
        return Reply.html(page("Order confirmation", String.format("<p id=\"order\">Order %d is placed for %s.</p>"
                + "<p>Total $%.2f</p><a href=\"%s/banner/account/my-orders\">My orders</a>",
                order.number, slot.start.format(Store.STAMP), order.placedTotal, req.base())));
    }

    private Reply editPage(Req req) {
        Store.Account a = pageUser(req);
        Store.Basket order = ownOpenOrder(a, req.q("OrderId"));
        return slotPage(req, "Change order " + order.number, "updatedeliveryslots", order);
    }

    private Reply updateSlot(Req req) {
        Store.Account a = pageUser(req);
        Store.Basket order = ownOpenOrder(a, req.form().get("OrderId"));
        Store.Slot slot = chosenSlot(req, order);
        order.slotId = slot.id;
        return Reply.html(page("Order confirmation", "<p id=\"order\">Order " + order.number
                + " is now due " + slot.start.format(Store.STAMP) + ".</p>"));
    }

    private Store.Basket ownOpenOrder(Store.Account a, String number) {
        Store.Basket b = store.baskets.get(parseNumber(number));
        if (b == null || b.isCart() || !a.email.equalsIgnoreCase(b.email) || !store.isOpen(b)) {
            throw new HttpError(new Reply(404, "text/html;charset=UTF-8",
                    page("Order", "<p class=\"error\">Order " + esc(number) + " cannot be changed.</p>")
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        return b;
    }

    private String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + " - " + esc(store.banner)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String fmt(double q) {
        return q == Math.rint(q) ? String.valueOf((long) q) : String.valueOf(q);
    }
}
