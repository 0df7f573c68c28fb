// Stand-in for MobSDK (com.mob): the share SDK's entry point. There is no share service here, so starting it
// and reporting the privacy answer only answer the caller.
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }

    /** Reports the user's answer to the privacy terms; the callback, when given, hears it was taken. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) callback.onComplete(null);
    }
}
