/*
 * Describes one release as a version string, the change text, a download link, a forced-update
 * flag and a timestamp, filled from JSON through the setters with undeclared fields skipped.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * An app version from updateLog: isForcedUpdating 1 = the update is forced; updateAt in epoch millis.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateData implements Serializable {

    private String versionNumber;
    private String updateContent;
    /**
     * A plain string as sent; nothing here checks that it is a well-formed link.
     */
    private String apkLink;
    /**
     * An int rather than a boolean, so the JSON value is kept as a number; an absent field reads
     * 0.
     */
    private int isForcedUpdating;
    /**
     * A long because epoch milliseconds, values around 10^12, are far past the int limit of about
     * 2.1 × 10^9.
     */
    private long updateAt;

    public String getVersionNumber() {
        return this.versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getUpdateContent() {
        return this.updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getApkLink() {
        return this.apkLink;
    }

    public void setApkLink(String apkLink) {
        this.apkLink = apkLink;
    }

    public int getIsForcedUpdating() {
        return this.isForcedUpdating;
    }

    public void setIsForcedUpdating(int isForcedUpdating) {
        this.isForcedUpdating = isForcedUpdating;
    }

    public long getUpdateAt() {
        return this.updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
