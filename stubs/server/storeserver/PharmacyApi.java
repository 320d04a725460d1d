// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: the pharmacy (prescription transfer pages, appointment-service customers).
package storeserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import storeserver.StoreServer.HttpError;
import storeserver.StoreServer.Reply;
import storeserver.StoreServer.Req;

/**
 * Pharmacy endpoints, under /pharmacy/ (the base URL the host gives the pharmacy module):
 * <ul>
 * <li>GET transferRx/headless=true: the transfer form (patient, phone, the pharmacy the
 * prescriptions are at, their numbers, the store to move them to); POST transferRx: records the
 * transfer and redirects to transferRxStatus?id=N, or shows the form again with what is missing.</li>
 * <li>GET transferRxStatus?id=N: the transfer's status, with a tel: link to the store's pharmacy and
 * a map link to the store.</li>
 * <li>POST customers {first_name, last_name, dob (MM/DD/YYYY), gender, address1, city, state, zip,
 * email, phone, phone_type, ...}: makes the shopper a customer of the appointment service
 * ({"result":"success","data":[{"customer_id"}]}); an email already known answers its customer.
 * A missing or malformed field answers 400 {"result":"fail","errorCode","errorMessage"}.</li>
 * </ul>
 */
public final class PharmacyApi {

    private static final String[] TRANSFER_FIELDS = {"patient_name", "patient_phone", "pharmacy_name", "rx_numbers"};
    private static final String[] CUSTOMER_FIELDS = {"first_name", "last_name", "dob", "gender", "address1", "city",
        "state", "zip", "email", "phone", "phone_type"};

    /** Transfers sent through the form, oldest first: the form's fields and "id" */
    public final List<Map<String, String>> transfers = new ArrayList<>();
    /** Customers made, oldest first: the fields posted and "customer_id" */
    public final List<JsonObject> customers = new ArrayList<>();

    private final Store store;

    PharmacyApi(Store store) {
        this.store = store;
    }

    void register(StoreServer s) {
        s.on("GET", "/pharmacy/transferRx/headless=true", req -> Reply.html(form(null)));
        s.on("POST", "/pharmacy/transferRx", this::sendTransfer);
        s.on("GET", "/pharmacy/transferRxStatus", this::transferStatus);
        s.on("POST", "/pharmacy/customers", this::createCustomer);
    }

    private String form(String missing) {
        StringBuilder html = new StringBuilder("<html><body><h1>Transfer prescriptions</h1>");
        if (missing != null) {
            html.append("<p class=\"error\">Please fill in: ").append(missing).append("</p>");
        }
        html.append("<form method=\"post\" action=\"/pharmacy/transferRx\">");
        for (String field : TRANSFER_FIELDS) {
            html.append("<label>").append(field).append(" <input name=\"").append(field).append("\"></label>");
        }
        html.append("<select name=\"store_id\">");
        for (Store.StoreInfo info : store.stores) {
            html.append("<option value=\"").append(info.id).append("\">").append(info.name).append("</option>");
        }
        return html.append("</select><button type=\"submit\">Send</button></form></body></html>").toString();
    }

    private Reply sendTransfer(Req req) {
        Map<String, String> fields = new LinkedHashMap<>(req.form());
        List<String> missing = new ArrayList<>();
        for (String field : TRANSFER_FIELDS) {
            if (fields.getOrDefault(field, "").isBlank()) {
                missing.add(field);
            }
        }
        if (!missing.isEmpty()) {
            return Reply.html(form(String.join(", ", missing)));
        }
        fields.put("id", String.valueOf(transfers.size() + 1));
        transfers.add(fields);
        return new Reply(303, "text/plain", new byte[0])
                .header("Location", req.base() + "/pharmacy/transferRxStatus?id=" + fields.get("id"));
    }

    private Reply transferStatus(Req req) {
        Map<String, String> transfer = transfers.stream().filter(t -> t.get("id").equals(req.q("id")))
                .findFirst().orElseThrow(() -> new HttpError(Reply.status(404, "No transfer " + req.q("id"))));
        Store.StoreInfo to = store.stores.stream().filter(s -> s.id.equals(transfer.get("store_id")))
                .findFirst().orElse(store.stores.get(0));
        return Reply.html("<html><body><h1>Transfer " + transfer.get("id") + " received</h1>"
                + "<p>Prescriptions " + transfer.get("rx_numbers") + " from " + transfer.get("pharmacy_name")
                + " to " + to.name + ": in progress.</p>"
                + "<a href=\"tel:" + to.phone.replaceAll("[^0-9]", "") + "\">Call the pharmacy</a> "
                + "<a href=\"https://maps.google.com/?q=" + to.latitude + "," + to.longitude + "\">Directions</a>"
                + "</body></html>");
    }

    private Reply createCustomer(Req req) {
        JsonObject customer = req.jsonObject();
        for (String field : CUSTOMER_FIELDS) {
            if (Json.str(customer, field, "").isBlank()) {
                return fail("MISSING_FIELD", "Missing " + field);
            }
        }
        if (!Json.str(customer, "dob", "").matches("\\d{2}/\\d{2}/\\d{4}")) {
            return fail("INVALID_DOB", "Date of birth must be MM/DD/YYYY");
        }
        if (!Json.str(customer, "zip", "").matches("\\d{5}(-\\d{4})?")) {
            return fail("INVALID_ZIP", "Malformed zip code");
        }
        String email = Json.str(customer, "email", "");
        JsonObject known = customers.stream().filter(c -> Json.str(c, "email", "").equalsIgnoreCase(email))
                .findFirst().orElse(null);
        if (known == null) {
            known = customer;
            known.addProperty("customer_id", "C" + (customers.size() + 1));
            customers.add(known);
        }
        return Reply.json(Json.obj("result", "success",
                "data", Json.arr(Json.obj("customer_id", Json.str(known, "customer_id", null)))));
    }

    private static Reply fail(String code, String message) {
        return Reply.json(400, Json.obj("result", "fail", "errorCode", code, "errorMessage", message));
    }
}
