package com.dornerel.mcommerce.android.nwhandler;

/**
 * A single-sign-on token of the older identity service. It is sent as is in the SWY_SSO_TOKEN
 * header.
 */
public class IaawToken extends SfwyAuthToken {

    /**
     * @param ssoToken the single-sign-on token
     */
    public IaawToken(String ssoToken) {
        super(ssoToken);
    }

    @Override
    public String getHeaderName() {
        return "SWY_SSO_TOKEN";
    }

    @Override
    public String getHeaderValue() {
        return getRawValue();
    }
}
