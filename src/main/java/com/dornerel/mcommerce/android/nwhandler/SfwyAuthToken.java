package com.dornerel.mcommerce.android.nwhandler;

/**
 * An auth token of the signed-in user. It knows the header it is sent in: the handlers add
 * {@link #getHeaderName()} = {@link #getHeaderValue()} to each authenticated request.
 */
public abstract class SfwyAuthToken {

    private final String rawValue;

    /**
     * @param rawValue the token as the server issued it
     */
    protected SfwyAuthToken(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * @return the token as the server issued it
     */
    public String getRawValue() {
        return rawValue;
    }

    /**
     * @return name of the header the token is sent in
     */
    public abstract String getHeaderName();

    /**
     * @return value of that header
     */
    public abstract String getHeaderValue();
}
