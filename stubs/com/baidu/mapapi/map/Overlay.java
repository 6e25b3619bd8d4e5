package com.baidu.mapapi.map;

import android.graphics.Canvas;

/**
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map), which no registry here serves:
 * something drawn on the map, higher zIndex on top.
 */
public abstract class Overlay {
    final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    abstract void draw(Canvas canvas, MapView mapView);
}
