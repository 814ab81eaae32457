/*
 * Wraps the Baidu LocationClient to request located addresses and hand them to a caller callback.
 * The constructor creates the client, registers the inner listener and applies options; start()
 * and stop() then control requests. Each received fix is checked for type, address and
 * coordinates, saved through the ImageLoader static setters and passed to listener, with failures
 * sent as (null, 0, 0, "").
 */
package com.veldafen.baselib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.preference.ImageLoader;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位
 *
 */
public final class LocationHelper {
    // 定位回调
    public LocationCallback listener;

    /**
     * Created in init; start and stop still check it for null.
     */
    private LocationClient client;
    private LocationListener receiver = new LocationListener();
    /**
     * Assigned in init but not read here; the results are stored through static calls instead.
     */
    private ImageLoader locationStore;
    /**
     * Request interval in seconds, multiplied by 1000 in configure; 0 when the one-argument
     * constructor is used.
     */
    private int scanSpanSeconds = 0;

    public LocationHelper(Context context) {
        init(context);
    }

    public LocationHelper(Context context, int scanSpanSeconds) {
        this.scanSpanSeconds = scanSpanSeconds;
        init(context);
    }

    public interface LocationCallback {
        void onLocated(BDLocation location, double lat, double lon, String address);
    }

    /**
     * The client must exist before configure runs, since configure ends by calling
     * client.setLocOption.
     */
    private void init(Context context) {
        locationStore = ImageLoader.getInstance(context);
        client = new LocationClient(context);
        client.registerLocationListener(receiver);
        configure();
    }

    public final class LocationListener extends BDAbstractLocationListener {
        @Override
        public final void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes are accepted; any other type is reported to the callback
            // as a failure.
            int loc_type = location.getLocType();
            if (loc_type != BDLocation.TypeGpsLocation && loc_type != BDLocation.TypeNetWorkLocation) {
                if (listener != null)
                    listener.onLocated(null, 0, 0, "");
                return;
            }

            double lat = location.getLatitude();
            double lon = location.getLongitude();

            String address = "";
            if (!TextUtils.isEmpty(location.getCity())) {
                address = location.getCity();
            }
            if (!TextUtils.isEmpty(location.getDistrict())) {
                address += location.getDistrict();
            }
            if (!TextUtils.isEmpty(location.getStreet())) {
                address += location.getStreet();
            }
            if (!TextUtils.isEmpty(location.getStreetNumber())) {
                address += location.getStreetNumber();
            }
            // An empty address returns without calling the callback at all, unlike the other
            // rejected cases.
            if (TextUtils.isEmpty(address)) {
                return;
            }
            // A latitude or longitude at or below 1e-15, such as 0.0, is reported as a failure.
            if (lat <= 1e-15 || lon <= 1e-15) {
                if (listener != null)
                    listener.onLocated(null, 0, 0, "");
                return;
            }
            // Appends the first POI name in parentheses, e.g. an address followed by "(Name)".
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                address += "(" + location.getPoiList().get(0).getName() + ")";
            }
            // Coordinates are stored as strings built by concatenation, e.g. 31.2 becomes "31.2".
            ImageLoader.setCity(location.getCity());
            ImageLoader.setLatitude(lat + "");
            ImageLoader.setLongitude(lon + "");
            ImageLoader.setAddress(address);
            ImageLoader.setRadius(location.getRadius());
            if (listener != null) {
                listener.onLocated(location, lat, lon, address);
            }
        }
    }

    private void configure() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位模式
        option.setCoorType("bd09ll"); // 返回百度经纬度坐标系
        option.setScanSpan(this.scanSpanSeconds * 1000); // 定位请求间隔(毫秒)
        option.setOpenGps(true); // 使用gps
        option.setLocationNotify(true);// GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);// stop时不忽略杀死定位SDK所在进程
        option.SetIgnoreCacheException(false);// 设置是否收集Crash信息
        option.setWifiCacheTimeOut(5 * 60 * 1000);// WiFi缓存有效期
        // 首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);// 过滤GPS仿真结果
        option.setIsNeedAddress(true);// 返回地址信息
        option.setIsNeedLocationDescribe(true);// 返回位置语义化描述
        option.setIsNeedLocationPoiList(true);// 返回POI
        client.setLocOption(option);
    }

    /**
     * Stopping first lets start() be called again to restart requests with the same client.
     */
    public final void start() {
        stop();
        if (client != null)
            client.start();
    }

    public final void stop() {
        if (client != null)
            client.stop();
    }
}
