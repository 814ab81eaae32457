/*
 * A Gson TypeToken subclass that keeps the generic type ArrayList<FileId> available at runtime for
 * deserializing lists of file ids.
 */
package com.veldafen.uploadlib.network.callback;

import com.google.gson.reflect.TypeToken;
import com.veldafen.uploadlib.data.FileId;

import java.util.ArrayList;

/**
 * class: UploadTask.java
 * 来源于UploadTask的匿名内部类
 * 实际上就是ArrayList<FileId>的TypeToken
 * */
final class FileIdListType extends TypeToken<ArrayList<FileId>> {
    /**
     * Holds the UploadTask passed at construction; it is not read anywhere within this type.
     */
    final UploadTask uploadTask;

    FileIdListType(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }
}
