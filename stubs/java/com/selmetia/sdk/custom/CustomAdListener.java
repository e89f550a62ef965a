// Stand-in for the Selmetia ad SDK (outside code that can't be had): the listener a requestAds
// call answers.
package com.selmetia.sdk.custom;

public abstract class CustomAdListener<T> {

    public abstract void onLoadStart();

    public abstract void onLoadFailed(int errorCode, String errorMessage);

    public abstract void onLoaded(T data);
}
