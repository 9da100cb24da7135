/*
 * Groups the items of one print job into an ordered list and sends that list across a Parcel. Only
 * the list is parceled. The callback, task id and origin flag stay local to the instance, so a
 * copy rebuilt from a Parcel has them as null, null and false.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torderel.print.IPrintJobStatusCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次打印任务
 * 包含多个
 * 打印的子任务
 * 条码/图片/文字
 */
public class PrintJobInfo implements Parcelable {

    private IPrintJobStatusCallback mCallback;

    private String mTaskId;

    private boolean isOrigin;

    private List<PrintItemJobInfo> listPrintTask;

    public PrintJobInfo() {
        listPrintTask = new ArrayList<PrintItemJobInfo>();
    }

    /**
     * A null argument is replaced with a new empty list so the field is never null. A non-null
     * list is kept by reference, so later changes the caller makes to it show up in this job.
     */
    public PrintJobInfo(List<PrintItemJobInfo> listPrintTask) {
        if (listPrintTask == null) {
            this.listPrintTask = new ArrayList<PrintItemJobInfo>();
        } else {
            this.listPrintTask = listPrintTask;
        }
    }

    public PrintJobInfo(Parcel parcel) {
        this.listPrintTask = new ArrayList<PrintItemJobInfo>();
        // readList fills the new list using the item class loader and restores the items in the
        // order writeList stored them.
        parcel.readList(this.listPrintTask, PrintItemJobInfo.class.getClassLoader());
    }

    /**
     * A null item is refused with false, so this method never adds a null entry; otherwise the
     * result is whatever List.add returns.
     */
    public boolean addPrintItemJobTask(PrintItemJobInfo task) {
        if (task == null) {
            return false;
        }

        return listPrintTask.add(task);
    }

    /**
     * Returns the live list rather than a copy, so edits made through it change the job.
     */
    public List<PrintItemJobInfo> getPrintJobItemsTask() {
        return listPrintTask;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(listPrintTask);
    }

    public static final Creator<PrintJobInfo> CREATOR =
            new Creator<PrintJobInfo>(){

                @Override
                public PrintJobInfo createFromParcel(Parcel source) {
                    return new PrintJobInfo(source);
                }

                @Override
                public PrintJobInfo[] newArray(int size) {
                    return new PrintJobInfo[size];
                }
            };

    public IPrintJobStatusCallback getCallback() {
        return mCallback;
    }

    public void setCallback(IPrintJobStatusCallback callback) {
        this.mCallback = callback;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        this.mTaskId = taskId;
    }

    public boolean getIsOrigin() {
        return isOrigin;
    }

    public void setIsOrigin(boolean isOrigin) {
        this.isOrigin = isOrigin;
    }

}
