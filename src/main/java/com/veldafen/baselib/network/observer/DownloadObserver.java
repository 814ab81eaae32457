package com.veldafen.baselib.network.observer;

/**
 * The download subscriber of the update screen; it is FileDownloadCallback: the body is saved with
 * saveToFile, which stops once state is set to STATE_CANCELLED.
 */
public class DownloadObserver<T> extends FileDownloadCallback<T> {
}
