/*
 * Carries a print job's status code and task id between processes as an Android Parcelable.
 * writeToParcel writes the int and then the string, and the Parcel constructor reads them back in
 * that same order.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The print service's answer to a job: its status (0 accepted, -1 refused) and task id.
 */
public class PrintJobStatusResponse implements Parcelable {
    private int status;
    private String taskId;

    public PrintJobStatusResponse(int status, String taskId) {
        this.status = status;
        this.taskId = taskId;
    }

    /**
     * Must read the fields in the order writeToParcel writes them, status then taskId, or the
     * values shift.
     */
    protected PrintJobStatusResponse(Parcel in) {
        status = in.readInt();
        taskId = in.readString();
    }

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(taskId);
    }

    /**
     * Lets Parcel rebuild instances through the protected constructor.
     */
    public static final Creator<PrintJobStatusResponse> CREATOR = new Creator<PrintJobStatusResponse>() {
        @Override
        public PrintJobStatusResponse createFromParcel(Parcel source) {
            return new PrintJobStatusResponse(source);
        }

        @Override
        public PrintJobStatusResponse[] newArray(int size) {
            return new PrintJobStatusResponse[size];
        }
    };
}
