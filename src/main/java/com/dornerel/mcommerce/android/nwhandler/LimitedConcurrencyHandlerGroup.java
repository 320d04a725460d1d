package com.dornerel.mcommerce.android.nwhandler;

/**
 * A named group of handlers that share a pool of at most a given number of parallel connections.
 */
public class LimitedConcurrencyHandlerGroup {

    private final String name;
    private final int concurrentConnections;

    /**
     * @param name                  name of the group, which also names its pool's threads
     * @param concurrentConnections number of calls of the group that may run at once, at least 1
     */
    public LimitedConcurrencyHandlerGroup(String name, int concurrentConnections) {
        this.name = name;
        this.concurrentConnections = concurrentConnections;
    }

    /**
     * @return name of the group
     */
    public String getName() {
        return name;
    }

    /**
     * @return number of calls of the group that may run at once
     */
    public int getConcurrentConnections() {
        return concurrentConnections;
    }
}
