package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which no registry here serves.
 * There are no map tiles here: it draws a plain ground with the markers, the my-location dot and
 * the info window placed around the map's centre by a Web Mercator projection at its zoom level.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        locationPaint.setColor(0xFF3385FF);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing to resume: the stand-in has no render thread. */
    public void onResume() {
    }

    /** Nothing to pause: the stand-in has no render thread. */
    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
        map.infoWindow = null;
        removeAllViews();
    }

    /** Where a point falls in this view. */
    PointF toScreen(LatLng point) {
        double worldSize = 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.status.zoom);
        return new PointF((float) (getWidth() / 2.0 + (mercatorX(point) - mercatorX(map.status.target)) * worldSize),
                (float) (getHeight() / 2.0 + (mercatorY(point) - mercatorY(map.status.target)) * worldSize));
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.position != null) {
            View view = window.view;
            PointF point = toScreen(window.position);
            int x = (int) point.x - view.getMeasuredWidth() / 2;
            int y = (int) point.y + window.yOffset - view.getMeasuredHeight();
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : map.overlays) {
            overlay.draw(canvas, this);
        }
        MyLocationData location = map.myLocationData;
        if (map.myLocationEnabled && location != null) {
            PointF point = toScreen(new LatLng(location.latitude, location.longitude));
            canvas.drawCircle(point.x, point.y, 6 * getResources().getDisplayMetrics().density, locationPaint);
        }
    }
}
