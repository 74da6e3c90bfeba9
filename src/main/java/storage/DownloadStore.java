package storage;

import android.net.Uri;
import android.provider.MediaStore;

public final class DownloadStore {
    // The Downloads collection on the primary external volume.
    public static Uri contentUri() {
        return MediaStore.Downloads.getContentUri("external_primary");
    }
}
