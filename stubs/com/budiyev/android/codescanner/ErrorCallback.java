// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which is not served.
// Only the members the app calls.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

/**
 * Told when the camera or the decoder fails.
 */
public interface ErrorCallback {

    void onError(@NonNull Exception error);
}
