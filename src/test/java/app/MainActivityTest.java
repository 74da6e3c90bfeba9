/*
 * Runs the real activity with shadowed sensor, power, audio, content and media services set up in
 * start, and calls it over the app channel through send, which packs the arguments and waits on
 * the main looper for the reply. One test checks the reply to each method and to an unknown one;
 * the other feeds proximity readings and follows the audio mode, communication device, wake lock
 * and recorded calls.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The app's start: MainActivity runs in Robolectric, and this class plays its Dart side.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = context.getSystemService(AudioManager.class);
    private Sensor proximity;
    private BinaryMessenger dart;

    @Before
    public void start() {
        // The sensor's maximum range is 5, so the tests' readings of 0 and 5 sit at the two ends
        // of it.
        proximity = SensorBuilder.newBuilder().setType(Sensor.TYPE_PROXIMITY).setMaximumRange(5f).build();
        shadowOf(context.getSystemService(SensorManager.class)).addSensor(proximity);
        shadowOf(context.getSystemService(PowerManager.class))
                .setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        // The only communication device on offer is a built-in earpiece, the type the proximity
        // test expects on a near reading.
        shadowOf(audio).setAvailableCommunicationDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build()));
        // Built only after every shadow above is in place; the messenger of its engine is what
        // send posts calls to.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    // Sends one call on the "app" channel and waits for its reply.
    private Object send(String method, Object... keysAndValues) throws InterruptedException {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments come as alternating key and value, so send("a", "k", 1) builds {k=1}; an
            // odd count fails on the missing value and a non-string key fails the cast.
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Object[] reply = new Object[1];
        dart.send("app", new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                // A null success is stored as the string null, because a null slot is how the wait
                // loop below tells that no reply has come yet.
                reply[0] = result == null ? "null" : result;
            }

            public void error(String code, String message, Object details) {
                reply[0] = "error " + code + ": " + message;
            }

            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        // Idles the main looper up to 500 times with 10 ms sleeps, about five seconds; if nothing
        // replies by then, send returns null.
        for (int i = 0; reply[0] == null && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object shown = reply[0] instanceof byte[] ? ((byte[]) reply[0]).length + " bytes of JPEG" : reply[0];
        System.out.println(method + " " + arguments + " -> " + shown);
        return reply[0];
    }

    @Test
    public void answersEachMethod() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The shadow resolver counts insert ids up from this value, so the first gallery insert
        // gets id 1, the URI whose output stream is registered below.
        shadowOf(context.getContentResolver()).setNextDatabaseIdForInserts(0);
        Uri images = MediaStore.Images.Media.getContentUri("external_primary");
        shadowOf(context.getContentResolver()).registerOutputStream(Uri.withAppendedPath(images, "1"), new ByteArrayOutputStream());
        // Gives the media retriever a 640 by 480 frame for the photo's path at 300000
        // microseconds; videoThumbnail is only checked to reply with a byte array.
        ShadowMediaMetadataRetriever.addFrame(photo.getPath(), 300000, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));

        assertEquals("Pictures/Norvale", send("saveFileToGallery", "path", photo.getPath(), "filename", "photo.png", "mime", "image/png", "kind", "image"));
        // A path with no file comes back as an error whose code is the method name and whose
        // message is missing.
        assertEquals("error saveFileToGallery: missing", send("saveFileToGallery", "path", "/none", "filename", "a", "mime", "a/b", "kind", "x"));
        assertTrue(send("videoThumbnail", "path", photo.getPath(), "maxDim", 64) instanceof byte[]);
        assertEquals(false, send("supportsHdr"));
        assertEquals("null", send("startProximity", "earMode", false));
        assertEquals("null", send("stopProximity"));
        assertEquals("not implemented", send("unknown"));
    }

    private void reading(float distance) {
        shadowOf(context.getSystemService(SensorManager.class))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {distance}).build());
    }

    private boolean wakeLockHeld() {
        return ShadowPowerManager.getLatestWakeLock().isHeld();
    }

    @Test
    public void earSpeakerFollowsProximity() throws Exception {
        // With earMode false, a near reading of 0 switches to communication mode on the earpiece
        // and holds the wake lock; a far reading of 5 undoes both.
        send("startProximity", "earMode", false);
        reading(0f);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, audio.getCommunicationDevice().getType());
        assertTrue(wakeLockHeld());
        reading(5f);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(wakeLockHeld());
        assertEquals("[ear true, ear false]", dart.invoked.toString());

        // A headset keeps the sound on it.
        shadowOf(audio).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        reading(0f);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        // Still two entries, so the near reading with a headset output adds nothing to the
        // recorded calls.
        assertEquals(2, dart.invoked.size());

        // In ear mode only the wake lock follows, and stopping while near releases it.
        send("startProximity", "earMode", true);
        reading(0f);
        assertTrue(wakeLockHeld());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        send("stopProximity");
        assertFalse(wakeLockHeld());
        // Ear mode still records ear true on the near reading and ear false when stopped.
        assertEquals("[ear true, ear false, ear true, ear false]", dart.invoked.toString());
    }
}
