// Stand-in for MobSDK (com.mob): the share SDK's entry point. There is no share service here, so starting it
// and reporting the privacy answer do nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }

    /** Reports the user's answer to the privacy terms; its only caller passes no callback, so none is called. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
