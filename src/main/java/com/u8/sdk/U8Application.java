/*
 * Forwards application attach, configuration-change and create events to U8SDK, calling the
 * MApplication base first in each so the base handles the event before U8SDK sees it.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.sdk.common.MApplication;

public class U8Application extends MApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        U8SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        U8SDK.getInstance().onAppCreate(this);

    }
}
