/*
 * Downloads a server file on an IO thread, saves it to a local path and hands the result to a
 * GridImageModel on the main thread. The presenter has its context and apiService filled by the
 * base Dagger component in its constructor, so download can use them straight away. All download
 * subscriptions go into one CompositeDisposable, so cancel drops every pending one at once, and
 * the presenter can still download afterwards.
 */
package com.veldafen.baselib.widget.gridimage.contract;

import android.content.Context;

import com.veldafen.baselib.components.inject.BaseDagger;
import com.veldafen.baselib.network.api.BaseApiService;
import com.veldafen.baselib.network.observer.FileDownloadCallback;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetching a server file that an image grid cell shows, so that it can be opened locally.
 */
public interface GridImageContract {

    interface GridImageModel {

        /**
         * Runs on the main thread, after the body has been saved to the requested path.
         */
        void onFileReady(File file);

        void onFileFailed();
    }

    class GridImagePresenter<M extends GridImageModel> {

        public Context context;

        public BaseApiService apiService;

        private final M model;

        private final CompositeDisposable disposables = new CompositeDisposable();

        @SuppressWarnings("unchecked")
        public GridImagePresenter(M model) {
            this.model = model;
            // The double cast turns M into GridImageModel to fit the injector's fixed signature;
            // erasure makes it a no-op at run time.
            BaseDagger.getBaseDaggerComponent().inject((GridImagePresenter<GridImageModel>) (GridImagePresenter) this);
        }

        /** Downloads url (the server's API, with the session token) to path. */
        public void download(String url, final String path) {
            final FileDownloadCallback<File> callback = new FileDownloadCallback<File>() {
                @Override
                public void onSuccess(File file) {
                    model.onFileReady(file);
                }

                @Override
                public void onFailed() {
                    model.onFileFailed();
                }
            };
            // Saving happens in map, still on the IO thread, so only the model callbacks run on
            // the main thread.
            disposables.add(apiService.downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .map(body -> callback.saveToFile(body, path))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(callback));
        }

        public void cancel() {
            disposables.clear();
        }
    }
}
