/*
 * Tests PluginTask, a Runnable built from a task kind constant, a number and the objects that kind
 * acts on, under Robolectric. Each test calls run on the test thread and then checks what reached
 * those objects. Every test but the last uses the same constructor shape; the last uses one with
 * no kind constant. Replies to a MethodChannel.Result are collected by the shared result field.
 * The registry helper wires request code 9 to a callback list, and the three result tests use it.
 */
package app.runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import d.ComponentActivityResultRegistry;
import f.ActivityResultRegistry;

@RunWith(RobolectricTestRunner.class)
public class PluginTaskTest {
    /**
     * Success values in the order they arrive; the thumbnail test reads them by index, so the two
     * tasks' replies must keep the order the tasks ran in.
     */
    private final List<Object> answers = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) {
            answers.add(value);
        }

        // Errors and notImplemented add nothing, so a task that answered that way would make a
        // later answers.get fail rather than show the error.
        public void error(String code, String message, Object details) {
        }

        public void notImplemented() {
        }
    };

    @Test
    public void dispatchHandsNumberAndDataToTarget() {
        L2.DispatchTarget target = new L2.DispatchTarget();
        // run is called directly and checked straight after, so the dispatch must finish inside
        // run.
        new PluginTask(4, PluginTask.DISPATCH_TASK, new J.DispatchOwner(target), "data").run();
        assertEquals("data", target.received.get(4));
    }

    @Test
    public void thumbnailIsScaledDownJpegOrNull() {
        // Only a.mp4 gets a frame, a 1920×1080 bitmap; none.mp4 stays unknown to the shadow.
        ShadowMediaMetadataRetriever.addFrame("/videos/a.mp4", 300000, Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        new PluginTask(320, PluginTask.THUMBNAIL_TASK, "/videos/a.mp4", result).run();
        new PluginTask(320, PluginTask.THUMBNAIL_TASK, "/videos/none.mp4", result).run();
        // Nothing has arrived before the main looper runs, so the thumbnail task replies by
        // posting to the main thread, not inline.
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        byte[] jpeg = (byte[]) answers.get(0);
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        Bitmap thumbnail = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(320, thumbnail.getWidth());
        // The height keeps the frame's aspect ratio: 1080 × 320 / 1920 = 180, with the width taken
        // from the task's number 320.
        assertEquals(180, thumbnail.getHeight());
        // The video with no frame gives a null success rather than an error.
        assertNull(answers.get(1));
    }

    /**
     * Any task with code 9 finds "key" and its callback; any other code maps to no key.
     */
    private ComponentActivityResultRegistry registry(List<Object> received) {
        ComponentActivityResultRegistry registry = new ComponentActivityResultRegistry();
        registry.requestCodeToKey.put(9, "key");
        registry.keyToCallback.put("key", new ActivityResultRegistry.CallbackEntry(received::add));
        registry.launchedKeys.add("key");
        return registry;
    }

    @Test
    public void resultGoesToRegisteredCallbackOnce() {
        List<Object> received = new ArrayList<>();
        ComponentActivityResultRegistry registry = registry(received);
        new PluginTask(9, PluginTask.RESULT_TASK, registry, new E1.SynchronousResult("value")).run();
        new PluginTask(9, PluginTask.RESULT_TASK, registry, new E1.SynchronousResult("again")).run();
        // Code 8 has no key, and the repeat with code 9 is also expected to be dropped, so only
        // "value" may reach the callback.
        new PluginTask(8, PluginTask.RESULT_TASK, registry, new E1.SynchronousResult("unknown")).run();
        assertEquals(Arrays.asList("value"), received);
        // Neither dropped result may be parked for later delivery.
        assertTrue(registry.parsedPendingResults.isEmpty());
    }

    @Test
    public void resultWithoutCallbackIsKeptPending() {
        ComponentActivityResultRegistry registry = registry(new ArrayList<>());
        // The key stays mapped and launched but has no callback, and an older raw result is
        // already pending.
        registry.keyToCallback.clear();
        registry.pendingResults.put("key", "older");
        new PluginTask(9, PluginTask.RESULT_TASK, registry, new E1.SynchronousResult("value")).run();
        assertEquals("value", registry.parsedPendingResults.get("key"));
        // The new result is parked as parsed and the older raw entry for the same key is removed.
        assertFalse(registry.pendingResults.containsKey("key"));
    }

    @Test
    public void failedIntentSenderIsACancelledResultCarryingTheException() {
        List<Object> received = new ArrayList<>();
        IntentSender.SendIntentException failure = new IntentSender.SendIntentException("no");
        new PluginTask(9, PluginTask.SEND_INTENT_FAILED_TASK, registry(received), failure).run();
        Instrumentation.ActivityResult cancelled = (Instrumentation.ActivityResult) received.get(0);
        // 0 is Activity.RESULT_CANCELED.
        assertEquals(0, cancelled.getResultCode());
        assertSame(failure, cancelled.getResultData().getSerializableExtra(
                "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
    }

    @Test
    public void eventGoesToEachHolderNotReleased() {
        u1.ListenerHolder first = new u1.ListenerHolder("first");
        u1.ListenerHolder released = new u1.ListenerHolder("released");
        released.released = true;
        CopyOnWriteArraySet<u1.ListenerHolder> holders = new CopyOnWriteArraySet<>(Arrays.asList(first, released));
        List<Object> listeners = new ArrayList<>();
        new PluginTask(3, PluginTask.LISTENER_TASK, holders, (u1.ListenerEvent) listeners::add).run();
        // A second run with -1 must still reach the live holder but set no flag bit.
        new PluginTask(-1, PluginTask.LISTENER_TASK, holders, (u1.ListenerEvent) listeners::add).run();
        assertEquals(Arrays.asList("first", "first"), listeners);
        assertTrue(first.notified);
        // Only bit 3, from the first run, is set, so -1 sets nothing.
        assertEquals(1, first.flags.set.cardinality());
        assertTrue(first.flags.set.get(3));
        // The released holder is skipped on both runs.
        assertFalse(released.notified);
    }

    @Test
    public void deliverTaskDeliversConvertedData() {
        P.DeliveryTarget owner = new P.DeliveryTarget();
        // The result is expected in owner.delivered under the number 7.
        new PluginTask(owner, new z.DataConverter(), new C.PendingData("converted"), 7).run();
        assertEquals("converted", owner.delivered.get(7));
    }
}
