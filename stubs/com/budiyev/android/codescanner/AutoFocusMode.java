// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which is not served.
// Only the members the app calls.
package com.budiyev.android.codescanner;

/**
 * How the camera focuses while it scans: SAFE focuses by touch-free timed requests, CONTINUOUS lets
 * the camera focus by itself.
 */
public enum AutoFocusMode {
    SAFE,
    CONTINUOUS
}
