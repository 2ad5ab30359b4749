package com.torteren.phonelocker.data.model;

/**
 * Body of getLatestVersion: {"data": {"apk_url": "...", "latest_version": 11}}.
 */
public class CheckVersionResponse {
    private VersionData data;

    public VersionData getData() {
        return data;
    }
}
