package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map), which no registry here serves:
 * an icon standing on its point (bottom centre of the icon at the point).
 */
public class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        super(zIndex);
        this.position = position;
        this.icon = icon;
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        if (position == null || icon == null) {
            return;
        }
        Bitmap bitmap = icon.getBitmap(mapView.getContext());
        if (bitmap != null) {
            PointF point = mapView.toScreen(position);
            canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight(), null);
        }
    }
}
