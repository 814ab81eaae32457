/*
 * Reads the "gps" extra, splits it on commas into longitude then latitude, and acts only when
 * exactly two parts come out. In that case it centres the Baidu map on the point at zoom 17, adds
 * the marker icon there and opens an info window holding the "address" text. With any other input
 * the map is shown with nothing added. The MapView found in onCreate is kept so onDestroy can
 * release it.
 */
package com.veldafen.maplib.map;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.maplib.R;

/**
 * Shows the "address" extra as a marker at the "gps" extra ("lon,lat"), the map centred on it.
 */
@Route(path = "/map/MapActivity")
public class MapActivity extends BaseActivity {

    /**
     * Held as a field because onDestroy must call the view's own onDestroy after the activity's
     * teardown.
     */
    private MapView mapView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapView = findViewById(R.id.mMapView);
        BaiduMap map = mapView.getMap();
        String gps = getIntent().getStringExtra("gps");
        // A missing extra gives an empty array, so the marker block is skipped. A string with no
        // comma or with two or more commas also fails the length check below. For example,
        // "116.40, 39.91" gives the two parts "116.40" and " 39.91".
        String[] lonLat = gps == null ? new String[0] : gps.split(",");
        if (lonLat.length == 2) {
            // LatLng takes latitude first, so the second part goes first: "116.40,39.91" becomes
            // latitude 39.91 and longitude 116.40. A part that is not a number makes parseDouble
            // throw NumberFormatException.
            LatLng point = new LatLng(Double.parseDouble(lonLat[1].trim()), Double.parseDouble(lonLat[0].trim()));
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(17).build()));
            map.addOverlay(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_location_marker))));
            TextView address = new TextView(this);
            address.setId(R.id.tv_map_address);
            address.setText(getIntent().getStringExtra("address"));
            address.setBackgroundColor(0xFFFFFFFF);
            // 8 dp is converted to pixels and used on the sides, with half of it on top and
            // bottom. At density 2 that is 16 px across and 8 px vertically.
            int pad = (int) DensityUtils.dp2px(this, 8);
            address.setPadding(pad, pad / 2, pad, pad / 2);
            // The negative y offset of 36 dp raises the window above the marker's point.
            map.showInfoWindow(new InfoWindow(address, point, -(int) DensityUtils.dp2px(this, 36)));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created, so this screen makes no requests.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
