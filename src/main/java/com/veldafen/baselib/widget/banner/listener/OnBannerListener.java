package com.veldafen.baselib.widget.banner.listener;

/**
 * Tap on a banner page; data is the item the page shows.
 */
public interface OnBannerListener {
    void onBannerClick(Object data);
}
