/*
 * Carries one log record (an id plus time, date and log text) across Android process boundaries as
 * a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in
 * that same order, logging each field at debug level on both sides.
 */
package com.dorsaza.upos.sdk.atm.cashservice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class LogObject implements Parcelable {
    public int id;
    public String time;
    public String date;
    public String log;
    private static final String TAG = "LogObject";

    public static final Parcelable.Creator<LogObject> CREATOR = new Parcelable.Creator<LogObject>() {
        @Override
        public LogObject[] newArray(int size) {
            return new LogObject[size];
        }

        @Override
        public LogObject createFromParcel(Parcel source) {

            // The reads must follow writeToParcel's order exactly (int id, then time, date and log
            // strings). Reordering either side shifts every later field, for example putting the
            // date text into time.
            LogObject logObject = new LogObject();
            logObject.id = source.readInt();
            Log.d(TAG, "id:" + logObject.id);

            logObject.time = source.readString();
            Log.d(TAG, "time:" + logObject.time);

            logObject.date = source.readString();
            Log.d(TAG, "date:" + logObject.date);

            logObject.log = source.readString();
            Log.d(TAG, "log:" + logObject.log);


            return logObject;
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        Log.d(TAG, "writeToParcel id:" + id);
        dest.writeString(time);
        Log.d(TAG, "writeToParcel time:" + time);
        dest.writeString(date);
        Log.d(TAG, "writeToParcel date:" + date);
        dest.writeString(log);
        Log.d(TAG, "writeToParcel log:" + log);
    }

}
