// Stand-in for the interface of the un7zip library (com.hzy.lib7z), which no registry here serves.
package com.hzy.lib7z;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
