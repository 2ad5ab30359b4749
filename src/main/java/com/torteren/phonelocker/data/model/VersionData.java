package com.torteren.phonelocker.data.model;

/**
 * Plain mutable holder pairing an APK address with a latest version number; neither is validated.
 */
public class VersionData {
    private String apk_url;
    private int latest_version;

    public VersionData(String apk_url, int latest_version) {
        this.apk_url = apk_url;
        this.latest_version = latest_version;
    }

    public String getApkUrl() {
        return apk_url;
    }

    public void setApkUrl(String apk_url) {
        this.apk_url = apk_url;
    }

    public int getLatestVersion() {
        return latest_version;
    }

    public void setLatestVersion(int latest_version) {
        this.latest_version = latest_version;
    }
}
