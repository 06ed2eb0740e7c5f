/*
 * Download events: progress as a 0–100 percent, success with the file's absolute path, or failed.
 */
package com.yc.basis.http;

public interface BaseDownloadCallBack {
    void progress(int value);

    void success(String path);

    void failed();
}
