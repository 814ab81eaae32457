/*
 * Writes context and apiService into a GridImagePresenter's public fields, one field per method,
 * without checks; a null argument leaves that field null.
 */
package com.veldafen.baselib.widget.gridimage.contract;

import android.content.Context;

import com.veldafen.baselib.network.api.BaseApiService;

/**
 * Fills a grid presenter's fields for the base component.
 */
public final class GridImageInjector {

    public static void injectContext(GridImageContract.GridImagePresenter<?> instance, Context context) {
        instance.context = context;
    }

    public static void injectApiService(GridImageContract.GridImagePresenter<?> instance, BaseApiService apiService) {
        instance.apiService = apiService;
    }
}
