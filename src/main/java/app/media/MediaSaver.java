/*
 * Copies an existing file into shared storage under a per-kind public folder and returns that
 * folder's relative path. On API 29 and later it inserts a pending MediaStore row, streams the
 * file into it, then clears the pending flag, deleting the row if any of those steps throws. On
 * older releases it copies the file into the public directory under an unused name and asks the
 * media scanner to index it.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import checks.NullChecks;
import common.Helpers;
import files.FileCopier;
import storage.DownloadStore;
import text.StringSearch;

public abstract class MediaSaver {
    public static String saveFileToGallery(Context context, String path, String filename, String mime, String kind) throws IOException {
        NullChecks.checkParameterNotNull(path, "path");
        NullChecks.checkParameterNotNull(mime, "mime");
        NullChecks.checkParameterNotNull(kind, "kind");
        File source = new File(path);
        if (!source.exists()) {
            throw new IllegalArgumentException("missing");
        }
        int hash = kind.hashCode();
        // The hash comparison only narrows the choice and the equals check confirms it. So "video"
        // maps to Movies, "image" to Pictures and "audio" to Music, while any other kind,
        // including one that merely shares a hash, maps to Downloads.
        String rootBucket = hash != 93166550 ? hash != 100313435 ? (hash == 112202875 && kind.equals("video")) ? android.os.Environment.DIRECTORY_MOVIES : android.os.Environment.DIRECTORY_DOWNLOADS : kind.equals("image") ? android.os.Environment.DIRECTORY_PICTURES : android.os.Environment.DIRECTORY_DOWNLOADS : kind.equals("audio") ? android.os.Environment.DIRECTORY_MUSIC : android.os.Environment.DIRECTORY_DOWNLOADS;
        // Both branches return this relative directory, not the final file path or URI.
        String relativeDir = Helpers.concat(rootBucket, "/Norvale");
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            int kindHash = kind.hashCode();
            // The collection follows the same kind mapping on the primary external volume, with
            // DownloadStore.contentUri() for any other kind.
            Uri collection = kindHash != 93166550 ? kindHash != 100313435 ? (kindHash == 112202875 && kind.equals("video")) ? MediaStore.Video.Media.getContentUri("external_primary") : DownloadStore.contentUri() : kind.equals("image") ? MediaStore.Images.Media.getContentUri("external_primary") : DownloadStore.contentUri() : kind.equals("audio") ? MediaStore.Audio.Media.getContentUri("external_primary") : DownloadStore.contentUri();
            ContentValues values = new ContentValues();
            values.put("_display_name", filename);
            values.put("mime_type", mime);
            values.put("relative_path", relativeDir);
            // The row stays pending until the copy finishes and the flag is reset to 0 below.
            values.put("is_pending", 1);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                throw new IllegalStateException("insert");
            }
            OutputStream out;
            try {
                out = resolver.openOutputStream(uri);
                if (out == null) {
                    throw new IllegalStateException("stream");
                }
            } catch (Exception e) {
                // Removes the row just inserted so that a failed open leaves no empty entry
                // behind.
                resolver.delete(uri, null, null);
                throw e;
            }
            try {
                try {
                    FileInputStream fis = new FileInputStream(source);
                    try {
                        // If the copy fails, the input is closed first and then the output, each
                        // with the error as cause, before the error propagates.
                        StreamUtils.copy(fis, out);
                    } catch (Throwable copyError) {
                        ResourceCloser.closeWithSuppressed(fis, copyError);
                        throw copyError;
                    }
                    fis.close();
                } catch (Throwable error) {
                    ResourceCloser.closeWithSuppressed(out, error);
                    throw error;
                }
                out.close();
                // Clearing first means the update changes only is_pending and leaves the name,
                // type and path as inserted.
                values.clear();
                values.put("is_pending", (Integer) 0);
                resolver.update(uri, values, null, null);
                return relativeDir;
            } catch (Exception e) {
                // Any exception from copying, closing or the update removes the inserted row
                // before being rethrown.
                resolver.delete(uri, null, null);
                throw e;
            }
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(rootBucket), "Norvale");
            dir.mkdirs();
            File target = new File(dir, filename);
            String baseName = filename;
            int dotIndex = StringSearch.findChar(filename, '.', 0, 6);
            if (dotIndex != -1) {
                baseName = filename.substring(0, dotIndex);
                NullChecks.checkNotNullValue(baseName, "substring(...)");
            }
            String extension = StringSearch.containsChar(filename, '.') ? ".".concat(StringSearch.substringAfterChar(filename, '.', filename)) : "";
            // For clip.mp4 when that file exists, the loop tries clip (1).mp4, then clip (2).mp4,
            // until a name is free. A name with no dot gets an empty extension.
            int counter = 1;
            while (target.exists()) {
                target = new File(dir, baseName + " (" + counter + ")" + extension);
                counter++;
            }
            FileCopier.copy(source, target, 6);
            // Passing the MIME type lets the scanner add the copied file to the media index.
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mime}, null);
            return relativeDir;
        }
    }
}
