package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map), which no registry here
 * serves: what BaiduMap.addOverlay makes an Overlay from.
 */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
