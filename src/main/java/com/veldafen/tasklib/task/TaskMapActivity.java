/*
 * Shows a map whose mode comes from the integer action: 10000, 20000, 30000 and 60000 only display
 * points, while other values enable POI search, map taps and marker dragging to collect addresses.
 * Each collected point is a MarkerInfo in markers paired with a Marker in markerOverlays that
 * carries that MarkerInfo in its extra bundle; a point at the launch coordinate becomes
 * selectedMarker instead. Reverse-geocode, POI and driving-route callbacks update that state
 * asynchronously, and for action 50000 startNode, endNode and passByNodes feed the driving search.
 * The add-address view returns markers and routes once no lookup is pending.
 */
package com.veldafen.tasklib.task;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.veldafen.baselib.data.SubLocationInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.baselib.widget.pulltorefrsh.RecyclerListView;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.MarkerInfo;
import com.veldafen.tasklib.data.MarkerResult;
import com.veldafen.tasklib.data.TaskRouteInfo;
import com.veldafen.tasklib.popup.TaskMapPopupView;
import com.veldafen.tasklib.task.adapter.SearchTaskAddressAdapter;
import com.veldafen.tasklib.task.contract.SubLocationContract;
import com.veldafen.tasklib.task.presenter.SubTaskPathPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/task/TaskMapActivity")
public class TaskMapActivity extends BaseActivity implements SubLocationContract.View2 {

    /**
     * Assigned in onCreate only after the three search clients and their listeners exist; every
     * marker and polyline is added to and removed from the map through it.
     */
    BaiduMap baiduMap;
    private GeoCoder geoCoder;
    PoiSearch poiSearch;
    private RoutePlanSearch routePlanSearch;
    private TaskMapPopupView popupView;
    private LinearLayout tipLayout;
    private LinearLayout searchLayout;
    private TextView tipText;
    private TextView addAddressView;
    private MapView mapView;
    EditText searchEdit;
    /**
     * addMarker refuses a new point once markers holds this many entries. selectedMarker never
     * enters markers, so it does not count toward the limit.
     */
    private final int maxAddressCount = 12;
    /**
     * Distance in metres, as measured by DistanceUtil, at or below which two points count as the
     * same place. It is used to reject duplicates, to detect the launch coordinate and to match
     * geocode results back to markers.
     */
    private final int markerSpacing = 5;
    /**
     * Bundle key under which every Marker's extra info holds its MarkerInfo; showMarkerInfo, the
     * drag handler and the geocode callback all read it back with this key.
     */
    private final String markerInfoKey = "marker_info";
    @Autowired
    public int action = 10000;
    @Autowired
    public int subTaskId;
    @Autowired
    public MarkerResult mMarkerResult;
    @Autowired
    public double latitude;
    @Autowired
    public double longitude;
    /**
     * Route points returned to the caller. They are taken from the loaded MarkerResult when it has
     * routes, and rebuilt from scratch by each driving search result.
     */
    List<TaskRouteInfo> routes = new ArrayList<>();
    /**
     * Address list returned to the caller, in insertion order. onCreate replaces it with the list
     * from mMarkerResult when one was passed in.
     */
    List<MarkerInfo> markers = new ArrayList<>();
    /**
     * Map markers kept alongside markers. The removal callback moves a re-added overlay to the
     * index of its entry in markers so that both lists stay aligned.
     */
    List<Marker> markerOverlays = new ArrayList<>();
    /**
     * Marker placed at the launch coordinate. It is shown on the map but kept out of markers and
     * markerOverlays.
     */
    Marker selectedMarker;
    SearchTaskAddressAdapter searchAdapter;
    RecyclerListView resultList;
    /**
     * True from reverseGeocode until the result callback finishes. While it is set, map taps, taps
     * on unnamed POIs and the confirm view show a waiting tip instead of acting.
     */
    boolean geocoding;
    /**
     * Point of the latest reverseGeocode request, used when a result carries no location.
     */
    private double geocodeLat;
    private double geocodeLon;
    /**
     * Set when a driving search starts and cleared at the top of its result callback, including
     * for empty results; for action 50000 it blocks confirming.
     */
    boolean routePlanning;
    /**
     * Intermediate route nodes for action 50000, passed in their current list order to the driving
     * search.
     */
    List<PlanNode> passByNodes = new ArrayList<>();
    PlanNode startNode;
    PlanNode endNode;
    /**
     * Polylines currently drawn for a planned route or a sub-location path. The list is cleared in
     * bulk before a redraw, or when a route end is missing.
     */
    List<Overlay> routeOverlays = new ArrayList<>();

    // Marker category of a newly added point, depending on the screen's action
    private int resolveMarkerCategory(double lat, double lng) {
        // A point within markerSpacing of the launch coordinate gets 7 in every listed action
        // except 10000. For 30000/60000 and for 50000 the category also depends on how many
        // addresses exist. Example for 50000: an empty list gives 10, one entry gives 11, and a
        // third point gives 12.
        switch (action) {
            case 20000:
                if (isNearTarget(lat, lng)) {
                    return 7;
                }
                return 0;
            case 30000:
            case 60000:
                if (isNearTarget(lat, lng)) {
                    return 7;
                } else if (markers.size() == 0) {
                    return 1;
                } else if (markers.size() == 1) {
                    return 2;
                } else {
                    return 3;
                }
            case 40000:
                if (isNearTarget(lat, lng)) {
                    return 7;
                }
                return 9;
            case 50000:
                if (isNearTarget(lat, lng)) {
                    return 7;
                } else if (markers.size() == 0) {
                    return 10;
                } else if (markers.size() == 1) {
                    return 11;
                } else {
                    return 12;
                }
            case 10000:
            default:
                return 0;
        }
    }

    /**
     * Builds the whole screen in order. It reads extras, wires the views and the popup, creates
     * the geocoder, POI and route clients, configures the map, seeds the launch point, restores
     * saved markers and routes, and finally asks the presenter for sub-locations. addAddress needs
     * baiduMap, and through planRoute it needs routePlanSearch, so the launch point is only added
     * after both exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_map);
        // Injection runs first, but the lines below read the extras again with their own keys and
        // defaults, so those reads decide the final field values.
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();
        action = intent.getIntExtra("action", 10000);
        subTaskId = intent.getIntExtra("subTaskId", 0);
        mMarkerResult = intent.getParcelableExtra("markerResult");
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        // Without a MarkerResult both lists stay the empty ArrayLists from the field initialisers;
        // a result with null routes keeps the empty routes list.
        if (mMarkerResult != null) {
            markers = mMarkerResult.getMarkers();
            if (mMarkerResult.getRoutes() != null) {
                routes = mMarkerResult.getRoutes();
            }
        }
        tipLayout = findViewById(R.id.layout_tip);
        searchLayout = findViewById(R.id.layout_search);
        tipText = findViewById(R.id.tv_tip);
        searchEdit = findViewById(R.id.et_search);
        addAddressView = findViewById(R.id.tv_add_address);
        resultList = findViewById(R.id.mRecyclerListView);
        mapView = findViewById(R.id.mMapView);
        popupView = new TaskMapPopupView(this);
        // Runs when the popup reports a click for a marker. It takes that marker off the map and
        // out of markerOverlays, markers and passByNodes. For category 10 or 11 it then promotes
        // another point so the route ends stay filled, recentres on the last remaining overlay and
        // replans.
        popupView.setMapPopupCallback(new TaskMapPopupView.MapPopupCallback() {
            @Override
            public void onMarkerClick(MarkerInfo markerInfo, Marker marker) {
                baiduMap.hideInfoWindow();
                marker.remove();
                markerOverlays.remove(marker);
                markers.remove(markerInfo);
                // For a pass-by marker this drops its node. For a start or end marker the list is
                // unaffected, and the switch below reassigns the affected end.
                passByNodes.remove(markerInfo.getPlanNode());
                switch (markerInfo.getMarkerCategory()) {
                    // A start was removed: the first pass-by node becomes the new start or, with
                    // none left, the end node moves to the start and the end is cleared.
                    case 10:
                        if (markers.size() > 0) {
                            if (passByNodes != null && passByNodes.size() > 0) {
                                startNode = passByNodes.get(0);
                                passByNodes.remove(0);
                            } else {
                                startNode = endNode;
                                endNode = null;
                            }
                            // With an end still present, the first overlay whose MarkerInfo has
                            // category 12 is taken off the map, and the first category-12 entry in
                            // markers is redrawn as category 10.
                            if (endNode != null) {
                                if (markerOverlays != null && markerOverlays.size() > 0) {
                                    for (Marker item : markerOverlays) {
                                        MarkerInfo item_info = item.getExtraInfo().getParcelable(markerInfoKey);
                                        if (item_info != null && item_info.getMarkerCategory() == 12) {
                                            item.remove();
                                            markerOverlays.remove(item);
                                            break;
                                        }
                                    }
                                }
                                if (markers != null && markers.size() > 0) {
                                    for (MarkerInfo item : markers) {
                                        if (item.getMarkerCategory() == 12) {
                                            item.setMarkerCategory(10);
                                            addMarkerOverlay(item);
                                            // addMarkerOverlay appends the new overlay at the
                                            // tail, so it is moved to the index its entry has in
                                            // markers, keeping both lists aligned.
                                            markerOverlays.add(markers.indexOf(item), markerOverlays.remove(markerOverlays.size() - 1));
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Emptying the overlay list first means the addMarkerOverlay call
                                // below leaves exactly one overlay: the first entry of markers,
                                // redrawn with category 10.
                                markerOverlays.get(0).remove();
                                markerOverlays.clear();
                                MarkerInfo markerinfo = markers.get(0);
                                markerinfo.setMarkerCategory(10);
                                addMarkerOverlay(markerinfo);
                            }
                        }
                        break;
                    // An end was removed: the last pass-by node becomes the new end, and the last
                    // overlay is swapped for a category-11 marker built from the last entry in
                    // markers. With no pass-by nodes the end is cleared, and planRoute then erases
                    // the drawn route.
                    case 11:
                        if (passByNodes != null && passByNodes.size() > 0) {
                            endNode = passByNodes.get(passByNodes.size() - 1);
                            passByNodes.remove(passByNodes.size() - 1);
                            if (markerOverlays != null && markerOverlays.size() > 1) {
                                markerOverlays.get(markerOverlays.size() - 1).remove();
                                markerOverlays.remove(markerOverlays.size() - 1);
                            }
                            MarkerInfo markerinfo = (MarkerInfo) markers.get(markers.size() - 1);
                            markerinfo.setMarkerCategory(11);
                            addMarkerOverlay(markerinfo);
                        } else {
                            endNode = null;
                        }
                        break;
                }
                // Skipped when no overlays remain, so an emptied map keeps its current position.
                if (markerOverlays.size() > 0) {
                    // 定位到上一个地址
                    Marker lastMarker = markerOverlays.get(markerOverlays.size() - 1);
                    moveMap(lastMarker.getPosition().latitude, lastMarker.getPosition().longitude, false, true);
                    showMarkerInfo(lastMarker);
                }
                // planRoute does nothing outside action 50000, and refreshAddButton only changes
                // the label for 40000, so both are called here without checks.
                planRoute();
                refreshAddButton();
            }
        });
        addAddressView.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        // The four view-only actions hide the tip, search bar and confirm view. Every other action
        // shows them: 40000 gets the mark tip and the add-address label, and the rest get the
        // route tip and the confirm label.
        if (action == 10000 ||
                action == 20000 ||
                action == 30000 ||
                action == 60000) {
            setToolbarTitleRes(R.string.look_map);
            tipLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            addAddressView.setVisibility(View.GONE);
        } else {
            if (action == 40000) {
                tipText.setText(R.string.mark_map_tip);
                addAddressView.setText(R.string.add_address);
            } else {
                tipText.setText(R.string.route_map_tip);
                addAddressView.setText(R.string.confirm);
            }
            setToolbarTitleRes(R.string.map_mark_label);
            tipLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.VISIBLE);
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each text change starts a nearby POI search around the launch coordinate,
                    // asking for up to 20 results within a 1000 m radius, nearest first; the
                    // results arrive in onGetPoiResult.
                    PoiNearbySearchOption searchOption = new PoiNearbySearchOption()
                            .keyword(s.toString().trim())
                            .location(new LatLng(latitude, longitude))
                            .pageCapacity(20)
                            .radius(1000);
                    searchOption.sortType = PoiSortType.distance_from_near_to_far;
                    poiSearch.searchNearby(searchOption);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The IME search key repeats the same search with the current text; returning
                    // false lets the editor's default action handling continue.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        PoiNearbySearchOption searchOption = new PoiNearbySearchOption()
                                .keyword(searchEdit.getText().toString().trim())
                                .location(new LatLng(latitude, longitude))
                                .pageCapacity(20)
                                .radius(1000);
                        searchOption.sortType = PoiSortType.distance_from_near_to_far;
                        poiSearch.searchNearby(searchOption);
                    }
                    return false;
                }
            });
            searchAdapter = new SearchTaskAddressAdapter(this);
            resultList.setAdapter(searchAdapter);
            searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view,
                                        int position) {
                    PoiInfo info = (PoiInfo) searchAdapter.getItem(position);
                    // Only action 40000 turns a picked POI into an address. It passes the POI's
                    // address text, which skips reverse geocoding unless that text is empty. In
                    // every action the result list is closed.
                    if (action == 40000) {
                        addAddress(info.location.latitude, info.location.longitude, info.address);
                    }
                    resultList.setVisibility(View.GONE);
                }
            });
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null) {
                    if (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                    } else {

                    }
                }
            }

            // Matches the result to a marker and stores its address there. A point near the launch
            // coordinate maps to selectedMarker; otherwise the first overlay within markerSpacing
            // metres is used. Both the MarkerInfo in that marker's bundle and the matching entry
            // of markers receive the coordinate and the address.
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (isFinishing()) {
                    geocoding = false;
                    return;
                }
                // Falls back to the requested point when the service returns no location, so
                // matching still works for a failed lookup.
                double lat = reverseGeoCodeResult.getLocation() != null ? reverseGeoCodeResult.getLocation().latitude : geocodeLat;
                double lon = reverseGeoCodeResult.getLocation() != null ? reverseGeoCodeResult.getLocation().longitude : geocodeLon;
                String address = reverseGeoCodeResult.getAddress();
                // Both an empty address and an error code yield the address_empty string; the
                // error check runs second and overrides any address text.
                if (TextUtils.isEmpty(address)) {
                    address = getString(R.string.address_empty);
                }
                if (reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    address = getString(R.string.address_empty);
                }
                Marker marker = null;
                // Example: with a launch point of (30.0, 120.0), a result at (30.00002, 120.0)
                // lies about 2.2 m away, within the 5 m spacing, so selectedMarker is the one
                // updated.
                if (isNearTarget(lat, lon)) {
                    marker = selectedMarker;
                } else {
                    LatLng markerPos = new LatLng(lat, lon);
                    for (Marker markerOverlay : markerOverlays) {
                        LatLng overlayPos = new LatLng(markerOverlay.getPosition().latitude, markerOverlay.getPosition().longitude);
                        double distance = DistanceUtil.getDistance(markerPos, overlayPos);
                        if (distance <= markerSpacing) {
                            marker = markerOverlay;
                            break;
                        }
                    }
                }
                if (marker != null) {
                    Bundle bundle = marker.getExtraInfo();
                    MarkerInfo markerinfo = bundle.getParcelable(markerInfoKey);
                    if (markerinfo != null) {
                        markerinfo.setLat(lat);
                        markerinfo.setLon(lon);
                        markerinfo.setAddress(address);
                        // The updated MarkerInfo is written back into the bundle and the bundle is
                        // reattached, so later reads of the extra info see the new address.
                        bundle.putParcelable(markerInfoKey, markerinfo);
                        marker.setExtraInfo(bundle);
                        showMarkerInfo(marker);

                        MarkerInfo addressInfo = null;
                        LatLng markerPos = new LatLng(lat, lon);
                        // The entry in markers is found again by distance rather than by reference
                        // and given the same values. For selectedMarker no entry lies within
                        // markerSpacing, so only its bundle's MarkerInfo changes.
                        for (MarkerInfo item : markers) {
                            LatLng pos1 = new LatLng(item.getLat(), item.getLon());
                            if (DistanceUtil.getDistance(markerPos, pos1) <= markerSpacing) {
                                addressInfo = item;
                                break;
                            }
                        }
                        if (addressInfo != null) {
                            addressInfo.setLat(markerinfo.getLat());
                            addressInfo.setLon(markerinfo.getLon());
                            addressInfo.setAddress(markerinfo.getAddress());
                        }
                    }
                }
                // Reached on every path after the finishing check, including when no marker
                // matched, which releases map taps and the confirm view.
                geocoding = false;
            }
        });
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A non-empty result replaces the adapter data and shows the list; an empty or
                // missing result hides it.
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    resultList.setVisibility(View.VISIBLE);
                    searchAdapter.setNewData(poiResult.getAllPoi());
                } else {
                    resultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Cleared before any early return, so a failed or empty search still unblocks
                // confirming; in that case routes and the drawn lines keep their previous content.
                routePlanning = false;
                if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                    return;
                }
                List<DrivingRouteLine> routeLines = result.getRouteLines();
                DrivingRouteLine routeLine =  routeLines.get(0);
                if (routeLine == null) {
                    return;
                }
                routes.clear();
                List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
                if (steps != null) {
                    for (DrivingRouteLine.DrivingStep step : steps) {
                        List<LatLng> pointList = step.getWayPoints();
                        if (pointList != null) {
                            for (LatLng point : pointList) {
                                routes.add(new TaskRouteInfo(point.latitude, point.longitude));
                            }
                        }
                    }
                }
                for (Overlay overlay : routeOverlays) {
                    overlay.remove();
                }
                routeOverlays.clear();
                // A null entry skips both segments that touch it, leaving a gap rather than
                // joining its neighbours.
                for (int i = 0; i < routes.size(); i++) {
                    if (i < routes.size() - 1) {
                        TaskRouteInfo info1 = routes.get(i);
                        if (info1 == null) {
                            continue;
                        }
                        TaskRouteInfo info2 = routes.get(i + 1);
                        if (info2 == null) {
                            continue;
                        }
                        List<LatLng> path = new ArrayList<>();
                        path.add(new LatLng(info1.getLat(), info1.getLng()));
                        path.add(new LatLng(info2.getLat(), info2.getLng()));
                        PolylineOptions polylineOptions = new PolylineOptions().width(8).color(getResources().getColor(R.color.route_color))
                                .dottedLine(false).points(path);
                        Overlay overlayPath = baiduMap.addOverlay(polylineOptions);
                        routeOverlays.add(overlayPath);
                        path.clear();
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
        // Map setup comes after all the listeners, so the launch point added below can immediately
        // geocode and, for 50000, plan a route.
        baiduMap = mapView.getMap();
        baiduMap.setTrafficEnabled(false);
        baiduMap.setBuildingsEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(false);
        mapView.removeViewAt(1);
        //普通模式
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //创建指定地图放大级别的MapStatus
        MapStatus.Builder mapBuilder = new MapStatus.Builder();
        // Zoom 17 is applied once here; moveMap keeps the current zoom unless its zoom argument is
        // true, in which case it resets to 17.
        mapBuilder.zoom(17);
        //将MapStatus应用于BaiduMap
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(mapBuilder.build());
        baiduMap.setMapStatus(statusUpdate);
        // 初始化地址
        LatLng targetLocation = new LatLng(this.latitude, this.longitude);
        double lat = targetLocation.latitude;
        double lon = targetLocation.longitude;
        // A launch coordinate of exactly (0, 0) is treated as no point. The point lies within
        // markerSpacing of itself, so addMarker makes it selectedMarker with category 7, or 0 for
        // action 10000, unless an address already lies there.
        if (lat != 0 || lon != 0) {
            baiduMap.clear();
            if (addAddress(lat, lon, "")) {
                reverseGeocode(lat, lon);
            }
        }
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Tapping any marker shows its popup and animates the map to it without changing
                // the zoom.
                showMarkerInfo(marker);
                moveMap(marker.getPosition().latitude, marker.getPosition().longitude, false, true);
                return false;
            }
        });
        // Dragging and map taps are wired only for the editing actions; in the view-only actions
        // markers respond only to taps.
        if (action != 10000 &&
                action != 20000 &&
                action != 30000 &&
                action != 60000) {
            baiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDrag(Marker marker) {

                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    LatLng dragLatLng = marker.getPosition();
                    double lat = dragLatLng.latitude;
                    double lon = dragLatLng.longitude;
                    reverseGeocode(lat, lon);
                    Bundle bundle = marker.getExtraInfo();
                    MarkerInfo markerInfo = bundle.getParcelable(markerInfoKey);
                    updatePlanNode(lat, lon, markerInfo);
                }

                @Override
                public void onMarkerDragStart(Marker marker) {
                    baiduMap.hideInfoWindow();
                }
            });
            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // 正在编码地址
                    if (geocoding) {
                        showTip(R.string.address_searching_tip);
                        return;
                    }
                    // addAddress adds nothing for a tap within markerSpacing of an existing
                    // address or once maxAddressCount is reached; otherwise the new marker is
                    // geocoded.
                    baiduMap.hideInfoWindow();
                    if (addAddress(latLng.latitude, latLng.longitude, "")) {
                        reverseGeocode(latLng.latitude, latLng.longitude);
                    }
                }

                @Override
                public void onMapPoiClick(MapPoi mapPoi) {
                    double lat = mapPoi.getPosition().latitude;
                    double lon = mapPoi.getPosition().longitude;
                    String address = mapPoi.getName();
                    // A named POI can be added while a geocode is still running, because its name
                    // is used as the address directly; only an unnamed POI waits.
                    if (TextUtils.isEmpty(address) && geocoding) {
                        showTip(R.string.address_searching_tip);
                        return;
                    }
                    baiduMap.hideInfoWindow();
                    if (addAddress(lat, lon, address)) {
                        if (TextUtils.isEmpty(address)) {
                            reverseGeocode(lat, lon);
                        }
                    }
                }
            });
        }
        // Restores saved markers. For action 50000 the first entry becomes startNode, the second
        // endNode and later ones pass-by nodes, in list order, and every entry gets an overlay.
        // Saved routes are drawn as one polyline; only when none were saved is a new driving
        // search started.
        if (action != 10000) {
            if (markers != null && markers.size() > 0) {
                passByNodes.clear();
                for (int i = 0; i < markers.size(); i++) {
                    MarkerInfo markerInfo = markers.get(i);
                    if (action == 50000) {
                        if (i == 0) {
                            startNode = PlanNode.withLocation(new LatLng(markerInfo.getLat(), markerInfo.getLon()));
                            markerInfo.setPlanNode(startNode);
                        } else if (i == 1) {
                            endNode = PlanNode.withLocation(new LatLng(markerInfo.getLat(), markerInfo.getLon()));
                            markerInfo.setPlanNode(endNode);
                        } else {
                            PlanNode planNode = PlanNode.withLocation(new LatLng(markerInfo.getLat(), markerInfo.getLon()));
                            markerInfo.setPlanNode(planNode);
                            passByNodes.add(planNode);
                        }
                    }
                    addMarkerOverlay(markerInfo);
                }
                if (routes != null && routes.size() > 0) {
                    List<TaskRouteInfo> routeInfos = routes;
                    if (routeInfos != null) {
                        List<LatLng> path = new ArrayList<>();
                        for (TaskRouteInfo info : routeInfos) {
                            path.add(new LatLng(info.getLat(), info.getLng()));
                        }
                        PolylineOptions polylineOptions = new PolylineOptions().width(8).color(getResources().getColor(R.color.route_color))
                                .dottedLine(false).points(path);
                        Overlay overlayPath = baiduMap.addOverlay(polylineOptions);
                        routeOverlays.add(overlayPath);
                    }
                } else {
                    planRoute();
                }
                refreshAddButton();
            }
        }
        // A positive subTaskId asks the presenter for sub-locations, whose answer arrives in
        // showSubLocations. The cast requires the presenter from createPresenter to implement
        // SubLocationContract.Presenter.
        if (subTaskId > 0) {
            SubLocationContract.Presenter presenter = (SubLocationContract.Presenter) mPresenter;
            presenter.loadSubLocations(subTaskId);
        }
    }

    /**
     * Keeps route nodes in step with a marker's position, for action 50000 only. Categories 1/10
     * replace startNode and 2/11 replace endNode. For 3/12 the pass-by node equal to
     * getOldPlanNode by exact coordinates is removed and the new node is appended at the end, so a
     * moved stop becomes the last pass-by. Each case replans; other categories and a null
     * MarkerInfo change nothing.
     */
    private void updatePlanNode(double lat, double lon, MarkerInfo markerInfo) {
        if (markerInfo == null || action != 50000) {
            return;
        }
        switch (markerInfo.getMarkerCategory()) {
            case 1:
            case 10:
                startNode = PlanNode.withLocation(new LatLng(lat, lon));
                markerInfo.setPlanNode(startNode);
                planRoute();
                break;
            case 2:
            case 11:
                endNode = PlanNode.withLocation(new LatLng(lat, lon));
                markerInfo.setPlanNode(endNode);
                planRoute();
                break;
            case 3:
            case 12:
                PlanNode planNode = PlanNode.withLocation(new LatLng(lat, lon));
                markerInfo.setPlanNode(planNode);
                if (markerInfo.getOldPlanNode() != null) {
                    for (PlanNode node : passByNodes) {
                        if (node.getLocation().latitude == markerInfo.getOldPlanNode().getLocation().latitude &&
                                node.getLocation().longitude == markerInfo.getOldPlanNode().getLocation().longitude) {
                            passByNodes.remove(node);
                            break;
                        }
                    }
                }
                passByNodes.add(planNode);
                planRoute();
                break;
        }
    }

    /**
     * Recentres the map on (lat, lon) from a posted Runnable. Animated moves wait 300 ms and use
     * animateMapStatus; the others are posted with zero delay and use setMapStatus, so even those
     * run later on the looper rather than inline. The zoom is only touched when zoom is true, and
     * is then set to 17.
     */
    private void moveMap(final double lat, final double lon, final boolean zoom, final boolean animation) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLng targetLocation = new LatLng(lat, lon);
                MapStatus.Builder builder = new MapStatus.Builder();
                if (zoom) {
                    builder.zoom(17);
                }
                MapStatusUpdate newStatus = MapStatusUpdateFactory.newMapStatus(builder.target(targetLocation).build());
                if (animation) {
                    baiduMap.animateMapStatus(newStatus);
                } else {
                    baiduMap.setMapStatus(newStatus);
                }
            }
        }, animation ? 300 : 0);
    }

    /**
     * Fills the shared popup with the marker's MarkerInfo and opens it as an InfoWindow anchored
     * at the marker's position, offset by -48 dp on the y axis.
     */
    private void showMarkerInfo(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        MarkerInfo markerinfo = bundle.getParcelable(markerInfoKey);
        double lat = marker.getPosition().latitude;
        double lon = marker.getPosition().longitude;
        popupView.showMarkerInfo(markerinfo, marker);
        LatLng ll = new LatLng(lat, lon);
        InfoWindow mInfoWindow = new InfoWindow(popupView, ll, -(int) DensityUtils.dp2px(TaskMapActivity.this, 48.0F));
        baiduMap.showInfoWindow(mInfoWindow);
    }

    // 新增地址
    private boolean addAddress(double lat, double lon, String address) {
        // Passing -1 lets addMarker pick the category from the action and the current address
        // count.
        return addMarker(lat, lon, address, -1);
    }

    /**
     * Adds one point and returns whether it did. The rejections come first: a point within
     * markerSpacing of any entry in markers, or a list already holding maxAddressCount entries,
     * which also shows a message. A negative category is resolved by resolveMarkerCategory, and
     * only categories 10, 11 and 12 give draggable markers.
     */
    private boolean addMarker(double lat, double lon, String address, int category) {
        if (isNearExistingMarker(lat, lon)) {
            return false;
        }
        if (markers.size() >= maxAddressCount) {
            showMessage(String.format(getString(R.string.address_count_limit_format), maxAddressCount));
            return false;
        }
        boolean draggable = false;
        if (category < 0) {
            category = resolveMarkerCategory(lat, lon);
        }
        int markerResId;
        switch (category) {
            case 1:
                markerResId = R.drawable.ic_start_route;
                break;
            case 2:
                markerResId = R.drawable.ic_end_route;
                break;
            case 3:
                markerResId = R.drawable.ic_passby;
                break;
            case 7:
                markerResId = R.drawable.ic_person_location;
                break;
            case 8:
                markerResId = R.drawable.ic_executor;
                break;
            case 10:
                markerResId = R.drawable.ic_start_route;
                draggable = true;
                break;
            case 11:
                markerResId = R.drawable.ic_end_route;
                draggable = true;
                break;
            case 12:
                markerResId = R.drawable.ic_passby;
                draggable = true;
                break;
            default:
                markerResId = R.drawable.ic_location_marker;
        }
        MarkerInfo markerinfo = new MarkerInfo();
        markerinfo.setLat(lat);
        markerinfo.setLon(lon);
        // With no address text a reverse geocode is started, and its callback fills in the address
        // later.
        if (TextUtils.isEmpty(address)) {
            reverseGeocode(lat, lon);
        } else { // 有地址时直接用
            markerinfo.setAddress(address);
        }
        markerinfo.setMarkerCategory(category);
        baiduMap.hideInfoWindow();
        //构建Marker图标
        LatLng llt = new LatLng(lat, lon);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), markerResId));
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().icon(bitmap).position(llt).zIndex(9).draggable(draggable);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) baiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putParcelable(markerInfoKey, markerinfo);
        marker.setExtraInfo(bundle);
        // The launch-coordinate marker stays out of both lists, so it is neither returned nor
        // counted, and the map jumps to it without animation. Other points are appended, get route
        // nodes through updatePlanNode, and are animated to.
        if (isNearTarget(lat, lon)) {
            selectedMarker = marker;
            moveMap(lat, lon, false, false);
        } else {
            markers.add(markerinfo);
            markerOverlays.add(marker);
            updatePlanNode(lat, lon, markerinfo);
            moveMap(lat, lon, false, true);
        }
        showMarkerInfo(marker);
        refreshAddButton();
        return true;
    }

    // Adds the map marker of an already known address without touching the address list
    private boolean addMarkerOverlay(MarkerInfo markerInfo) {
        // Draggable by default; only categories 10, 11 and 12 keep that, matching addMarker. The
        // overlay is appended to markerOverlays and the method returns false, so a caller that
        // needs the overlay at a specific index moves it afterwards, as the removal callback does.
        boolean draggable = true;
        int markerResId;
        switch (markerInfo.getMarkerCategory()) {
            case 1:
                markerResId = R.drawable.ic_start_route;
                draggable = false;
                break;
            case 2:
                markerResId = R.drawable.ic_end_route;
                draggable = false;
                break;
            case 3:
                markerResId = R.drawable.ic_passby;
                draggable = false;
                break;
            case 7:
                markerResId = R.drawable.ic_person_location;
                draggable = false;
                break;
            case 8:
                markerResId = R.drawable.ic_executor;
                draggable = false;
                break;
            case 10:
                markerResId = R.drawable.ic_start_route;
                break;
            case 11:
                markerResId = R.drawable.ic_end_route;
                break;
            case 12:
                markerResId = R.drawable.ic_passby;
                break;
            default:
                markerResId = R.drawable.ic_location_marker;
                draggable = false;
        }
        baiduMap.hideInfoWindow();
        LatLng llt = new LatLng(markerInfo.getLat(), markerInfo.getLon());
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), markerResId));
        OverlayOptions option = new MarkerOptions().icon(bitmap).position(llt).zIndex(9).draggable(draggable);
        Marker marker = (Marker) baiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putParcelable(markerInfoKey, markerInfo);
        marker.setExtraInfo(bundle);
        markerOverlays.add(marker);
        return false;
    }

    /**
     * Records the requested point and raises geocoding before sending, so the callback can fall
     * back to geocodeLat/geocodeLon and other handlers see a request as pending. A later call
     * overwrites the recorded point.
     */
    final void reverseGeocode(double lat, double lon) {
        if (geoCoder != null) {
            //反地理编码
            geocoding = true;
            geocodeLat = lat;
            geocodeLon = lon;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lon)));
        }
    }

    /**
     * Returns true as soon as one entry of markers lies within markerSpacing metres. For example,
     * an entry 3 m away counts and one 6 m away does not; selectedMarker is not in the list and is
     * never checked here.
     */
    private boolean isNearExistingMarker(double lat, double lon) {
        LatLng markerPos = new LatLng(lat, lon);
        for (MarkerInfo item : markers) {
            LatLng pos1 = new LatLng(item.getLat(), item.getLon());
            if (DistanceUtil.getDistance(markerPos, pos1) <= markerSpacing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares against the launch coordinate from the intent. When that coordinate was (0, 0), any
     * point within 5 m of (0, 0) matches.
     */
    final boolean isNearTarget(double lat, double lon) {
        LatLng pos1 = new LatLng(lat, lon);
        LatLng pos2 = new LatLng(this.latitude, this.longitude);
        return DistanceUtil.getDistance(pos1, pos2) <= markerSpacing;
    }

    final void planRoute() {
        // Starts an asynchronous driving search only for 50000 with both ends set. Otherwise it
        // just removes any drawn route and its points.
        if (action != 50000) {
            return;
        }
        if (startNode == null || endNode == null) {
            for (Overlay overlay : routeOverlays) {
                overlay.remove();
            }
            routeOverlays.clear();
            routes.clear();
            return;
        }
        // The flag is cleared by onGetDrivingRouteResult; passByNodes is passed in its current
        // order.
        routePlanning = true;
        DrivingRoutePlanOption option = new DrivingRoutePlanOption().passBy(passByNodes)
                .from(startNode).trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH).to(endNode);
        routePlanSearch.drivingSearch(option);
    }

    /**
     * onCreate casts mPresenter to SubLocationContract.Presenter, so the presenter built here has
     * to implement that interface.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new SubTaskPathPresenter();
    }

    /**
     * Only for action 40000: shows the add_address label followed by the address count in
     * parentheses; for example, three entries append "(3)", and an empty list shows the bare
     * label.
     */
    final void refreshAddButton() {
        if (action != 40000) {
            return;
        }
        String text = getString(R.string.add_address);
        if (markers.size() > 0) {
            text = text + "(" + markers.size() + ")";
        }
        addAddressView.setText(text);
    }

    /**
     * The close view hides the tip, the clear view empties the search and hides the results, and
     * the location view zooms back to the launch point at 17. The add-address view finishes with
     * RESULT_OK and the current markers and routes, but only when no reverse geocode is pending
     * and, for 50000, no route search is running.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            tipLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_clear) {
            searchEdit.setText("");
            resultList.setVisibility(View.GONE);
        } else if (id == R.id.iv_location) {
            moveMap(this.latitude, this.longitude, true, true);
        } else if (id == R.id.tv_add_address) {
            if (geocoding) {
                showTip(R.string.address_searching_tip);
                return;
            } else if (routePlanning && action == 50000) {
                showTip(R.string.route_searching_tip);
                return;
            }
            MarkerResult result = new MarkerResult();
            result.setMarkers(markers);
            result.setRoutes(routes);
            Intent intent = new Intent();
            // Callers read the result back under the "marker_result" key.
            intent.putExtra("marker_result", (android.os.Parcelable) result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void showSubLocations(List<SubLocationInfo> subLocationInfoList) {
        if (subLocationInfoList != null && subLocationInfoList.size() > 0) {
            if (action == 60000) {
                SubLocationInfo info = subLocationInfoList.get(0);
                addMarker(info.getLat(), info.getLon(), info.getAddress(), 4);
                info = subLocationInfoList.get(subLocationInfoList.size() - 1);
                addMarker(info.getLat(), info.getLon(), info.getAddress(), 5);
            } else {
                SubLocationInfo info = subLocationInfoList.get(subLocationInfoList.size() - 1);
                addMarker(info.getLat(), info.getLon(), info.getAddress(), 8);
                moveMap(info.getLat(), info.getLon(), true, false);
            }
            // 添加路径
            if (subLocationInfoList != null) {
                List<LatLng> pathPoints = new ArrayList<>();
                LatLng lastPoint = null;
                // Each point is compared with the last kept point and skipped when
                // MapUtils.isWithinDistance(..., 5) holds. On the first iteration the point is
                // added before that check, which then compares it with itself.
                for (SubLocationInfo item : subLocationInfoList) {
                    LatLng pointLatLng = new LatLng(item.getLat(), item.getLon());
                    if (lastPoint == null) {
                        lastPoint = pointLatLng;
                        pathPoints.add(pointLatLng);
                    }
                    // 相邻两点距离相隔太短时不计算
                    if (MapUtils.isWithinDistance(pointLatLng, lastPoint, 5)) {
                        continue;
                    }
                    pathPoints.add(pointLatLng);
                    lastPoint = pointLatLng;
                }
                // A single kept point draws no line. The path goes into routeOverlays, so a later
                // driving result or a route clear also removes it.
                if (pathPoints.size() > 1) {
                    PolylineOptions polylineOptions = new PolylineOptions().width(8).color(getResources().getColor(R.color.red))
                            .dottedLine(false).points(pathPoints);
                    Overlay overlayPath = baiduMap.addOverlay(polylineOptions);
                    routeOverlays.add(overlayPath);
                }
            }
        }
    }

    /**
     * Clearing removes every marker overlay and route line, empties all address and route state,
     * and zooms back to the launch point. selectedMarker is not in markerOverlays, so it stays on
     * the map.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear_route) {
            baiduMap.hideInfoWindow();
            for (Marker marker : markerOverlays) {
                marker.remove();
            }
            for (Overlay overlay : routeOverlays) {
                overlay.remove();
            }
            markerOverlays.clear();
            markers.clear();
            routeOverlays.clear();
            routes.clear();
            startNode = null;
            endNode = null;
            passByNodes.clear();
            moveMap(this.latitude, this.longitude, true, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (action == 50000) {
            getMenuInflater().inflate(R.menu.menu_map, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Destroys the three search clients created in onCreate; the reverse-geocode callback
     * separately returns early once isFinishing() is true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        poiSearch.destroy();
        geoCoder.destroy();
        routePlanSearch.destroy();
    }

}
