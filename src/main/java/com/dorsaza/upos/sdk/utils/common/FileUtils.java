/*
 * Reads whole files into strings, saves an Android Bundle to a file as raw Parcel bytes and reads
 * it back, and deletes files or directory trees. The three extras methods resolve the path
 * argument the same way: a path containing the file separator is used as given, otherwise it names
 * a file in the app's private files area through the Context. A file written by saveExtras holds
 * exactly the output of Parcel.marshall, and loadExtras passes those bytes back to
 * Parcel.unmarshall. Failures are logged or printed, and the methods return an empty string, null
 * or false instead of throwing.
 */
package com.dorsaza.upos.sdk.utils.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Returns an empty string, never null, when path and fileName do not name a regular file, so a
     * missing file and a directory look the same to the caller.
     */
    public static String readFile(String path, String fileName) {

        String cacheValue = "";
        File file = new File(path, fileName);
        if (file.isFile()) {

            cacheValue = read(file);
        }
        return cacheValue;
    }

    private static String read(File file) {

        String cacheValue = "";
        RandomAccessFile r = null;
        try {

            r = new RandomAccessFile(file, "r");
            // The buffer is sized from the file length, so the whole file is held in memory at
            // once.
            int len = (int) file.length();
            byte[] buf = new byte[len];
            Log.e(TAG, "length:" + len);
            r.seek(0);
            r.readFully(buf);
            cacheValue = EncodingUtils.getString(buf, HTTP.UTF_8);
            Log.e(TAG, "cacheValue length:" + cacheValue.length());
            r.close();
        } catch (Exception e) {

            // Only reached on an exception; the close on the success path was skipped, so the file
            // is closed here instead.
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e1) {
                    Log.e(TAG, e1.toString());
                }
            }
            Log.e(TAG, e.toString());
        }
        return cacheValue;
    }

    public static final String readFileToString(String fn) {
        return readFileToString(fn, HTTP.UTF_8);
    }

    /**
     * Unlike readFile, this returns null for a missing path, a directory, or a read or decoding
     * failure; an unsupported encoding name ends up in the catch below and also gives null.
     */
    public static final String readFileToString(String fn, String encoding) {
        String ret = null;
        File file = new File(fn);
        if (!file.exists()) {
            Log.e(TAG, "readFileToString：文件不存在 " + fn);
        } else if (file.isDirectory()) {
            Log.e(TAG, "readFileToString：文件路径是一个目录 " + fn);
        } else {

            int size = (int) file.length();
            byte[] buffer = new byte[size];

            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                IoUtils.readBytes(inputStream, buffer);
                ret = new String(buffer, encoding);
            } catch (Exception e) {
                Log.e(TAG, "readFileToString：读取失败 " + fn, e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns false if the file cannot be opened, the write fails or closing fails. Both open
     * paths replace any existing file content. The stream is closed on both branches because the
     * two-argument overload leaves closing to its caller.
     */
    public static boolean saveExtras(Context pContext, Bundle extras, String pExtraFilePath) {
        boolean isSuccess = true;
        try {
            FileOutputStream stream;
            if (pExtraFilePath.contains(File.separator)) {
                File extraFile = new File(pExtraFilePath);
                stream = new FileOutputStream(extraFile);
            } else {
                stream = pContext.openFileOutput(pExtraFilePath, Context.MODE_PRIVATE);
            }
            Log.e(TAG, "saveExtras stream:" + stream);
            if (!saveExtras(extras, stream)) {
                isSuccess = false;
                stream.close();
            } else {
                // The stream is closed here after a successful write.
                stream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    public static boolean hasExtras(Context pContext, String pExtraFilePath) {
        File file;
        if (pExtraFilePath.contains(File.separator)) {
            file = new File(pExtraFilePath);
        } else {
            file = pContext.getFileStreamPath(pExtraFilePath);
        }

        // A zero-length file counts as having no extras, so an interrupted write that left an
        // empty file reads as absent.
        return file.exists() && file.length() > 0;
    }

    /**
     * Returns null when the file is missing or when the stream overload cannot rebuild a Bundle.
     */
    public static Bundle loadExtras(Context pContext, String pExtraFilePath) {
        Bundle bundle = null;
        try {
            FileInputStream stream = null;
            if (pExtraFilePath.contains(File.separator)) {
                stream = new FileInputStream(pExtraFilePath);
            } else {
                stream = pContext.openFileInput(pExtraFilePath);
            }
            Log.e(TAG, "loadExtras stream:" + stream);
            bundle = loadExtras(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    public static Bundle loadExtras(FileInputStream stream) {
        Parcel parcel = Parcel.obtain();
        Bundle bundle = null;
        try {
            // The buffer is sized from available(), and the Bundle is only parsed when one read
            // fills it completely; a short read returns null rather than parsing partial data.
            byte[] marshall = new byte[stream.available()];
            if (marshall.length == stream.read(marshall)) {
                parcel.unmarshall(marshall, 0, marshall.length);
                // unmarshall leaves the position at the end of the data, so it is reset to the
                // start before readBundle reads.
                parcel.setDataPosition(0);
                bundle = parcel.readBundle();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The Parcel is recycled and the stream is closed here on every path, so callers must
            // not reuse the stream afterwards.
            parcel.recycle();
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    public static boolean saveExtras(Bundle extras, FileOutputStream os) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(extras);
            os.write(parcel.marshall());
            os.flush();
            // flush followed by an fsync of the descriptor pushes the bytes to storage before the
            // caller closes the stream; the stream itself stays open.
            os.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            parcel.recycle();
        }
        return true;
    }

    /**
     * Deletes depth-first: the recursive call empties each child before it is deleted, and the
     * directory itself is deleted last once empty. A path that does not exist is ignored without
     * error.
     */
    public static void deletefile(String delpath) {
        File file = new File(delpath);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                deletefile(listFiles[i].toString());
                listFiles[i].delete();
            }
        } else {
            file.delete();
        }
        file.delete();
    }
}
