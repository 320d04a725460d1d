package com.dornerel.mcommerce.android.nwhandler;

/**
 * Implemented by handlers whose calls must not all run at once. The task thread runs such a
 * handler on its group's fixed-size pool instead of on a thread of its own.
 */
public interface LimitedConcurrencyNWHandler {

    /**
     * @return the group whose pool runs this handler
     */
    LimitedConcurrencyHandlerGroup getConcurrencyGroup();
}
