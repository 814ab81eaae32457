/*
 * Uploads one file as a multipart part named "file" and turns the server's reply into a list of
 * FileId, reporting progress and honouring cancellation while the bytes are written. The
 * constructor has UploadDagger inject the public fields, so uploadApiService and gson are only set
 * once construction has finished. uploadFile runs the Retrofit call synchronously on the calling
 * thread through execute(). The body it sends is a ProgressBody, which streams the file in chunks
 * and reads the task's canceled flag between them.
 */
package com.veldafen.uploadlib.network.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.preference.ImageLoader;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.uploadlib.components.inject.UploadDagger;
import com.veldafen.uploadlib.data.FileId;
import com.veldafen.uploadlib.network.api.UploadApiService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import retrofit2.Response;

/**
 * 记录的网络部分：附件上传（带进度）与提交表单所用的接口服务
 */
public final class FormUpload {

    public Context context;
    public Gson gson;
    public EventBus bus;
    public DaoHelper daoHelper;
    public ImageLoader guardPreference;
    public UploadApiService uploadApiService;

    /**
     * 已发送的字节数
     */
    interface ProgressListener {
        void onProgress(long sent);
    }

    FormUpload() {
        UploadDagger.getDaggerComponent().inject(this);
    }

    /**
     * 上传一个文件，返回服务器给出的文件号；服务器拒绝时返回null，任务取消时抛出IOException
     */
    ArrayList<FileId> uploadFile(File file, UploadTask task, ProgressListener listener) throws IOException {
        RequestBody body = new ProgressBody(file, task, listener);
        Response<ResponseBody> response = uploadApiService.uploadFile(
                MultipartBody.Part.createFormData("file", file.getName(), body)).execute();
        // A non-2xx status or an empty body gives null rather than an exception, the same result
        // as a server-side rejection.
        if (!response.isSuccessful() || response.body() == null) return null;
        BaseResponse reply = gson.fromJson(response.body().string(), BaseResponse.class);
        if (reply == null || !reply.isSuccess()) return null;
        // The raw BaseResponse class leaves data without a concrete element type, so it is written
        // back to JSON and parsed again with the type FileIdListType supplies.
        return gson.fromJson(gson.toJson(reply.getData()), new FileIdListType(task).getType());
    }

    /**
     * 文件请求体，每写出64KB报告一次进度
     */
    private static final class ProgressBody extends RequestBody {
        private final File file;
        private final UploadTask task;
        private final ProgressListener listener;

        ProgressBody(File file, UploadTask task, ProgressListener listener) {
            this.file = file;
            this.task = task;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            // The type is guessed from the file name only; a name with no known extension gets
            // null and falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return MediaType.parse(type == null ? "application/octet-stream" : type);
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The flag is checked before each chunk is written, so cancelling aborts the
                    // request with an IOException that execute() passes up to the uploadFile
                    // caller.
                    if (task.canceled) throw new IOException("canceled");
                    sink.write(buffer, 0, n);
                    sent += n;
                    // The listener gets the running total, not the chunk size; if every read fills
                    // the buffer, a 200000-byte file reports 65536, 131072, 196608, 200000.
                    listener.onProgress(sent);
                }
            }
        }
    }
}
