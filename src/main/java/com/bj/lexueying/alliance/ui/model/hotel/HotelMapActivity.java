/*
 * Shows a hotel's location on a Baidu map and hands routing off to an installed map app. initData
 * reads the hotel from the "data" extra and places a marker with a tappable info window. It starts
 * the location client right away only when GPS is on and fine-location permission is already held.
 * Otherwise location starts after btnMyLocation, which may go through system settings and
 * onActivityResult before asking for permission. Fixes flow through LocationReceiver into the
 * map's my-location layer, and every navigate method reads the hotel coordinates and address kept
 * in fields.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.choice.ChoiceItem;
import app.ui.choice.ChoiceListener;
import app.ui.choice.ChoicePopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppInstallChecker;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class HotelMapActivity extends AppBaseActivity {
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    /**
     * Null until startLocation first runs; startLocation and onDestroy both unregister the
     * listener and stop the client before it is replaced or dropped.
     */
    public LocationClient locationClient;
    /**
     * A single listener instance is reused by every client startLocation creates, so unregistering
     * by reference matches what was registered.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    private BaiduMap baiduMap;
    /**
     * latitude/longitude are the hotel's raw coordinates from the intent. The converted pair is
     * filled by showHotelMarker and used by the marker and by Baidu navigation. All four stay 0
     * when no hotel extra arrived.
     */
    private double latitude, longitude, convertedLatitude, convertedLongitude;
    private String address;
    private RxPermissions permissions;
    /**
     * Set only by btnMyLocation and never reset, so once pressed every later fix moves the camera;
     * before that, fixes only move the location dot.
     */
    private boolean waitingForLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_map;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        super.initData();
        tvCommonTitle.setText(getString(R.string.map_guide1));
        baiduMap = mMapView.getMap();
        // Enables the my-location layer that LocationReceiver draws into with setMyLocationData;
        // onDestroy switches it off again.
        baiduMap.setMyLocationEnabled(true);
        if (getIntent() != null) {
            Serializable serializable = getIntent().getSerializableExtra("data");
            // The instanceof test also rejects null; any other payload leaves the map without a
            // marker and the coordinates at zero.
            if (serializable != null && serializable instanceof V1ProductHotel.Data) {
                V1ProductHotel.Data hotel = (V1ProductHotel.Data) serializable;
                latitude = hotel.latitude;
                longitude = hotel.longitude;
                address = hotel.address;
                showHotelMarker(hotel.address, hotel.merchant);
            }
        }

        permissions = new RxPermissions(this);
        // Both conditions must already hold for a silent start; if either fails, no prompt is
        // shown here and nothing starts until btnMyLocation.
        if (isGpsEnabled() && permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        }
    }

    private void showHotelMarker(String address, String storeName) {
        LatLng point = new LatLng(latitude, longitude);
        // Converts the hotel's COMMON-type point into the map's own coordinates so the marker
        // lines up with the tiles; the raw pair stays in latitude/longitude for the Gaode and
        // Tencent routes.
        CoordinateConverter converter = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON);
        converter.coord(point);
        LatLng latLng = converter.convert();
        convertedLatitude = latLng.latitude;
        convertedLongitude = latLng.longitude;

        // Centres the camera on the converted point at zoom 13, the same level onLocationUpdated
        // uses for the user's position.
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new
                MapStatus.Builder().target(latLng).zoom(13).build());
        baiduMap.setMapStatus(u);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_locatin));
        markerOptions.zIndex(9);
        Marker marker = (Marker) baiduMap.addOverlay(markerOptions);

        View view = LayoutInflater.from(this).inflate(R.layout.bg_guide_map, null);
        view.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.frame_gray_map_bg));
        TextView tvAddress1 = (TextView) view.findViewById(R.id.tvAddress1);
        TextView tvAddress2 = (TextView) view.findViewById(R.id.tvAddress2);
        tvAddress1.setText(storeName);
        tvAddress2.setText(address);
        // The negative offset raises the info window by the size_25dp dimension above the point,
        // so it sits over the marker icon rather than on it.
        InfoWindow infoWindow = new InfoWindow(view, latLng, -getResources().getDimensionPixelSize(R.dimen.size_25dp));
        baiduMap.showInfoWindow(infoWindow);
        // Tapping the info window, not the marker, opens the navigation chooser.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                releaseOnce();
            }
        });
    }

    /**
     * 调起选择地图软件界面
     */
    public void releaseOnce() {
        // Each installed app adds one choice whose id (0 Baidu, 1 Gaode, 2 Tencent) the switch
        // below maps back to a navigate method.
        List<ChoiceItem> items = new ArrayList<>();
        if (AppInstallChecker.isInstalled(this, "com.baidu.BaiduMap")) {
            items.add(new ChoiceItem("使用百度地图导航", 0, 0, true));
        }
        if (AppInstallChecker.isInstalled(this, "com.autonavi.minimap")) {
            items.add(new ChoiceItem("使用高德地图导航", 0, 1, true));
        }
        if (AppInstallChecker.isInstalled(this, "com.tencent.map")) {
            items.add(new ChoiceItem("使用腾讯地图导航", 0, 2, true));
        }
        // With zero or one app there is nothing to choose. If only Tencent is installed, size is 1
        // and navigateWithAvailableApp calls navigateTencent. With none installed, it shows the
        // long not-installed toast.
        if (items.size() <= 1) {
            navigateWithAvailableApp();
            return;
        }
        new ChoicePopupWindow(this, items, new ChoiceListener() {
            @Override
            public void onChoiceSelected(ChoiceItem item) {
                // A null selection launches nothing.
                if (item == null) {
                    return;
                }
                switch (item.id) {
                    case 0:
                        navigateBaidu();
                        break;
                    case 1:
                        navigateGaode();
                        break;
                    case 2:
                        navigateTencent();
                        break;
                }
            }
        }).show();
    }

    //百度地图
    public void navigateBaidu() {
        // The install check is repeated so a direct call ends in a toast instead of an intent with
        // no app to handle it.
        if (!AppInstallChecker.isInstalled(this, "com.baidu.BaiduMap")) {
            ToastUtils.showShortToast("请先安装百度地图客户端");
            return;
        }
        try {
            // Builds an intent: URI that targets the Baidu app by package, with the converted
            // coordinates and the URI-encoded address as the destination name. Intent.getIntent
            // throws URISyntaxException on a malformed URI, and that is only logged.
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"
                    + convertedLatitude + "," + convertedLongitude + "|name:" + Uri.encode(address) +         //终点信息
                    "&mode=driving&region=北京&src=示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");//调用程序
            startActivity(intent); //启动调用
        } catch (URISyntaxException e) {
            Logger.error("intent", e.getMessage());
        }
    }

    //高德地图
    public void navigateGaode() {
        if (!AppInstallChecker.isInstalled(this, "com.autonavi.minimap")) {
            ToastUtils.showShortToast("请先安装高德地图客户端");
            return;
        }
        try {
            // Passes the raw, unconverted hotel coordinates and the encoded address as the point
            // name; a parse failure is only printed.
            Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "示例应用"
                    + "&poiname=" + Uri.encode(address) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    //腾讯地图
    private void navigateTencent() {
        if (!AppInstallChecker.isInstalled(this, "com.tencent.map")) {
            ToastUtils.showShortToast("请先安装腾讯地图客户端");
            return;
        }
        // Routes in drive mode to the raw hotel coordinates. Unlike the other two methods this
        // builds a plain VIEW intent, so there is no URISyntaxException path.
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=").append(latitude)
                .append(",").append(longitude)
                .append("&to=" + Uri.encode(address));
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString())));
    }

    //直接使用已安装的地图软件导航，都未安装时给出提示
    public void navigateWithAvailableApp() {
        // The preference order here is Baidu, Tencent, Gaode, which differs from the order the
        // chooser lists them.
        if (AppInstallChecker.isInstalled(this, "com.baidu.BaiduMap")) {
            navigateBaidu();
        } else if (AppInstallChecker.isInstalled(this, "com.tencent.map")) {
            navigateTencent();
        } else if (AppInstallChecker.isInstalled(this, "com.autonavi.minimap")) {
            navigateGaode();
        } else {
            Toast.makeText(this, "您尚未安装高德、百度或腾讯地图", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvHotelTitleBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before the client stops, and the my-location layer is
        // switched off before the map view itself is destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }

        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // With the view nulled, onLocationUpdated returns early if a late fix is delivered.
        mMapView = null;
        permissions = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    private void requestLocationPermission() {
        // Recreates the helper if the field has been cleared.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // requestEach emits one Permission per requested name, here exactly one. A grant starts
        // location; a denial with rationale shows a hint toast; a denial without rationale does
        // nothing.
        permissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) {
                        if (permission.granted) {
                            startLocation();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShortToast(getString(R.string.permission_hint5));
                        }
                    }
                });
    }

    /**
     * Each call stops the previous client, then builds and starts a new one.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        // The client is given the application context rather than the activity.
        locationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(false);// 不需要地址信息
        option.setOpenGps(true);// 使用gps
        // The fixes come in the same coordinate system the map draws in, so unlike the hotel point
        // they are used without conversion.
        option.setCoorType("bd09ll");// 返回百度经纬度坐标系的定位结果
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /*-------------------------------百度地图定位相关--------------------------------------*/

    /**
     * 实现定位回调监听
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes can still arrive while the activity is finishing; returning here keeps them
            // off a map that is being torn down.
            if (isFinishing()) {
                return;
            }
            if (bdLocation != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())// 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                // The dot updates on every non-null fix; the camera follows only after
                // btnMyLocation has set the flag.
                if (waitingForLocation) {
                    onLocationUpdated(bdLocation);
                }
            }
        }
    }

    public void btnMyLocation(View view) {
        // The flag is set before either branch, so the camera follows the first fix whichever path
        // ends up starting location.
        waitingForLocation = true;
        if (isGpsEnabled()) {
            requestLocationPermission();
        } else {
            ToastUtils.showShortToast("系统检测到未开启GPS定位服务");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // 1315 is the request code onActivityResult matches when the settings screen returns.
            startActivityForResult(intent, 1315);
        }
    }

    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network location being enabled does not satisfy this
        // check.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined; the GPS state is read again, and the permission request
        // follows only if GPS is now on.
        if (requestCode == 1315) {
            if (isGpsEnabled()) {
                Log.e("HotelMapActivity", "GPS定位服务已开启");
                requestLocationPermission();
            } else {
                ToastUtils.showShortToast("请开启GPS定位服务");
            }
        }
    }

    public void onLocationUpdated(BDLocation loc) {
        if (loc == null || mMapView == null)
            return;
        // Animates rather than jumps, keeping zoom 13 as in showHotelMarker.
        LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(13);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void updateLocationOverlay(BDLocation loc) {
        //移动到地图中央
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(loc.getLatitude(), loc.getLongitude()));
        baiduMap.animateMapStatus(u);
        //放大到13级比例
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13);
        baiduMap.animateMapStatus(msu);

        //定位点的图标优先使用自定义的图标
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(loc.getLatitude());
        builder.longitude(loc.getLongitude());
        MyLocationData locData = builder.build();
        baiduMap.setMyLocationData(locData);
    }
}
