// Stand-in for the Play Store's in-app update service, which can't be had here: a Robolectric
// shadow of AppUpdateManagerFactory that hands out app-update's own FakeAppUpdateManager.
package com.telmelin.update;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    /** Set it before the update manager is made. */
    public static FakeAppUpdateManager store;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return store;
    }
}
