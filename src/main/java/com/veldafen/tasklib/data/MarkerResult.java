/*
 * Builds map markers, and the parsed route list, for a task from either raw strings or a TaskInfo,
 * and carries both through Android Parcels. Each building constructor first parses the route JSON
 * with Gson, because a non-empty route list switches marker numbering from one shared category to
 * separate values for the first two points. The marker list always starts empty in these
 * constructors, so unmatched input gives an empty list, not null. Parcel reads and writes keep the
 * order markers, then routes.
 */
package com.veldafen.tasklib.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.data.base.BaseData;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.uploadlib.data.LocationInfo;
import com.veldafen.uploadlib.data.TaskInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MarkerResult extends BaseData implements Parcelable {
    /**
     * Null only after the no-argument constructor, until setMarkers is called.
     */
    private List<MarkerInfo> markers;
    /**
     * Stays null when the route string is empty; JSON "[]" gives an empty list, which counts as no
     * routes.
     */
    private List<TaskRouteInfo> routes;

    public MarkerResult() {

    }

    /**
     * Expects addr and position as "|"-separated lists of equal length, each position item holding
     * two comma-separated numbers.
     */
    public MarkerResult(String routeStr, String addr, String position) {
        markers = new ArrayList<>();
        boolean isSingleDirection = false;
        if (!TextUtils.isEmpty(routeStr)) {
            Type type = new TypeToken<List<TaskRouteInfo>>() {
            }.getType();
            Gson gson = new Gson();
            routes = gson.fromJson(routeStr, type);
            if (routes != null && routes.size() > 0) {
                isSingleDirection = true;
            }
        }

        if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(position)) {
            // addresses and positions are "|"-separated and matched by index
            String[] addrs = addr.split("\\|");
            // The "|" is escaped because split takes a regex; trailing empty items are dropped, so
            // "a|b|" yields two entries.
            String[] positions = position.split("\\|");
            // Mismatched counts, such as three addresses and two positions, skip the whole loop
            // and leave markers empty.
            if (addrs.length == positions.length) {
                for (int i = 0; i < addrs.length; i++) {
                    String addrItem = addrs[i];
                    String positionItem = positions[i];
                    String[] positionItemArray = positionItem.split(",");
                    // The second comma field goes into lon and the first into lat, so for
                    // "30.5,114.3" createLatLng receives 114.3, then 30.5.
                    String lon = positionItemArray[1];
                    String lat = positionItemArray[0];
                    MarkerInfo markerInfo = new MarkerInfo();
                    LatLng gcj02 = MapUtils.createLatLng(Double.parseDouble(lon), Double.parseDouble(lat));
                    markerInfo.setLat(gcj02.latitude);
                    markerInfo.setLon(gcj02.longitude);
                    markerInfo.setAddress(addrItem);
                    // With routes, only the first two markers get categories 10 and 11, and a
                    // third is given none here; without routes, every marker gets 9.
                    if (isSingleDirection) {
                        if (i == 0) {
                            markerInfo.setMarkerCategory(10);
                        } else if (i == 1) {
                            markerInfo.setMarkerCategory(11);
                        }
                    } else {
                        markerInfo.setMarkerCategory(9);
                    }
                    markers.add(markerInfo);
                }
            }
        }
    }

    public MarkerResult(TaskInfo taskInfo) {
        this(taskInfo, false);
    }

    /**
     * With isMap, one marker comes from the task's own address, unless routes exist or the task
     * matches the category pair below; then the location list is used, as when isMap is false.
     */
    public MarkerResult(TaskInfo taskInfo, boolean isMap) {
        markers = new ArrayList<>();
        boolean isSingleDirection = false;
        if (!TextUtils.isEmpty(taskInfo.getRoutes())) {
            Type type = new TypeToken<List<TaskRouteInfo>>() {
            }.getType();
            Gson gson = new Gson();
            routes = gson.fromJson(taskInfo.getRoutes(), type);
            if (routes != null && routes.size() > 0) {
                isSingleDirection = true;
            }
        }
        List<LocationInfo> locationInfoList = taskInfo.getLocationInfoList();
        // Both category and subcategory must match exactly for isCat to be true.
        boolean isCat = taskInfo.getCategory().equals("duty-anti-pickpocket") && taskInfo.getSubCategory().equals("keep-watch-propaganda");
        // When this branch runs, the location list is never read, so a null locationAddr leaves
        // markers empty and the marker gets no category.
        if (isMap && !isSingleDirection && !isCat) {
            LocationInfo locationAddr = taskInfo.getLocationAddr();
            if (locationAddr != null) {
                // Both paths here call createLatLngAlt with lat, then lon, unlike the string
                // constructor's createLatLng.
                LatLng gcj02 = MapUtils.createLatLngAlt(locationAddr.getLat(), locationAddr.getLon());
                MarkerInfo markerInfo = new MarkerInfo();
                markerInfo.setLat(gcj02.latitude);
                markerInfo.setLon(gcj02.longitude);
                markerInfo.setAddress(locationAddr.getAddress());
                markers.add(markerInfo);
            }
        } else if (locationInfoList != null && locationInfoList.size() > 0) {
            for (int i = 0; i < locationInfoList.size(); i++) {
                LocationInfo locationInfo = locationInfoList.get(i);

                LatLng gcj02 = MapUtils.createLatLngAlt(locationInfo.getLat(), locationInfo.getLon());
                MarkerInfo markerInfo = new MarkerInfo();
                markerInfo.setLat(gcj02.latitude);
                markerInfo.setLon(gcj02.longitude);
                markerInfo.setAddress(locationInfo.getAddress());
                // Same scheme as the string constructor, but 1 and 2 for the first two route
                // points and 0 when there are no routes.
                if (isSingleDirection) {
                    if (i == 0) {
                        markerInfo.setMarkerCategory(1);
                    } else if (i == 1) {
                        markerInfo.setMarkerCategory(2);
                    }
                } else {
                    markerInfo.setMarkerCategory(0);
                }
                markers.add(markerInfo);
            }
        }

    }

    /**
     * Must read in writeToParcel's order; a list written as null comes back as null.
     */
    protected MarkerResult(Parcel in) {
        markers = in.createTypedArrayList(MarkerInfo.CREATOR);
        routes = in.createTypedArrayList(TaskRouteInfo.CREATOR);
    }

    public static final Creator<MarkerResult> CREATOR = new Creator<MarkerResult>() {
        @Override
        public MarkerResult createFromParcel(Parcel in) {
            return new MarkerResult(in);
        }

        @Override
        public MarkerResult[] newArray(int size) {
            return new MarkerResult[size];
        }
    };

    public List<MarkerInfo> getMarkers() {
        return markers;
    }

    public List<TaskRouteInfo> getRoutes() {
        return routes;
    }

    public void setMarkers(List<MarkerInfo> markers) {
        this.markers = markers;
    }

    public void setRoutes(List<TaskRouteInfo> routes) {
        this.routes = routes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(markers);
        dest.writeTypedList(routes);
    }
}
