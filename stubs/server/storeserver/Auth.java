// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: the tokens it issues (HS256 JWTs, refresh tokens, web session cookies) and checks.
package storeserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Issues and checks the sign-in tokens. An access token is an HS256 JWT whose claims carry the
 * account (sub = email, gid, hid, fnm, lnm, phn, zip, str, aln, ecc, bid, dnm) and an expiry, and
 * names its account by gid (so it outlives an email change);
 * a refresh token, a one-time authn session token and a web session cookie are random strings
 * kept here. Requests carry the access token as "Authorization: Bearer ...", or raw in
 * X-swyConsumerDirectoryPro, or in SWY_SSO_TOKEN; web pages carry the SWY_SESSION cookie.
 */
final class Auth {

    private final Store store;
    private final byte[] secret = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> sessionTokens = new HashMap<>();
    private final Map<String, String> webSessions = new HashMap<>();
    /** Lifetime of new access tokens */
    volatile int tokenLifetimeSeconds = 1800;

    Auth(Store store) {
        this.store = store;
        random.nextBytes(secret);
    }

    /** @return a signed access token for the account */
    String accessToken(Store.Account a) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = Json.obj(
                "iss", "storeserver", "sub", a.email, "iat", now, "exp", now + tokenLifetimeSeconds,
                "gid", a.gid, "hid", a.hhid, "fnm", a.firstName, "lnm", a.lastName, "phn", a.phone,
                "zip", a.zip, "str", a.storeId, "aln", a.clubCard, "ecc", a.clubCard,
                "bid", a.boxTopId, "dnm", a.hhid);
        String head = b64(Json.obj("alg", "HS256", "typ", "JWT").toString());
        String body = b64(claims.toString());
        return head + "." + body + "." + sign(head + "." + body);
    }

    /** @return a new refresh token for the account */
    synchronized String refreshToken(Store.Account a) {
        String t = randomToken();
        refreshTokens.put(t, a.gid);
        return t;
    }

    /** @return the account a refresh token belongs to, or null */
    synchronized Store.Account byRefreshToken(String token) {
        return token == null ? null : store.accountByGid(refreshTokens.get(token));
    }

    /** @return a one-time session token, as the authn step hands out */
    synchronized String sessionToken(Store.Account a) {
        String t = randomToken();
        sessionTokens.put(t, a.gid);
        return t;
    }

    /** @return a web session id for the account, sent back as the SWY_SESSION cookie */
    synchronized String webSession(Store.Account a) {
        String t = randomToken();
        webSessions.put(t, a.gid);
        return t;
    }

    /**
     * @return the account an access token names when its signature holds and it has not expired,
     * else null
     */
    Store.Account verify(String jwt) {
        if (jwt == null) {
            return null;
        }
        String[] parts = jwt.trim().split("\\.");
        if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])) {
            return null;
        }
        JsonObject claims = Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (Json.num(claims, "exp", 0) < System.currentTimeMillis() / 1000.0) {
            return null;
        }
        return store.accountByGid(Json.str(claims, "gid", null));
    }

    /** @return the account the request's token or web session names, or null */
    Store.Account userOf(StoreServer.Req req) {
        for (String name : new String[]{"Authorization", "X-swyConsumerDirectoryPro", "SWY_SSO_TOKEN"}) {
            String v = req.header(name);
            if (v == null || v.startsWith("Basic ")) {
                continue;
            }
            Store.Account a = verify(v.startsWith("Bearer ") ? v.substring(7) : v);
            if (a != null) {
                return a;
            }
        }
        String cookies = req.header("Cookie");
        if (cookies != null) {
            for (String c : cookies.split("[;,]")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SWY_SESSION")) {
                    synchronized (this) {
                        Store.Account a = store.accountByGid(webSessions.get(kv[1]));
                        if (a != null) {
                            return a;
                        }
                    }
                }
            }
        }
        return null;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private String randomToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
