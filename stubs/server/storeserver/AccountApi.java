// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: accounts (sign-in check, registration, profile, addresses, stores, passwords).
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import storeserver.StoreServer.HttpError;
import storeserver.StoreServer.Reply;
import storeserver.StoreServer.Req;

/**
 * Account endpoints:
 * <ul>
 * <li>GET /api/signin (signed in): the account check after sign-in: registered, brand, storeId,
 * orderCount, dugStores and DeliveryOptions (preference, selected address, addresses).</li>
 * <li>GET /api/register[/{zip}]: registration options for a zip (cities, security questions...).</li>
 * <li>POST /api/register, POST /api/uca/customers/register: a new account from the registration
 * pages; POST /api/uca/customers/register/stepup (signed in) completes a partial one.</li>
 * <li>GET /api/uca/customers/{id}/profile, PATCH .../profile {"email"}, PATCH .../phones
 * {"id","type":"Primary"|"Delivery","number","deliveryMode"}, POST .../password
 * {"email","password","newPassword"}, GET and POST .../addresses, GET and POST .../stores (the
 * DriveUp store), all signed in as that customer; POST /api/uca/customers/password/reset
 * {"email"} (no sign-in).</li>
 * <li>Either reset by email mails a new temporary password, which replaces the password and has
 * to be changed at the next sign-in (Store.passwordResetMails).</li>
 * <li>POST /api/account/deliverypreferences {"addressid"?, "ro_no"?} (signed in).</li>
 * <li>GET /api/iass/service/securityqa (header cust_id): the account's question; POST
 * .../securityqa {"securityAnswer"} (header cust_id): checks the answer (RSS01023E when wrong,
 * RSS01025E from the third wrong one on); POST .../resetpwd (header cust_id), POST
 * .../resetpwdbyqa (signed-in token in SWY_SSO_TOKEN), POST .../updatepwd
 * {"userId","password","newPassword"}, where a right security answer stands in for the
 * password.</li>
 * <li>GET /api/rss/service/validator/email (header emailAddress), GET
 * /api/rss/service/validator/ccphone/{number}: {"isValid":...}; an email that an account holds is
 * refused with the code RSS01021E.</li>
 * </ul>
 */
final class AccountApi {

    /** Wrong security answers in a row that lock the reset by security question */
    private static final int WRONG_ANSWERS_LOCK = 3;

    private final Store store;
    private final Auth auth;
    private final Random random = new Random();

    AccountApi(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(StoreServer s) {
        s.on("GET", "/api/signin", this::signin);
        s.on("GET", "/api/register", req -> registerInfo(""));
        s.on("GET", "/api/register/{zip}", req -> registerInfo(req.path("zip")));
        s.on("POST", "/api/register", this::registerLegacy);
        s.on("POST", "/api/uca/customers/register", req -> registerUca(req, false));
        s.on("POST", "/api/uca/customers/register/stepup", req -> registerUca(req, true));
        s.on("GET", "/api/uca/customers/{id}/profile", this::profile);
        s.on("PATCH", "/api/uca/customers/{id}/profile", this::changeEmail);
        s.on("PATCH", "/api/uca/customers/{id}/phones", this::changePhone);
        s.on("POST", "/api/uca/customers/{id}/password", this::changePasswordUca);
        s.on("POST", "/api/uca/customers/password/reset", this::resetPasswordUca);
        s.on("GET", "/api/uca/customers/{id}/addresses", this::addresses);
        s.on("POST", "/api/uca/customers/{id}/addresses", this::saveAddress);
        s.on("GET", "/api/uca/customers/{id}/stores", this::dugStore);
        s.on("POST", "/api/uca/customers/{id}/stores", this::setDugStore);
        s.on("POST", "/api/account/deliverypreferences", this::deliveryPreferences);
        s.on("GET", "/api/iass/service/securityqa", this::securityQuestion);
        s.on("POST", "/api/iass/service/securityqa", this::securityAnswer);
        s.on("POST", "/api/iass/service/resetpwd", this::resetPassword);
        s.on("POST", "/api/iass/service/resetpwdbyqa", this::resetPasswordByQa);
        s.on("POST", "/api/iass/service/updatepwd", this::updatePassword);
        s.on("GET", "/api/rss/service/validator/email", this::validateEmail);
        s.on("GET", "/api/rss/service/validator/ccphone/{number}", this::validateCcPhone);
    }

    // ---- sign-in check ----

    private Reply signin(Req req) {
        Store.Account a = req.requireUser();
        JsonArray dugStores = new JsonArray();
        Store.Zip zip = store.zip(a.zip);
        if (zip != null) {
            for (String id : zip.stores) {
                Store.StoreInfo st = store.store(id);
                if (st.driveUp) {
                    dugStores.add(CatalogueApi.dugStore(st));
                }
            }
        }
        JsonArray addresses = new JsonArray();
        for (Store.Address ad : a.addresses) {
            addresses.add(CatalogueApi.homeAddress(ad));
        }
        // The selected address is named by its addressName: the pickup store's name or the street.
        Store.StoreInfo dug = store.store(a.dugStoreId);
        Store.Address home = store.address(a, a.selectedAddressId);
        String selected = Store.DUG.equals(a.deliveryPreference) && dug != null ? dug.name
                : home != null ? home.address1 : "";
        return Reply.ack(
                "registered", a.registered,
                "brand", a.brand,
                "storeId", a.storeId,
                "orderCount", store.ordersOf(a.email).size(),
                "DUGOnlyStatus", false,
                "dugStores", dugStores,
                "DeliveryOptions", Json.obj(
                        "UnattendedDeliveryIsEnabled", true,
                        "DeliveryPreference", a.deliveryPreference,
                        "AddressModel", Json.obj(
                                "SelectedAddress", selected,
                                "From", Store.DUG.equals(a.deliveryPreference) ? "DUG" : "Delivery",
                                "Addresses", addresses)));
    }

    // ---- registration ----

    private Reply registerInfo(String zipCode) {
        Store.Zip zip = store.zip(zipCode);
        return Reply.ack("info", Json.obj(
                "zipExists", zip != null,
                "zipCode", zipCode,
                "state", zip == null ? "" : zip.state,
                "cities", zip == null ? new JsonArray() : Json.arr(zip.city),
                "customerType", store.customerTypes,
                "recommendation", store.recommendations,
                "securityQuestion", store.securityQuestions));
    }

    private Reply registerLegacy(Req req) {
        String problem = checkNewAccount(req.jsonObject());
        if (problem != null) {
            return Reply.ackError("RSS01023E", problem);
        }
        createAccount(req.jsonObject());
        return Reply.ack("isSuccess", true);
    }

    private Reply registerUca(Req req, boolean stepUp) {
        JsonObject body = req.jsonObject();
        Store.Account a;
        if (stepUp) {
            a = req.requireUser();
            fill(a, body);
        } else {
            String problem = checkNewAccount(body);
            if (problem != null) {
                return Reply.json(Json.obj("errors", Json.arr(Json.obj("code", "REG001", "message", problem))));
            }
            a = createAccount(body);
        }
        a.registered = true;
        return Reply.json(Json.obj("isSuccess", true, "customerId", a.gid, "clubCardNumber", a.clubCard));
    }

    /** @return what is wrong with a registration, or null */
    private String checkNewAccount(JsonObject body) {
        String email = Json.str(body, "email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Enter a valid email address.";
        }
        if (store.account(email) != null) {
            return "An account already exists for " + email + ".";
        }
        if (Json.str(body, "password", "").length() < 8) {
            return "The password must have at least 8 characters.";
        }
        return null;
    }

    private Store.Account createAccount(JsonObject body) {
        Store.Account a = store.addAccount(Json.str(body, "email", ""), Json.str(body, "password", ""),
                Json.str(body, "firstName", ""), Json.str(body, "lastName", ""));
        fill(a, body);
        return a;
    }

    /** Copies what a registration body holds onto an account. */
    private void fill(Store.Account a, JsonObject body) {
        a.firstName = Json.str(body, "firstName", a.firstName);
        a.lastName = Json.str(body, "lastName", a.lastName);
        a.zip = Json.str(body, "zipCode", a.zip);
        Store.Zip zip = store.zip(a.zip);
        String storeId = Json.str(body, "storeId", "");
        a.storeId = !storeId.isEmpty() ? storeId : a.storeId != null ? a.storeId : zip != null ? zip.stores.get(0) : null;
        String phone = Json.str(body, "dayPhone", null);
        JsonArray phones = body.has("phone") && body.get("phone").isJsonArray() ? body.getAsJsonArray("phone") : new JsonArray();
        if (phone == null && phones.size() > 0) {
            phone = Json.str(phones.get(0).getAsJsonObject(), "number", null);
        }
        a.phone = phone != null ? phone : a.phone;
        a.clubCard = Json.str(body, "clubCardNumber", a.clubCard != null ? a.clubCard : store.newClubCard());
        String question = Json.str(body, "securityQuestion", a.securityQuestion);
        a.securityQuestion = store.securityQuestions.getOrDefault(question, question);
        a.securityAnswer = Json.str(body, "securityAnswer", a.securityAnswer);
        if (body.has("addresses") && body.get("addresses").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("addresses")) {
                saveAddress(a, e.getAsJsonObject(), false);
            }
        }
    }

    // ---- UCA customer ----

    /** @return the signed-in account, which must be the customer the path names */
    private Store.Account customer(Req req) {
        Store.Account a = req.requireUser();
        if (!a.gid.equals(req.path("id"))) {
            throw new HttpError(Reply.error(403, "403", "Customer " + req.path("id") + " is not the signed-in customer."));
        }
        return a;
    }

    private Reply profile(Req req) {
        Store.Account a = customer(req);
        return Reply.json(Json.obj("customerId", a.gid, "firstName", a.firstName, "lastName", a.lastName,
                "email", a.email, "phone", a.phone, "clubCardNumber", a.clubCard, "storeId", a.storeId,
                "zipCode", a.zip, "phones", phones(a),
                "savings", Json.obj("currentYearSavings", a.currentYearSavings, "lifetimeSavings", a.lifetimeSavings)));
    }

    private static JsonArray phones(Store.Account a) {
        return Json.arr(
                Json.obj("id", "1", "type", "Primary", "number", a.phone, "deliveryMode", "voice"),
                Json.obj("id", "2", "type", "Delivery", "number", a.deliveryPhone, "deliveryMode", "sms"));
    }

    private Reply changeEmail(Req req) {
        Store.Account a = customer(req);
        String email = Json.str(req.jsonObject(), "email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.json(400, Json.obj("errorCode", "EMAIL001", "errors", Json.arr(Json.obj("message", "Enter a valid email address."))));
        }
        Store.Account other = store.account(email);
        if (other != null && other != a) {
            return Reply.json(409, Json.obj("errorCode", "EMAIL002", "errors", Json.arr(Json.obj("message", "An account already exists for " + email + "."))));
        }
        for (Store.Basket b : store.baskets.values()) {
            if (a.email.equalsIgnoreCase(b.email)) {
                b.email = email;
            }
        }
        a.email = email;
        return profile(req);
    }

    private Reply changePhone(Req req) {
        Store.Account a = customer(req);
        JsonObject body = req.jsonObject();
        String number = Json.str(body, "number", "").replaceAll("\\D", "");
        if (number.length() != 10) {
            return Reply.json(400, Json.obj("errorCode", "PHONE001", "errors", Json.arr(Json.obj("message", "Enter a 10-digit phone number."))));
        }
        if ("Delivery".equalsIgnoreCase(Json.str(body, "type", ""))) {
            a.deliveryPhone = number;
        } else {
            a.phone = number;
        }
        return Reply.json(Json.obj("phones", phones(a)));
    }

    private Reply changePasswordUca(Req req) {
        Store.Account a = customer(req);
        JsonObject body = req.jsonObject();
        if (!a.password.equals(Json.str(body, "password", ""))) {
            return Reply.json(400, Json.obj("errorCode", "RSS01060E", "errors", Json.arr(Json.obj("message", "Your current password does not match our records."))));
        }
        String pw = Json.str(body, "newPassword", "");
        if (pw.length() < 8 || pw.equals(a.password)) {
            return Reply.json(400, Json.obj("errorCode", "RSS01061E", "errors", Json.arr(Json.obj("message", "Choose a new password of at least 8 characters."))));
        }
        a.password = pw;
        return Reply.json(Json.obj("isSuccess", true));
    }

    private Reply resetPasswordUca(Req req) {
        Store.Account a = store.account(Json.str(req.jsonObject(), "email", ""));
        if (a == null) {
            return Reply.json(404, Json.obj("errorCode", "RSS01000E", "errors", Json.arr(Json.obj("message", "We could not find an account for that email."))));
        }
        mailTemporaryPassword(a);
        return Reply.json(Json.obj("isSuccess", true));
    }

    private Reply addresses(Req req) {
        Store.Account a = customer(req);
        JsonArray list = new JsonArray();
        for (Store.Address ad : a.addresses) {
            list.add(ucaAddress(ad));
        }
        return Reply.json(Json.obj("addresses", list));
    }

    /** Saves the posted address as the customer's delivery (first) address. */
    private Reply saveAddress(Req req) {
        Store.Account a = customer(req);
        JsonObject body = req.jsonObject();
        if (Json.str(body, "address1", "").trim().isEmpty() || store.zip(Json.str(body, "zipCode", "")) == null) {
            return Reply.error(400, "ADDR001", "We don't deliver to this address.");
        }
        return Reply.json(ucaAddress(saveAddress(a, body, true)));
    }

    private Store.Address saveAddress(Store.Account a, JsonObject body, boolean replaceFirst) {
        Store.Address ad;
        if (replaceFirst && !a.addresses.isEmpty()) {
            ad = a.addresses.get(0);
        } else {
            ad = new Store.Address();
            ad.id = a.addresses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            a.addresses.add(ad);
        }
        ad.address1 = Json.str(body, "address1", "");
        ad.address2 = Json.str(body, "address2", "");
        ad.city = Json.str(body, "city", "");
        ad.state = Json.str(body, "state", "");
        ad.zipCode = Json.str(body, "zipCode", "");
        JsonElement type = body.get("addressType");
        ad.type = type != null && type.isJsonObject() ? Json.str(type.getAsJsonObject(), "name", "residential") : "residential";
        return ad;
    }

    private static JsonObject ucaAddress(Store.Address ad) {
        return Json.obj("address1", ad.address1, "address2", ad.address2, "city", ad.city, "state", ad.state,
                "zipCode", ad.zipCode, "addressType", Json.obj("name", ad.type));
    }

    private Reply dugStore(Req req) {
        Store.Account a = customer(req);
        JsonArray stores = Json.arr(Json.obj("storeId", a.storeId, "storePreference", "Preferred"));
        if (a.dugStoreId != null) {
            stores.add(Json.obj("storeId", a.dugStoreId, "storePreference", "DriveUp"));
        }
        return Reply.json(Json.obj("stores", stores));
    }

    private Reply setDugStore(Req req) {
        Store.Account a = customer(req);
        JsonArray result = new JsonArray();
        for (JsonElement e : req.jsonObject().getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            String id = Json.str(s, "storeId", "");
            String pref = Json.str(s, "storePreference", "");
            Store.StoreInfo st = store.store(id);
            if ("DriveUp".equalsIgnoreCase(pref) && (st == null || !st.driveUp)) {
                result.add(Json.obj("storeId", id, "storePreference", pref, "errors",
                        Json.arr(Json.obj("code", "STORE001", "message", "Store " + id + " has no Drive Up & Go."))));
                continue;
            }
            if ("DriveUp".equalsIgnoreCase(pref)) {
                a.dugStoreId = id;
            }
            result.add(Json.obj("storeId", id, "storePreference", pref));
        }
        return Reply.json(Json.obj("stores", result));
    }

    private Reply deliveryPreferences(Req req) {
        Store.Account a = req.requireUser();
        JsonObject body = req.jsonObject();
        if (body.has("addressid")) {
            int id = body.get("addressid").getAsInt();
            if (store.address(a, id) == null || store.address(a, id).id != id) {
                return Reply.ackError("ADDR002", "Address " + id + " is not on the account.");
            }
            a.selectedAddressId = id;
            a.deliveryPreference = Store.ATTENDED;
        }
        if (body.has("ro_no")) {
            String id = Json.str(body, "ro_no", "");
            Store.StoreInfo st = store.store(id);
            if (st == null || !st.driveUp) {
                return Reply.ackError("STORE001", "Store " + id + " has no Drive Up & Go.");
            }
            a.dugStoreId = id;
            a.storeId = id;
            a.deliveryPreference = Store.DUG;
        }
        Store.Basket cart = store.cartOf(a);
        cart.deliveryType = a.deliveryPreference;
        cart.addressId = a.selectedAddressId;
        if (Store.DUG.equals(a.deliveryPreference)) {
            cart.storeId = a.dugStoreId;
        }
        return Reply.ack();
    }

    // ---- passwords ----

    private Store.Account byCustId(Req req) {
        Store.Account a = store.account(req.header("cust_id"));
        if (a == null) {
            throw new HttpError(Reply.ackError("RSS01000E", "We could not find an account for that email."));
        }
        return a;
    }

    private Reply securityQuestion(Req req) {
        Store.Account a = byCustId(req);
        return Reply.ack("userAccount", Json.obj("userId", a.email, "securityQuestion", a.securityQuestion));
    }

    private Reply securityAnswer(Req req) {
        Store.Account a = byCustId(req);
        if (a.wrongAnswers >= WRONG_ANSWERS_LOCK) {
            return Reply.ackError("RSS01025E", "Your account is locked.");
        }
        if (!Json.str(req.jsonObject(), "securityAnswer", "").trim().equalsIgnoreCase(a.securityAnswer)) {
            a.wrongAnswers++;
            return a.wrongAnswers >= WRONG_ANSWERS_LOCK ? Reply.ackError("RSS01025E", "Your account is locked.")
                    : Reply.ackError("RSS01023E", "That answer does not match our records.");
        }
        a.wrongAnswers = 0;
        a.answerAccepted = true;
        return Reply.ack();
    }

    /** Mails a new temporary password, which replaces the account's password until it is changed. */
    private void mailTemporaryPassword(Store.Account a) {
        a.password = "Temp" + (10000000 + random.nextInt(90000000));
        a.passwordExpired = true;
        store.passwordResetMails.add(new Store.ResetMail(a.email, a.password));
    }

    private Reply resetPassword(Req req) {
        Store.Account a = byCustId(req);
        mailTemporaryPassword(a);
        return Reply.ack("message", "A password reset email was sent to " + a.email + ".");
    }

    private Reply resetPasswordByQa(Req req) {
        Store.Account a = req.requireUser();
        String pw = Json.str(req.jsonObject(), "newPassword", "");
        if (pw.length() < 8) {
            return Reply.ackError("RSS01061E", "The password must have at least 8 characters.");
        }
        a.password = pw;
        return Reply.ack();
    }

    private Reply updatePassword(Req req) {
        JsonObject body = req.jsonObject();
        Store.Account a = store.account(Json.str(body, "userId", ""));
        // Right after a right security answer the request carries no current password.
        boolean answered = a != null && a.answerAccepted && !body.has("password");
        if (a == null || !answered && !a.password.equals(Json.str(body, "password", ""))) {
            return Reply.ackError("RSS01060E", "Your email or password does not match our records.");
        }
        String pw = Json.str(body, "newPassword", "");
        if (pw.length() < 8 || pw.equals(a.password)) {
            return Reply.ackError("RSS01061E", "Choose a new password of at least 8 characters.");
        }
        a.password = pw;
        a.passwordExpired = false;
        a.answerAccepted = false;
        return Reply.ack();
    }

    // ---- validators ----

    private Reply validateEmail(Req req) {
        String email = req.header("emailAddress");
        if (email != null && store.account(email) != null) {
            return Reply.ackError("RSS01021E", "An account with this email already exists. Please sign in.");
        }
        return Reply.ack("isValid", email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"));
    }

    /** A 10-digit phone or an 11- or 12-digit club card number that no account uses yet is valid. */
    private Reply validateCcPhone(Req req) {
        String n = req.path("number").replaceAll("\\D", "");
        boolean valid = n.length() >= 10 && n.length() <= 12;
        for (Store.Account a : store.accounts) {
            valid &= !n.equals(a.phone) && !n.equals(a.clubCard);
        }
        return Reply.ack("isValid", valid);
    }
}
