/*
 * Subscriber for file downloads. saveToFile streams a response body to disk, and onNext then
 * accepts a File only if its length equals the content length recorded by that save. saveToFile
 * must run on the same instance before onNext, because contentLength starts at 0 and would then
 * reject any non-empty file.
 */
package com.veldafen.baselib.network.observer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import io.reactivex.subscribers.DisposableSubscriber;
import okhttp3.ResponseBody;

/**
 * 验证文件是否下载完整
 */

public class FileDownloadCallback<T> extends DisposableSubscriber<T> {
    private static int STATE_ACTIVE=1;
    /**
     * Left at its default of 0, so setting the public state field to 0 stops the copy loop after
     * the current chunk.
     */
    public static int STATE_CANCELLED;
    private long contentLength;
    public int state = STATE_ACTIVE;

    @Override
    public final void onComplete() {

    }
    public void onProgress(long currentReadLength,long totalFileLength){

    }

    /**
     * 判断文件是否完整
     * 保存文件到本地
     *
     * @return 下载后保存的文件
     */
    public final File saveToFile(ResponseBody body, String writePath) {
        InputStream is = null;
        byte[] bytes = new byte[2048];
        int len;
        RandomAccessFile accessFile = null;
        long currentLength = 0;

        try {
            try {
                is = body.byteStream();
                contentLength = body.contentLength();
                File file = new File(writePath);
                // 本地已有完整文件时直接返回
                if (contentLength >= 0 && file.exists() && file.length() >= contentLength) {
                    return file;
                }
                file.delete();
                accessFile = new RandomAccessFile(file, "rw");
                // state 被置为 STATE_CANCELLED 时停止写入
                while ((len = is.read(bytes)) != -1 && state != STATE_CANCELLED) {
                    accessFile.write(bytes, 0, len);
                    currentLength += len;
                    onProgress(currentLength, contentLength);
                }

                return file;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (accessFile != null) {
                    accessFile.close();
                }
            }
        } catch (IOException e) {
            // By the time this runs, the inner finally has already closed both streams.
            onFailed();
            return null;
        }
    }

    public void onSuccess(T t) {
    }

    public void onFailed() {
    }


    @Override
    public final void onNext(T t) {

        if (t instanceof File) {
            if (contentLength >= 0 && ((File) t).length() != contentLength) {
                onFailed();
                return;
            }
        }
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
            onFailed();
    }

}
