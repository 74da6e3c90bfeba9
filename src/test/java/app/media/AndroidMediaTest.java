/*
 * Exercises media saving, the HDR check and the shared camera provider against shadowed Android
 * services. Saving is checked through the insert and update statements and output streams of the
 * shadow content resolver on current API levels, and through real files and media-scanner paths
 * when SDK_INT is forced to 28. The provider tests read ProviderHolder's state directly.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;


import camera.ProviderHolder;
import camera.ProviderState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidMediaTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ProviderState state = ProviderHolder.instance.state;

    @Before
    public void clearProvider() {
        // initFuture is set back to null before each test, so each one starts without a future
        // from an earlier test.
        state.initFuture = null;
    }

    private File clip() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    @Test
    public void savesToMediaStoreAndPublishes() throws Exception {
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        // The shadow resolver hands out ids counting up from this value, so the first insert gets
        // id 1 and the second id 2, the two URIs registered for output.
        resolver.setNextDatabaseIdForInserts(0);
        Uri video = MediaStore.Video.Media.getContentUri("external_primary");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(video, "1"), written);

        assertEquals("Movies/Norvale", MediaSaver.saveFileToGallery(context, clip().getPath(), "clip.mp4", "video/mp4", "video"));

        // The insert marks the row pending with is_pending 1 along with its name, type and
        // relative path; the bytes go to the registered stream, then an update sets is_pending to
        // 0.
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(video, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals("clip.mp4", values.getAsString("_display_name"));
        assertEquals("video/mp4", values.getAsString("mime_type"));
        assertEquals("Movies/Norvale", values.getAsString("relative_path"));
        assertEquals(1, (int) values.getAsInteger("is_pending"));
        assertTrue(Arrays.equals(new byte[] {1, 2, 3}, written.toByteArray()));
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));

        // Any other kind goes to Downloads.
        Uri downloads = MediaStore.Downloads.getContentUri("external_primary");
        resolver.registerOutputStream(Uri.withAppendedPath(downloads, "2"), new ByteArrayOutputStream());
        // Kind Video with a capital V is not matched as video, so the file goes to the Downloads
        // collection.
        assertEquals("Download/Norvale", MediaSaver.saveFileToGallery(context, clip().getPath(), "a.pdf", "application/pdf", "Video"));
        assertEquals(downloads, resolver.getInsertStatements().get(1).getUri());
    }

    @Test
    public void beforeApi29WritesPublicFileWithoutOverwriting() throws Exception {
        // Forcing SDK_INT to 28 takes the pre-API-29 path; the finally sets it to 35 so later
        // tests do not run at 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            File source = clip();
            assertEquals("Pictures/Norvale", MediaSaver.saveFileToGallery(context, source.getPath(), "clip.final.mp4", "image/png", "image"));
            // Saving the same name twice keeps the first file and writes the second as clip.final
            // (1).mp4: the counter goes before the last extension only, and the extension comes
            // from the file name, not the image/png type.
            MediaSaver.saveFileToGallery(context, source.getPath(), "clip.final.mp4", "image/png", "image");
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Norvale");
            File copy = new File(dir, "clip.final (1).mp4");
            assertTrue(Arrays.equals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath())));
            // The copy is handed to the media scanner by its absolute path.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingFileIsRejected() throws Exception {
        MediaSaver.saveFileToGallery(context, "/no/such/file", "a.mp4", "video/mp4", "video");
    }

    @Test
    public void hdrNeedsType1OnDefaultDisplay() {
        DisplayManager displays = context.getSystemService(DisplayManager.class);
        assertFalse(DisplayCapabilities.supportsHdr(context));
        // The luminance values match in both calls, so only the HDR types decide: type 2 alone
        // answers false, and adding type 1 answers true.
        shadowOf(displays.getDisplay(0)).setDisplayHdrCapabilities(0, 500f, 300f, 0.1f, 2);
        assertFalse(DisplayCapabilities.supportsHdr(context));
        shadowOf(displays.getDisplay(0)).setDisplayHdrCapabilities(0, 500f, 300f, 0.1f, 2, 1);
        assertTrue(DisplayCapabilities.supportsHdr(context));
    }

    @Test
    public void sharesOneInitializedProvider() throws Exception {
        CameraManager cameras = context.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(cameras).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());

        // Two cameras are registered first; the first obtain initializes the provider, and the
        // second returns the same instance without replacing initFuture.
        Object provider = SharedFutureProvider.obtainSharedFuture(context).get();
        Object chain = state.initFuture;
        assertSame(ProviderHolder.instance, provider);
        assertSame(provider, SharedFutureProvider.obtainSharedFuture(context).get());
        assertSame(chain, state.initFuture);
        assertEquals(Arrays.asList("0", "1"), state.cameraSystem.cameraIds);
        assertSame(context, state.context);
    }

    @Test
    public void failedInitializationIsRetried() throws Exception {
        Context noCameraService = new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                // Returning null for the camera service makes initialization fail; get throws
                // ExecutionException with initFuture reset to null, so the next call with a
                // working context starts over and succeeds.
                return Context.CAMERA_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        try {
            SharedFutureProvider.obtainSharedFuture(noCameraService).get();
            fail("no failure");
        } catch (ExecutionException expected) {
            assertNull(state.initFuture);
        }
        assertSame(ProviderHolder.instance, SharedFutureProvider.obtainSharedFuture(context).get());
    }
}
