package com.baidu.mapapi.map;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which no registry here serves:
 * the state its MapView draws (status, overlays, info window, my-location layer). Animated changes
 * are applied at once.
 */
public class BaiduMap {
    private final MapView mapView;
    MapStatus status = new MapStatus.Builder().build();
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationData myLocationData;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        mapView.requestLayout();
        mapView.invalidate();
    }

    /**
     * Unlike the Baidu SDK, which moves the camera over time, the new status is already in place
     * when this call returns.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        int index = 0;
        while (index < overlays.size() && overlays.get(index).zIndex <= overlay.zIndex) {
            index++;
        }
        overlays.add(index, overlay);
        mapView.invalidate();
        return overlay;
    }

    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
        }
        infoWindow = window;
        mapView.addView(window.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.invalidate();
    }
}
