// Stand-in for QQ's open SDK (com.tencent.tauth), which no registry serves: the listener a login answers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
