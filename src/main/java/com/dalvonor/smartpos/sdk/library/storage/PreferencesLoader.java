/*
 * Opens a private SharedPreferences file on an AsyncTask background thread as soon as the loader
 * is constructed. getPreferences blocks until that task finishes, and returns null if the wait is
 * interrupted or the task fails.
 */
package com.dalvonor.smartpos.sdk.library.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

class PreferencesLoader {
    private final Context context;
    private final AsyncTask<String, Void, SharedPreferences> preferencesTask = new AsyncTask<String, Void, SharedPreferences>() {
        @Override
        protected SharedPreferences doInBackground(String... params) {
            return context.getSharedPreferences(params[0], Context.MODE_PRIVATE);
        }
    };

    PreferencesLoader(Context context, String tag) {
        this.context = context;
        // An AsyncTask can execute only once, so each loader opens exactly one file.
        preferencesTask.execute(tag);
    }

    SharedPreferences getPreferences() {
        try {
            return preferencesTask.get();
        } catch (InterruptedException | ExecutionException ignored) {
            return null;
        }
    }
}
