// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: the Okta-style sign-in endpoints (authn, token).
package storeserver;

import java.util.HashMap;
import java.util.Map;

import storeserver.StoreServer.Reply;
import storeserver.StoreServer.Req;

/**
 * Sign-in, as a plain stand-in of the Okta endpoints the app calls:
 * <ul>
 * <li>POST /okta/api/v1/authn {"username","password"}: checks the account; answers
 * {"status":"SUCCESS","sessionToken",...}, or 401 for a wrong email or password, or
 * {"status":"LOCKED_OUT"} after five wrong passwords in a row, or {"status":"PASSWORD_EXPIRED"} for
 * the right password of an account whose password has expired.</li>
 * <li>POST /okta/oauth2/default/v1/token, a form with grant_type=password (username, password)
 * or grant_type=refresh_token (refresh_token): answers {"access_token","refresh_token",
 * "token_type":"Bearer","expires_in","scope"}, or 400/401 {"error","error_description"}.</li>
 * </ul>
 */
final class AuthApi {

    private static final int LOCK_AFTER = 5;

    private final Store store;
    private final Auth auth;
    private final Map<String, Integer> failures = new HashMap<>();

    AuthApi(Store store, Auth auth) {
        this.store = store;
        this.auth = auth;
    }

    void register(StoreServer s) {
        s.on("POST", "/okta/api/v1/authn", this::authn);
        s.on("POST", "/okta/oauth2/default/v1/token", this::token);
    }

    private Reply authn(Req req) {
        String email = Json.str(req.jsonObject(), "username", "");
        String password = Json.str(req.jsonObject(), "password", "");
        Store.Account a = store.account(email);
        if (a == null) {
            return authFailed();
        }
        String key = a.email.toLowerCase();
        if (failures.getOrDefault(key, 0) >= LOCK_AFTER) {
            return Reply.json(Json.obj("status", "LOCKED_OUT"));
        }
        if (!a.password.equals(password)) {
            failures.merge(key, 1, Integer::sum);
            return authFailed();
        }
        failures.remove(key);
        if (a.passwordExpired) {
            return Reply.json(Json.obj("status", "PASSWORD_EXPIRED"));
        }
        return Reply.json(Json.obj(
                "status", "SUCCESS",
                "sessionToken", auth.sessionToken(a),
                "expiresAt", java.time.Instant.now().plusSeconds(300).toString(),
                "_embedded", Json.obj("user", Json.obj("id", a.gid,
                        "profile", Json.obj("login", a.email, "firstName", a.firstName, "lastName", a.lastName)))));
    }

    private static Reply authFailed() {
        return Reply.json(401, Json.obj("errorCode", "E0000004", "errorSummary", "Authentication failed",
                "errors", Json.arr(Json.obj("code", "E0000004", "message", "Authentication failed"))));
    }

    private Reply token(Req req) {
        Map<String, String> form = req.form();
        String grant = form.getOrDefault("grant_type", "");
        Store.Account a;
        if ("password".equals(grant)) {
            a = store.account(form.get("username"));
            if (a == null || !a.password.equals(form.get("password"))) {
                return Reply.json(400, Json.obj("error", "invalid_grant",
                        "error_description", "The credentials provided were invalid."));
            }
        } else if ("refresh_token".equals(grant)) {
            a = auth.byRefreshToken(form.get("refresh_token"));
            if (a == null) {
                return Reply.json(400, Json.obj("error", "invalid_grant",
                        "error_description", "The refresh token is invalid or expired."));
            }
        } else {
            return Reply.json(400, Json.obj("error", "unsupported_grant_type",
                    "error_description", "The grant type is not supported."));
        }
        return Reply.json(Json.obj(
                "token_type", "Bearer",
                "expires_in", auth.tokenLifetimeSeconds,
                "access_token", auth.accessToken(a),
                "scope", form.getOrDefault("scope", "openid profile offline_access"),
                "refresh_token", "refresh_token".equals(grant) ? form.get("refresh_token") : auth.refreshToken(a)));
    }
}
