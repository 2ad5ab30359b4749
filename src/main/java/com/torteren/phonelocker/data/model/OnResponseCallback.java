package com.torteren.phonelocker.data.model;

/**
 * onSuccess can receive a null body, and onFailure a null message.
 */
public interface OnResponseCallback {
    void onSuccess(CheckVersionResponse body);
    void onFailure(String message);
}
