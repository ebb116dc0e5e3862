/*
 * Tests AndroidUpdateManager under Robolectric against a FakeAppUpdateManager, with the test as
 * its listener logging each callback as a string in events. checked() makes a manager, registers
 * the listener, runs one check and drains the main looper so its results have arrived.
 */
package com.telmelin.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidUpdateManagerTest implements OnUpdateListener {

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each test instance makes its own fake and puts it in the shadow factory before any manager
     * is created, since the factory hands out whatever store holds when asked.
     */
    private final FakeAppUpdateManager store = ShadowAppUpdateManagerFactory.store = new FakeAppUpdateManager(activity);

    public void onUpdate(int version, boolean available, boolean allowed, int staleness, int priority) {
        events.add("update " + version + " " + available + " " + allowed + " " + staleness + " " + priority);
    }
    public void onUpdateDownloading(long bytes, long total) { events.add("downloading " + bytes + "/" + total); }
    public void onUpdateDownloaded() { events.add("downloaded"); }
    public void onFailure(String message) { events.add("failure " + message); }

    private AndroidUpdateManager checked() {
        AndroidUpdateManager manager = new AndroidUpdateManager(activity);
        shadowOf(Looper.getMainLooper()).idle();
        manager.addOnUpdateListener(this);
        manager.checkForAnUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    @Config(shadows = ShadowAppUpdateManagerFactory.class)
    public void checkReportsTheOfferedUpdateAndWhetherTheTypeIsAllowed() {
        store.setUpdateAvailable(7, AppUpdateType.FLEXIBLE);
        store.setUpdatePriority(4);
        AndroidUpdateManager manager = checked();
        // Only the flexible type is offered, so after switching to immediate the same check
        // reports allowed as false; staleness stays 0 because none was set.
        manager.setUpdateTypeImmediate();
        manager.checkForAnUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("update 7 true true 0 4", "update 7 true false 0 4"), events);
    }

    /**
     * Without the shadow the real factory is used, and the check ends in one failure whose message
     * starts with the code -9.
     */
    @Test
    public void checkWithNoStoreFails() {
        checked();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failure -9: Install Error(-9)"));
    }

    @Test
    @Config(shadows = ShadowAppUpdateManagerFactory.class)
    public void updateRunsThroughDownloadToInstall() {
        store.setUpdateAvailable(7);
        AndroidUpdateManager manager = checked();
        // The last assertion expects startUpdate to be the first log entry under the
        // AndroidUpdateManager tag.
        manager.setDebugMode(true);
        manager.startUpdate();
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        // These fake steps give, in order, downloading 0/0 at the start, 0/100 and 40/100 as the
        // sizes are set, then downloaded on completion.
        store.downloadStarts();
        store.setTotalBytesToDownload(100);
        store.setBytesDownloaded(40);
        store.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("update 7 true true 0 0", "downloading 0/0", "downloading 0/100",
                "downloading 40/100", "downloaded"), events);
        manager.completeUpdate();
        assertTrue(store.isInstallSplashScreenVisible());
        assertEquals("startUpdate", ShadowLog.getLogsForTag("AndroidUpdateManager").get(0).msg);
    }
}
