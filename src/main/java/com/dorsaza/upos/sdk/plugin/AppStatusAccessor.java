/*
 * Stores and reads per-business boolean status flags kept as one JSON object in a file under a
 * fixed resource folder, for calls that come in through the Hermes plugin entry. exec routes
 * "setAppStatus" and "getAppStatus" to parsers that take the status key and business id from the
 * JSON argument array, then hands off to one handler per flag. Each handler resolves the path with
 * statusFilePath, reads it with readFileToString and reports through result codes: 0 success, 1
 * JSON or read failure, 2 bad parameter, 10 I/O error. Setters read the object, update one key and
 * rewrite the whole object, so other flags in the file survive. Getters treat a missing file as
 * false.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Log;

import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AppStatusAccessor extends HermesPluginEntry{
    private static final String TAG = "AppStatusAccessor";
    /**
     * Base folder; each business id gets its own subfolder below it, and statusFilePath
     * canonicalizes this path as the bound that every status file must stay within.
     */
    private final String PATH_RESOURCE = "/Share/UmsTssMaster/resource/";
    /**
     * Appended after the business id, and its leading slash supplies the separator, so id "shop1"
     * maps to /Share/UmsTssMaster/resource/shop1/App.Status.json.
     */
    private final String APP_STATUS_FILE_NAME = "/App.Status.json";

    public AppStatusAccessor()
    {
        // Passes fixed identifying strings to the HermesPluginEntry constructor.
        super("aa0bdc5b6b80f779518646bf4b400b4b", "app-status-accessor", "0.1.0");
    }

    /**
     * Dispatches on the exact, case-sensitive action name; any other action returns code 8 without
     * reading args.
     */
    @Override
    public HermesPluginResult exec(String instanceId, String action, JSONArray args, JsCallbackContext callbackContext)
    {
        HermesPluginResult hermesPluginResult;

        if (action.equals("setAppStatus"))
        {
            hermesPluginResult = setAppStatus(args, callbackContext);
        }
        else if (action.equals("getAppStatus"))
        {
            hermesPluginResult = getAppStatus(args, callbackContext);
        }
        else
        {
            hermesPluginResult = new HermesPluginResult();
            hermesPluginResult.setCode(8);
            hermesPluginResult.setMessage("Command not support");
        }

        return hermesPluginResult;
    }

    /**
     * Expects args [statusKey, businessId, value], and a missing index throws JSONException, which
     * gives code 2. The value is taken with get, so any JSON type passes here, and the chosen
     * setter checks that it is a Boolean. Only NeedSettle and NeedUploadTx can be written;
     * NeedUpdate can be read through getAppStatus, but here it counts as an unknown key and gives
     * code 2.
     */
    private HermesPluginResult setAppStatus(JSONArray args, JsCallbackContext callbackContext)
    {
        HermesPluginResult hermesPluginResult = new HermesPluginResult();

        String statusKey;
        String businessId;
        Object key_value;

        try
        {
            statusKey = args.getString(0);
            businessId = args.getString(1);
            key_value = args.get(2);
        }
        catch (JSONException e1)
        {
            Log.e(TAG, "setAppStatus failed: bad key param");
            hermesPluginResult.setCode(2);
            hermesPluginResult.setMessage("Bad param");

            return hermesPluginResult;
        }

        if (statusKey.equals("NeedSettle"))
        {
            setNeedSettle(hermesPluginResult, businessId, key_value);
        }
        else if (statusKey.equals("NeedUploadTx"))
        {
            setNeedUploadTx(hermesPluginResult, businessId, key_value);
        }
        else
        {
            Log.e(TAG, "setAppStatus failed: unknown key");
            hermesPluginResult.setCode(2);
            hermesPluginResult.setMessage("Bad param");
        }

        return hermesPluginResult;
    }

    /**
     * Expects args [statusKey, businessId] and ignores extra entries. It recognizes NeedUpdate,
     * NeedSettle and NeedUploadTx, and each handler puts a boolean in data on success.
     */
    private HermesPluginResult getAppStatus(JSONArray args, JsCallbackContext callbackContext)
    {
        HermesPluginResult hermesPluginResult = new HermesPluginResult();

        String statusKey;
        String businessId;

        try
        {
            statusKey = args.getString(0);
            businessId = args.getString(1);
        }
        catch (JSONException e1)
        {
            Log.e(TAG, "getAppStatus failed: bad param");
            hermesPluginResult.setCode(2);
            hermesPluginResult.setMessage("Bad param");

            return hermesPluginResult;
        }

        if (statusKey.equals("NeedUpdate"))
        {
            getNeedUpdate(hermesPluginResult, businessId);
        }
        else if (statusKey.equals("NeedSettle"))
        {
            getNeedSettle(hermesPluginResult, businessId);
        }
        else if (statusKey.equals("NeedUploadTx"))
        {
            getNeedUploadTx(hermesPluginResult, businessId);
        }
        else
        {
            Log.e(TAG, "getAppStatus failed: unknown key");
            hermesPluginResult.setCode(2);
            hermesPluginResult.setMessage("Bad param");
        }

        return hermesPluginResult;
    }

    //handler
    private void getNeedUpdate(HermesPluginResult hermesPluginResult, String businessId)
    {
        // statusFilePath sits inside the try, so a business id whose path leaves the resource
        // folder is reported as code 10, the same as a read error.
        try
        {
            //read
            String filePath = statusFilePath(businessId);
            String json_string = readFileToString(filePath);

            JSONTokener jsonParser = new JSONTokener(json_string);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

            if (jsonObject != null)
            {
                // optBoolean yields false when the key is absent, so a file that holds only the
                // keys written by the setters here reports false.
                boolean need_update = jsonObject.optBoolean("NeedUpdate");
                hermesPluginResult.setData(need_update);
                hermesPluginResult.setCode(0);
                hermesPluginResult.setMessage("Success");
            }
            else
            {
                Log.e(TAG, "getNeedUpdate failed: read failed");
                hermesPluginResult.setCode(1);
                hermesPluginResult.setMessage("Fail");
            }
        }
        catch (JSONException e)
        {
            Log.e(TAG, "getNeedUpdate failed: json exception when get");
            hermesPluginResult.setCode(1);
            hermesPluginResult.setMessage("Json exception");
        }
        catch (FileNotFoundException e)
        {
            // readFileToString raises FileNotFoundException both for a missing file and for a
            // directory at the path, and here either case counts as success with false, so a
            // business with no status file reads as not needing an update.
            Log.w(TAG, "getNeedUpdate warn: file not found, false as default");
            hermesPluginResult.setData(false);
            hermesPluginResult.setCode(0);
            hermesPluginResult.setMessage("Success");
        }
        catch (IOException e)
        {
            // Reached for a short read, for a path outside the resource folder, or for a failure
            // opening an existing file. readFileToString rethrows that last case as a plain
            // IOException, so it never gets the false default above.
            Log.e(TAG, "getNeedUpdate failed: io exception when read");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");
        }
    }

    /**
     * Does a read-modify-write of the status file. The value must be a Boolean (a JSON true or
     * false arrives as one). The existing object is loaded, or an empty one is started when there
     * is no file; then the NeedSettle key is put and the whole object is written back. Each step
     * returns early with its own code, so nothing is written unless the read succeeded or the file
     * was absent.
     */
    private void setNeedSettle(HermesPluginResult hermesPluginResult, String businessId, Object key_value)
    {
        if (!(key_value instanceof Boolean))
        {
            Log.e(TAG, "setNeedSettle failed: bad value param");
            hermesPluginResult.setCode(2);
            hermesPluginResult.setMessage("Bad param");

            return;
        }
        boolean need_settle = (Boolean) key_value;

        //read
        String filePath;
        try
        {
            // Resolved before the read, so a rejected path is reported with its own log line and
            // no read is attempted.
            filePath = statusFilePath(businessId);
        }
        catch (IOException e1)
        {
            Log.e(TAG, "setNeedSettle failed: ioexception when get");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");

            return;
        }
        String json_string;
        JSONTokener jsonParser;
        JSONObject jsonObject;
        try
        {
            json_string = readFileToString(filePath);
            jsonParser = new JSONTokener(json_string);
            jsonObject = (JSONObject) jsonParser.nextValue();

            if (jsonObject == null)
            {
                Log.e(TAG, "setNeedSettle failed: read failed");
                hermesPluginResult.setCode(1);
                hermesPluginResult.setMessage("Fail");

                return;
            }
        }
        catch (JSONException e1)
        {
            Log.e(TAG, "setNeedSettle failed: json exception when read");
            hermesPluginResult.setCode(1);
            hermesPluginResult.setMessage("Json exception");

            return;
        }
        catch (FileNotFoundException e1)
        {
            //no status file yet: start from an empty object
            jsonObject = new JSONObject();
        }
        catch (IOException e1)
        {
            Log.e(TAG, "setNeedSettle failed: ioexception when get");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");

            return;
        }

        // put replaces any earlier NeedSettle value and leaves every other key in the loaded
        // object as it was.
        try
        {
            //put
            jsonObject.put("NeedSettle", need_settle);

        }
        catch (JSONException e)
        {
            Log.e(TAG, "setNeedSettle failed: json exception when put");
            hermesPluginResult.setCode(1);
            hermesPluginResult.setMessage("Json exception");

            return;
        }

        //write json file
        json_string = jsonObject.toString();
        // getBytes uses the platform default charset, which is UTF-8 on Android, and this matches
        // the UTF-8 decoding in readFileToString.
        byte[] bs = json_string.getBytes();

        FileOutputStream fos = null;
        try
        {
            // FileOutputStream(path) truncates an existing file or creates a new one, so the new
            // JSON fully replaces the old content. The business folder must already exist, or
            // opening fails and gives code 10.
            fos = new FileOutputStream(filePath);
            fos.write(bs);

            // Success is set only after write returns. A close failure in closeStream is only
            // logged, so it does not change this result.
            hermesPluginResult.setCode(0);
            hermesPluginResult.setMessage("Success");
        }
        catch (IOException e)
        {
            Log.e(TAG, "setNeedSettle failed: ioexception when write");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");
        }
        finally
        {
            closeStream(fos);
        }

        return;
    }

    /**
     * Follows the same read path and defaults as getNeedUpdate, reading the NeedSettle key.
     */
    private void getNeedSettle(HermesPluginResult hermesPluginResult, String businessId)
    {
        //read
        try
        {
            String filePath = statusFilePath(businessId);
            String json_string = readFileToString(filePath);

            JSONTokener jsonParser = new JSONTokener(json_string);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

            if (jsonObject != null)
            {
                boolean need_settle = jsonObject.optBoolean("NeedSettle");
                hermesPluginResult.setData(need_settle);
                hermesPluginResult.setCode(0);
                hermesPluginResult.setMessage("Success");

            }
            else
            {
                Log.e(TAG, "read failed when getNeedSettle");
                hermesPluginResult.setCode(1);
                hermesPluginResult.setMessage("Fail");
            }
        }
        catch (JSONException e)
        {
            Log.e(TAG, "getNeedSettle failed: json exception when get");
            hermesPluginResult.setCode(1);
            hermesPluginResult.setMessage("Json exception");
        }
        catch (FileNotFoundException e)
        {
            Log.w(TAG, "getNeedSettle warn: file not found, false as default");
            hermesPluginResult.setData(false);
            hermesPluginResult.setCode(0);
            hermesPluginResult.setMessage("Success");
        }
        catch (IOException e)
        {
            Log.e(TAG, "getNeedSettle failed: io exception when read");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");
        }
    }

    /**
     * Follows the same steps as setNeedSettle but updates only the NeedUploadTx key; a NeedSettle
     * value already in the file is read back and rewritten unchanged.
     */
    private void setNeedUploadTx(HermesPluginResult hermesPluginResult, String businessId, Object key_value)
    {
        if (!(key_value instanceof Boolean))
        {
            Log.e(TAG, "setNeedUploadTx failed: bad value param");
            hermesPluginResult.setCode(2);
            hermesPluginResult.setMessage("Bad param");

            return;
        }
        boolean need_upload_tx = (Boolean) key_value;

        //read
        String filePath;
        try
        {
            filePath = statusFilePath(businessId);
        }
        catch (IOException e1)
        {
            Log.e(TAG, "setNeedUploadTx failed: ioexception when get");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");

            return;
        }
        String json_string;
        JSONTokener jsonParser;
        JSONObject jsonObject;
        try
        {
            json_string = readFileToString(filePath);
            jsonParser = new JSONTokener(json_string);
            jsonObject = (JSONObject) jsonParser.nextValue();

            if (jsonObject == null)
            {
                Log.e(TAG, "setNeedUploadTx failed: read failed");
                hermesPluginResult.setCode(1);
                hermesPluginResult.setMessage("Fail");

                return;
            }
        }
        catch (JSONException e1)
        {
            Log.e(TAG, "setNeedUploadTx failed: json exception when read");
            hermesPluginResult.setCode(1);
            hermesPluginResult.setMessage("Json exception");

            return;
        }
        catch (FileNotFoundException e1)
        {
            //no status file yet: start from an empty object
            jsonObject = new JSONObject();
        }
        catch (IOException e1)
        {
            Log.e(TAG, "setNeedUploadTx failed: ioexception when get");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");

            return;
        }

        try
        {
            //put
            jsonObject.put("NeedUploadTx", need_upload_tx);

        }
        catch (JSONException e)
        {
            Log.e(TAG, "setNeedUploadTx failed: json exception when put");
            hermesPluginResult.setCode(1);
            hermesPluginResult.setMessage("Json exception");

            return;
        }

        //write json file
        json_string = jsonObject.toString();
        byte[] bs = json_string.getBytes();

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(filePath);
            fos.write(bs);

            hermesPluginResult.setCode(0);
            hermesPluginResult.setMessage("Success");

        }
        catch (IOException e)
        {
            Log.e(TAG, "setNeedUploadTx failed: ioexception when write");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");
        }
        finally
        {
            closeStream(fos);
        }

        return;
    }

    /**
     * Works like getNeedSettle for the NeedUploadTx key; a missing file and a missing key both
     * give false with code 0.
     */
    private void getNeedUploadTx(HermesPluginResult hermesPluginResult, String businessId)
    {
        //read
        try
        {
            String filePath = statusFilePath(businessId);
            String json_string = readFileToString(filePath);

            JSONTokener jsonParser = new JSONTokener(json_string);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

            if (jsonObject != null)
            {
                boolean need_upload_tx = jsonObject.optBoolean("NeedUploadTx");
                hermesPluginResult.setData(need_upload_tx);
                hermesPluginResult.setCode(0);
                hermesPluginResult.setMessage("Success");
            }
            else
            {
                Log.e(TAG, "getNeedUploadTx: read failed");
                hermesPluginResult.setCode(1);
                hermesPluginResult.setMessage("Fail");
            }
        }
        catch (JSONException e)
        {
            Log.e(TAG, "getNeedUploadTx failed: json exception when get");
            hermesPluginResult.setCode(1);
            hermesPluginResult.setMessage("Json exception");
        }
        catch (FileNotFoundException e)
        {
            Log.w(TAG, "getNeedUploadTx warn: file not found, false as default");
            hermesPluginResult.setData(false);
            hermesPluginResult.setCode(0);
            hermesPluginResult.setMessage("Success");
        }
        catch (IOException e)
        {
            Log.e(TAG, "getNeedUploadTx failed: io exception when read");
            hermesPluginResult.setCode(10);
            hermesPluginResult.setMessage("IO Exception");
        }
    }

    /**
     * Tolerates null so a finally block can call it when the stream constructor threw. Close
     * errors are logged rather than thrown, which leaves the result the caller already set
     * untouched.
     */
    public static final void closeStream(OutputStream o) {
        if (o != null) {
            try {
                o.close();
            } catch (IOException e) {
                Log.e(TAG, "error to close output stream", e);
            }
        }
    }

    /**
     * Builds the path from the business id and checks that its canonical form lies below the
     * canonical resource folder. For id "shop1" the path passes. For "../other" it resolves to
     * /Share/UmsTssMaster/other/App.Status.json and throws. Appending File.separator to the base
     * makes a sibling folder such as resource2 fail the prefix test. The path returned and later
     * opened is the uncanonicalized one.
     */
    private String statusFilePath(String businessId) throws IOException {
        String filePath = PATH_RESOURCE + businessId + APP_STATUS_FILE_NAME;
        String basePath = new File(PATH_RESOURCE).getCanonicalPath();
        String canonicalPath = new File(filePath).getCanonicalPath();
        if (!canonicalPath.startsWith(basePath + File.separator)) {
            throw new IOException("Status file outside resource folder");
        }
        return filePath;
    }

    /**
     * Fills byteCount bytes starting at offset, looping because read may return fewer bytes than
     * asked; for a 10-byte file, a read of 6 and then a read of 4 completes it. A -1 before the
     * count is reached, as when the file shrinks after its length was taken, becomes an
     * IOException.
     */
    private void readBytes(InputStream inputStream, byte[] byteArray, int offset, int byteCount)
            throws IOException {
        int bytesRead = 0;
        while (bytesRead < byteCount) {
            int read = inputStream.read(byteArray, offset + bytesRead, byteCount - bytesRead);
            if (read < 0) throw new IOException("End of stream");
            bytesRead += read;
        }
    }

    /**
     * Reads the whole file into a buffer sized by file.length() and decodes it as UTF-8, and an
     * empty file yields an empty string. A missing path or a directory is raised as
     * FileNotFoundException, which callers treat as no status yet. Every exception inside the try,
     * including one from opening the file, is rethrown as a bare IOException, so callers report it
     * as code 10 instead.
     */
    private String readFileToString(String filePath) throws FileNotFoundException, IOException {
        byte[] content;
        File file = new File(filePath);
        if (!file.exists()) throw new FileNotFoundException();
        if (file.isDirectory()) throw new FileNotFoundException();
        content = new byte[(int) file.length()];
        try (InputStream fileInputStream = new FileInputStream(file)) {
            readBytes(fileInputStream, content, 0, content.length);
            return new String(content, "UTF-8");
        }
        catch (IOException e) {
            throw new IOException();
        }
    }
}
