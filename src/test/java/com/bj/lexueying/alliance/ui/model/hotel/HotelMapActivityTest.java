/*
 * Drives the product detail's map link into HotelMapActivity, checks the place's name and address,
 * then checks how a tap on the place hands navigation to whichever map packages the package
 * manager reports. Packages added with install stay installed for the rest of the test, so each
 * step builds on the one before: no app, one app, then two apps. The last step turns the GPS
 * provider off and checks the hint and the settings screen that the location button starts.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The product's place on the map, from the detail's traffic section, and navigation handed to an
 * installed map app.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotelMapActivityTest extends AppTestCase {

    /**
     * Registers a bare PackageInfo with Robolectric's shadow package manager, so that
     * package-manager lookups by this name find it; nothing is ever uninstalled.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void mapLinkShowsPlaceAndNavigatesWithInstalledApp() throws Exception {
        loginAs("13800000000");
        GoodDetailActivity detail = GoodDetailActivityTest.openFromHome();
        // the second section, traffic, has the map link
        ((ViewGroup) detail.findViewById(R.id.ll_product_detail)).getChildAt(1).findViewById(R.id.ll_product_map).performClick();
        // next takes the activity the detail screen started and builds it, so the map screen
        // checked here is the one the click launched.
        HotelMapActivity map = next(detail, HotelMapActivity.class);
        TextView name = map.findViewById(R.id.tvAddress1);
        assertEquals("欢乐谷门票运营方", name.getText().toString());
        assertEquals("北京市朝阳区欢乐谷门票路101号", ((TextView) map.findViewById(R.id.tvAddress2)).getText().toString());
        // The tap target is the row that holds the name, not the name's text view itself.
        View place = (View) name.getParent();

        // no map app: a message, nothing opens
        place.performClick();
        assertEquals("您尚未安装高德、百度或腾讯地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        // one app opens at once
        install("com.autonavi.minimap");
        place.performClick();
        // With exactly one app there is no chooser: the intent starts at once and carries the
        // place's latitude as a query parameter.
        Intent gaode = shadowOf(map).getNextStartedActivity();
        assertEquals("androidamap", gaode.getData().getScheme());
        assertEquals("39.91", gaode.getData().getQueryParameter("lat"));

        // two apps: the chooser, then the one picked
        install("com.tencent.map");
        place.performClick();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = chooser.getContentView().findViewById(R.id.listview);
        assertEquals(2, items.getAdapter().getCount());
        // Position 1 of the two-entry chooser must yield the qqmap intent, so the order in which
        // installed apps are listed matters here.
        items.performItemClick(null, 1, 1);
        Intent tencent = shadowOf(map).getNextStartedActivity();
        // The longitude is compared in a double's full string form, so this expected URL holds
        // only while the URL is built by plain concatenation; the address is URI-encoded.
        assertEquals("qqmap://map/routeplan?type=drive&tocoord=39.91,116.41000000000001&to=" + Uri.encode("北京市朝阳区欢乐谷门票路101号"),
                tencent.getData().toString());

        // my location needs GPS: without it, the hint and the location settings
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Called directly with a null view, so the method must not rely on its argument.
        map.btnMyLocation(null);
        assertEquals("系统检测到未开启GPS定位服务", ShadowToast.getTextOfLatestToast());
        // The settings screen is started for a result, so it appears in the for-result queue
        // rather than through getNextStartedActivity.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(map).getNextStartedActivityForResult().intent.getAction());
    }
}
