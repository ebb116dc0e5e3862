/*
 * Acts as the host game: it makes chess calls, runs an update from check to install against a fake
 * store, and encodes one messaging event, printing each return value and callback. The class-level
 * shadow makes the update manager receive the fake store set below.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.messaging.reporting.MessagingClientEvent;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.telmelin.update.AndroidUpdateManager;
import com.telmelin.update.OnUpdateListener;
import com.telmelin.update.ShadowAppUpdateManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ulka.shariful.chess.ChessCallback;
import ulka.shariful.chess.ChessModule;

/** Plays the Unity game's part and prints every answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppUpdateManagerFactory.class)
public class HostExample implements ChessCallback, OnUpdateListener {

    private static void print(Object answer) {
        System.out.println(answer);
    }

    /**
     * Gets the module's replies, such as the player's move and the computer's answer, or invalid.
     */
    public void moveFromAI(String msg) { print("moveFromAI: " + msg); }
    public void onUpdate(int version, boolean available, boolean allowed, int staleness, int priority) {
        print("onUpdate: " + version + " " + available + " " + allowed + " " + staleness + " " + priority);
    }
    public void onUpdateDownloading(long bytes, long total) { print("onUpdateDownloading: " + bytes + "/" + total); }
    public void onUpdateDownloaded() { print("onUpdateDownloaded"); }
    public void onFailure(String message) { print("onFailure: " + message); }

    @Test
    public void run() {
        print(ChessModule.startModule(this, false, 2000, 3));
        // Squares 12 and 28 are e2 and e4; the call answers okay and the computer's reply arrives
        // through moveFromAI.
        print("humanMove e2e4: " + ChessModule.humanMove(12, 28, 0));
        // A move no legal move matches still answers okay; the rejection comes through moveFromAI
        // as invalid.
        print("humanMove a1a5: " + ChessModule.humanMove(0, 32, 0));
        print("setFANBoard: " + ChessModule.setFANBoard("k7/8/8/8/8/8/5q2/7K b - - 0 1"));
        // An unreadable FEN answers failed_fan and leaves the current game in place.
        print("setFANBoard: " + ChessModule.setFANBoard("no board"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeAppUpdateManager store = ShadowAppUpdateManagerFactory.store = new FakeAppUpdateManager(activity);
        store.setUpdateAvailable(42);
        AndroidUpdateManager updates = new AndroidUpdateManager(activity);
        updates.addOnUpdateListener(this);
        updates.checkForAnUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        // The fake then accepts, starts, reports 1024 of 2048 bytes and finishes the download,
        // which the listener prints as progress and onUpdateDownloaded.
        updates.startUpdate();
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.setTotalBytesToDownload(2048);
        store.setBytesDownloaded(1024);
        store.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        updates.completeUpdate();
        print("installing: " + store.isInstallSplashScreenVisible());

        // Prints [10, 0]: the tag byte 0x0A and an empty length.
        print("event bytes: " + Arrays.toString(MessagingClientEventExtension.newBuilder()
                .setMessagingClientEvent(new MessagingClientEvent()).build().toByteArray()));
    }
}
