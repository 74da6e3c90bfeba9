package files;

import app.media.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopier {
    // Copies source into target. The trailing mask stands for the default arguments and is ignored.
    public static File copy(File source, File target, int defaultsMask) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            StreamUtils.copy(in, out);
        }
        return target;
    }
}
