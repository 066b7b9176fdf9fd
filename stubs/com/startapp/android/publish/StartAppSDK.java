// Stand-in for the StartApp SDK's entry point, which no registry serves: it registers nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
