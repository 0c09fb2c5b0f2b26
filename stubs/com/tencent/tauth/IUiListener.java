// Stand-in for the QQ connect SDK's IUiListener (com.tencent.tauth): receives the answer to a
// login or an API call.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
