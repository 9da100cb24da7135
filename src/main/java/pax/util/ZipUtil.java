package pax.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs the per-package backup files into one archive and unpacks it again. Failures are logged
 * and reported by the result (unzip gives null), never thrown.
 */
public class ZipUtil {

    /** Writes every existing file of the list into the archive zipPath, by file name. */
    public static boolean zipFiles(List<String> files, String zipPath) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : files) {
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Unpacks the archive into destDir; returns the paths written, or null when it fails. */
    public static List<String> unzip(String zipPath, String destDir) {
        List<String> files = new ArrayList<String>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File out = new File(destDir, new File(entry.getName()).getName());
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
                files.add(out.getPath());
            }
            return files;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void removeZipFiles(List<String> files) {
        for (String path : files) {
            new File(path).delete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
