package com.dornerel.mcommerce.android.nwhandler;

/**
 * An Okta access token (a JWT). It is sent as "Authorization: Bearer &lt;token&gt;".
 */
public class OktaToken extends SfwyAuthToken {

    /**
     * @param accessToken the access token from the Okta token endpoint
     */
    public OktaToken(String accessToken) {
        super(accessToken);
    }

    @Override
    public String getHeaderName() {
        return "Authorization";
    }

    @Override
    public String getHeaderValue() {
        return "Bearer " + getRawValue();
    }
}
