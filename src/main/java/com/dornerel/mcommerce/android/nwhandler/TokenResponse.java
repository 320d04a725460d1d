package com.dornerel.mcommerce.android.nwhandler;

/**
 * Outcome of a token renewal: either a token or the error that prevented it.
 */
public class TokenResponse {

    private SfwyAuthToken authToken;
    private NetworkError error;

    /**
     * @param authToken the token that was obtained
     */
    public TokenResponse(SfwyAuthToken authToken) {
        this.authToken = authToken;
    }

    /**
     * @param error the error that prevented the renewal
     */
    public TokenResponse(NetworkError error) {
        this.error = error;
    }

    /**
     * @return the token, null when the renewal failed
     */
    public SfwyAuthToken getAuthToken() {
        return authToken;
    }

    /**
     * @return the error, null when a token was obtained
     */
    public NetworkError getError() {
        return error;
    }
}
