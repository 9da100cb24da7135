/*
 * Manages one private directory, `SmitPrinter`, under the app's files directory, through a lazily
 * created process-wide singleton. Callers copy bundled assets into it, write text files and
 * bitmaps, check whether a name exists, read its canonical path and clear it. Every write method
 * catches its own exceptions and prints them, so failures never reach the caller and can only be
 * detected afterwards, for example with `hasFile`.
 */
package cn.com.vellatro.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import cn.com.vellatro.libs.util.CacheCleaner;
import cn.com.vellatro.libs.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.List;

class ResourceManager {
    private File resDir;
    private Context context;
    /**
     * `volatile` makes the double-checked locking in `getInstance` publish a fully constructed
     * object to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ResourceManager instance;

    /**
     * Only the context passed on the first call is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static ResourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager(context);
                }
            }
        }
        return instance;
    }

    private ResourceManager(Context context) {
        // Keeping the application context rather than the caller's lets the static instance
        // outlive any activity without holding it.
        this.context = context.getApplicationContext();
        resDir = new File(this.context.getFilesDir(), "SmitPrinter");
        // A failed `mkdirs` is only logged; later writes into the missing directory then throw and
        // are swallowed by their own catch blocks.
        if (resDir.exists()) {
            LogUtil.d("ResourceManager", "res dir already exists");
        } else {
            if (resDir.mkdirs()) {
                LogUtil.d("ResourceManager", "create res dir success");
            } else {
                LogUtil.e("ResourceManager", "init error. create res dir fail");
            }
        }
    }

    /**
     * Copies an asset of the same name into the resource directory, overwriting any existing file,
     * because `FileOutputStream` truncates.
     */
    public void copyAsset(String fileName) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            File file = new File(resDir, fileName);
            if (!file.exists()) {
                // If the file cannot be created the method returns without copying, and the
                // finally block still closes the opened asset stream.
                if (!file.createNewFile()) {
                    return;
                }
            }

            fileOutputStream = new FileOutputStream(file);
            byte[] buf = new byte[1 << 10];
            int len;
            // `read` returns -1 at end of stream; with a 1024-byte buffer it does not return 0
            // before that, so the loop stops at the end.
            while ((len = inputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, len);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CacheCleaner.closeQuietly(inputStream);
            CacheCleaner.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Overwrites the file with `content` using the platform default charset. `PrintWriter` records
     * write errors instead of throwing, so only open failures reach the catch block.
     */
    public void saveText(String fileName, String content) {
        PrintWriter writer = null;
        try {
            File file = new File(this.resDir, fileName);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return;
                }
            }
            writer = new PrintWriter(file);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CacheCleaner.closeQuietly(writer);
        }
    }

    public boolean hasFile(String fileName) {
        return new File(resDir, fileName).exists();
    }

    /**
     * The file is deleted and recreated before writing. The format follows the extension,
     * case-insensitively: "a.JpEg" gives JPEG, ".webp" gives WEBP, and anything else gives PNG,
     * for which Android ignores the quality value of 100.
     */
    public void saveBitmap(Bitmap bitmap, String fileName) {
        try {
            File file = new File(this.resDir, fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            String upperName = fileName.toUpperCase();
            if (upperName.endsWith(".JPG") || upperName.endsWith(".JPEG")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (upperName.endsWith(".WEBP")) {
                format = Bitmap.CompressFormat.WEBP;
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(format, 100, out);
                out.flush();
            } finally {
                CacheCleaner.closeQuietly(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getResourceDirPath() {
        String path;
        try {
            // Canonical form resolves symbolic links and relative parts; the method returns null
            // when this fails.
            path = this.resDir.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * Delegates to `CacheCleaner.clearDirectory` for this directory, passing `protectFiles`
     * through unchanged.
     */
    public void clearFiles(List<String> protectFiles) {
        CacheCleaner.clearDirectory(resDir, protectFiles);
    }
}
