package com.dornerel.pharmacy.generated.callback;

/**
 * Click listener the pharmacy's bindings create for each click expression of their layouts: it
 * hands the click back to its binding with the source id the binding gave it.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    /**
     * Implemented by the bindings; sourceId tells which click expression fired.
     */
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
