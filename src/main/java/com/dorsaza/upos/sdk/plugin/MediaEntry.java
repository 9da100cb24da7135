/*
 * Exposes a "media" plugin to JavaScript with three actions: beep forwards a mode number to the
 * system beeper, playAudio plays a file from the app's audio assets, and stopAudio halts it.
 * Playback state lives in one MediaPlayer field shared by start, stop and the completion listener.
 * Whichever of stop or completion comes first releases the player and clears the field, so the
 * next playAudio creates a new one. Codes are 0 for success, 2 for missing arguments, 1 for
 * playback failures or stopping with nothing loaded, and 8 for an unknown action.
 */
package com.dorsaza.upos.sdk.plugin;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.sdk.system.BeeperModeEnum;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class MediaEntry extends HermesPluginEntry {

    private static final String TAG = "MediaEntry";

    /**
     * Null when nothing is loaded; a non-null player is reused and reset by the next playAudio.
     */
    private MediaPlayer media;

    public MediaEntry() {
        super("cc24531fe7d65a0f1b57a9eb44c8675a", "media", "0.1.0");
    }

    @Override
    public HermesPluginResult exec(String instanceId, String action, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result;

        if (action.equals("beep"))
            result = beep(args, callbackContext);
        else if (action.equals("playAudio"))
            result = start(args, callbackContext);
        else if (action.equals("stopAudio"))
            result = stop();
        else {
            result = new HermesPluginResult();
            result.setCode(8);
            result.setMessage("Command not support");
        }

        return result;
    }

    /**
     * Maps JS mode numbers 0 to 4 onto beeper modes; any other value, e.g. 7 or -1, falls back to
     * NORMAL rather than failing.
     */
    private BeeperModeEnum getNativeBeeperMode(int mode) {
        BeeperModeEnum bme;

        switch (mode) {
            case 0:
                bme = BeeperModeEnum.NORMAL;
                break;
            case 1:
                bme = BeeperModeEnum.SUCCESS;
                break;
            case 2:
                bme = BeeperModeEnum.FAIL;
                break;
            case 3:
                bme = BeeperModeEnum.INTERVAL;
                break;
            case 4:
                bme = BeeperModeEnum.ERROR;
                break;
            default:
                bme = BeeperModeEnum.NORMAL;
        }

        return bme;
    }

    private HermesPluginResult beep(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        int beepMode;
        BeeperModeEnum mode;

        try {
            // Only args[0] is read; a missing or non-numeric mode gives code 2, whereas an
            // out-of-range number still beeps in NORMAL mode.
            beepMode = args.getInt(0);
        } catch (JSONException e) {
            Log.e(TAG, "beep failed: bad param");
            result.setCode(2);
            result.setMessage("Bad param");
            return result;
        }

        mode = getNativeBeeperMode(beepMode);
        try {
            BaseSystemManager.getInstance().beep(mode);
            result.setCode(0);
            result.setMessage("Success");
        } catch (SdkException e) {
            Log.e(TAG, "beep failed: sdk exception");
            result.setCode(4);
            result.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            Log.e(TAG, "beep failed: call service exception");
            result.setCode(5);
            result.setMessage("Call Service Exception");
        }
        return result;
    }

    /**
     * Code 2 covers a null args array or a null or empty name; JSON, asset and player errors all
     * become code 1 with the stack trace printed.
     */
    private HermesPluginResult start(JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();

        if (args == null) {
            result.setCode(2);
            result.setMessage("Fail");
        } else {
            try {
                String name = args.getString(0);
                if (name != null && !name.isEmpty()) {
                    final Activity ctx = callbackContext.getActivity();
                    // Names resolve under the assets "audio" folder with or without a leading
                    // slash, e.g. "/ok.mp3" and "ok.mp3" both open "audio/ok.mp3".
                    if (name.startsWith("/")) {
                        name = "audio" + name;
                    } else {
                        name = "audio/" + name;
                    }
                    // A missing asset makes openFd throw IOException, reported as code 1 with "IO
                    // Exception".
                    AssetFileDescriptor assetFile = ctx.getResources().getAssets().openFd(name);

                    try {
                        if (this.media == null) {
                            this.media = new MediaPlayer();
                        } else {
                            // reset returns a reused player to its idle state, which setDataSource
                            // requires.
                            media.reset();
                        }

                        // When playback ends the listener stops, releases and clears the player,
                        // so a later stop call finds null and returns code 1.
                        media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                media.stop();
                                media.release();
                                media = null;
                            }
                        });

                        media.setDataSource(assetFile.getFileDescriptor(),
                                assetFile.getStartOffset(), assetFile.getLength());
                    } finally {
                        // The descriptor is closed once the data source is set, whether or not
                        // setDataSource throws.
                        assetFile.close();
                    }

                    // prepare runs synchronously on the calling thread before start begins
                    // playback.
                    media.prepare();
                    media.start();
                    result.setCode(0);
                    result.setMessage("Success");
                } else {
                    result.setCode(2);
                    result.setMessage("Fail");
                }

            } catch (IllegalArgumentException e) {
                result.setCode(1);
                result.setMessage("Fail");
                e.printStackTrace();
            } catch (IllegalStateException e) {
                result.setCode(1);
                result.setMessage("Fail");
                e.printStackTrace();
            } catch (IOException e) {
                result.setCode(1);
                result.setMessage("IO Exception");
                e.printStackTrace();
            } catch (JSONException e) {
                result.setCode(1);
                result.setMessage("Json exception");
                e.printStackTrace();
            }
        }

        return result;
    }

    private HermesPluginResult stop() {
        HermesPluginResult result = new HermesPluginResult();

        // With no player, either never started or already finished, the call returns code 1
        // instead of throwing.
        if (this.media == null) {
            result.setCode(1);
            result.setMessage("Sdk Exception");
        } else {
            media.stop();
            media.release();
            media = null;
            result.setCode(0);
            result.setMessage("Success");
        }

        return result;
    }

}
