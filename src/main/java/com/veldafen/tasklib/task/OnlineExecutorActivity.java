/*
 * Shows on a Baidu map the executors of one sub-task. onCreate reads subTaskId from the intent,
 * centres the map on the location stored in ImageLoader and asks the presenter to load executors
 * for that id. showOnlineExecutors adds one marker per executor and keeps the OnlineExecutorInfo
 * in the marker's extra bundle under markerInfoKey. Tapping a marker reads that object back, fills
 * the info panel and records currentPhone, which the call and SMS buttons then use.
 */
package com.veldafen.tasklib.task;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.OnlineExecutorInfo;
import com.veldafen.tasklib.task.contract.OnlineExecutorContract;
import com.veldafen.tasklib.task.presenter.OnlineExecutorPresenter;

import java.util.List;

@Route(path = "/task/OnlineExecutorActivity")
public class OnlineExecutorActivity extends BaseActivity implements OnlineExecutorContract.View2
{
	@Autowired
	public int subTaskId;

	/**
	 * A null or empty list adds nothing. Otherwise each executor becomes a non-draggable marker at
	 * zIndex 9, and its extra bundle carries the executor itself so that the marker click listener
	 * can read it back.
	 */
	@Override
	public final void showOnlineExecutors(List<OnlineExecutorInfo> executorList)
	{
		if(executorList != null && executorList.size() > 0)
		{
			for(OnlineExecutorInfo executor : executorList)
			{
				LatLng latLng = MapUtils.createLatLngAlt(executor.getLat(), executor.getLon());
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_executor));
				MarkerOptions option = new MarkerOptions().icon(bitmap).position(latLng).zIndex(9).draggable(false);
				Marker mMarker = (Marker) baiduMap.addOverlay(option);
				Bundle bundle = new Bundle();
				bundle.putParcelable(markerInfoKey, executor);
				mMarker.setExtraInfo(bundle);
			}
		}
	}

	@Override
	public final BasePresenter createPresenter()
	{
		return new OnlineExecutorPresenter();
	}

	private MapView mapView;
	LinearLayout executorInfoLayout;
	TextView nameText;
	TextView phoneText;
	TextView addressText;

	private double latitude, longitude;

	private BaiduMap baiduMap;
	/**
	 * Bundle key shared by the writer in showOnlineExecutors and the reader in the marker click
	 * listener; both sides must use the same key.
	 */
	private final String markerInfoKey = "marker_info";
	/**
	 * Telephone of the executor whose details are shown. It is set on marker click and read by the
	 * call and SMS buttons, which do nothing while it is null or empty.
	 */
	String currentPhone;

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		int id = v.getId();
		if(id == R.id.iv_call)
		{
			if(!TextUtils.isEmpty(currentPhone))
			{
				Uri uri = Uri.parse("tel:" + currentPhone);
				// ACTION_DIAL only pre-fills the dialer with the number; the user still places the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		else if(id == R.id.iv_sms)
		{
			if(!TextUtils.isEmpty(currentPhone))
			{
				Uri uri = Uri.parse("smsto:" + currentPhone);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

	/**
	 * Passes the destroy event on to the MapView after the base class has run, since the map view
	 * has to follow the activity lifecycle.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_executor);
		// Fills subTaskId from the intent. It must run before the final loadOnlineExecutors call,
		// which uses that value.
		com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
		// Both stored coordinates must be decimal strings, because Double.parseDouble throws
		// NumberFormatException on other text and NullPointerException on null.
		latitude = Double.parseDouble(ImageLoader.getLatitude());
		longitude = Double.parseDouble(ImageLoader.getLongitude());
		mapView = (MapView) findViewById(R.id.mMapView);
		executorInfoLayout = (LinearLayout) findViewById(R.id.layout_executor_info);
		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		addressText = (TextView) findViewById(R.id.tv_address);
		findViewById(R.id.iv_call).setOnClickListener(this);
		findViewById(R.id.iv_sms).setOnClickListener(this);
		baiduMap = mapView.getMap();
		baiduMap.setTrafficEnabled(false);
		baiduMap.setBuildingsEnabled(true);
		// 不让百度地图显示指南针
		baiduMap.getUiSettings().setCompassEnabled(false);
		// 移除地图视图中索引为 1 的子控件
		mapView.removeViewAt(1);
		// 地图类型，普通地图
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 点击 Maker 弹窗
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener()
		{
			@Override
			public boolean onMarkerClick(Marker marker)
			{
				//获得marker中的数据信息
				Bundle bundle = marker.getExtraInfo();
				OnlineExecutorInfo markerExecutor = bundle.getParcelable(markerInfoKey);
				if(markerExecutor != null)
				{
					// Tapping the marker whose details are already open hides the panel. Tapping
					// any other marker, or the same one while the panel is hidden, shows it with
					// that executor's data. Executors are compared by telephone, so two with the
					// same number count as one.
					if(executorInfoLayout.getVisibility() == View.VISIBLE && markerExecutor.getUserTelephone().equals(currentPhone))
					{
						// 隐藏信息框
						executorInfoLayout.setVisibility(View.GONE);
					}
					else
					{
						executorInfoLayout.setVisibility(View.VISIBLE);
						nameText.setText(markerExecutor.getUserRealName());
						phoneText.setText(markerExecutor.getUserTelephone());
						addressText.setText(markerExecutor.getAddress());
						currentPhone = markerExecutor.getUserTelephone();
					}
				}
				return false;
			}
		});
		// 设置地图显示的中心点
		LatLng latLng = new LatLng(latitude, longitude);
		// Zoom 17 centred on the stored location; this is set once, whatever the positions of the
		// executors.
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().zoom(17).target(latLng).build());
		baiduMap.setMapStatus(u);
		/* 获取在线人员数据 */
		((OnlineExecutorContract.Presenter)presenter).loadOnlineExecutors(subTaskId);
	}
}
