/*
 * Shows one hotel room type in a window: its name, optional attributes, price, an image banner, an
 * expandable package tab list and two HTML sections, all filled once in initData from intent
 * extras. The room, package and hotel objects arrive as serialized extras along with string ids,
 * titles and a check-in date. Those values are kept in fields so the order button can later either
 * broadcast a date-selection request or start the order flow. Every close control and the order
 * button end in finish, which adds a slide-out animation. onDestroy tears down the web views and
 * the banner.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.listing.HotelDetailAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.FrescoItemImageLoader;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.view.MyListView;
import com.youth.banner.Banner;

import listener.BannerClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:酒店房型信息展示
 */
public class HotelRoomTypeActivity extends AppBaseActivity {
	@BindView(R.id.sliderLayout)
	Banner sliderLayout;
	@BindView(R.id.tv_product_banner_count)
	TextView tv_product_banner_count;
	@BindView(R.id.tvRoomTypeName)
	TextView tvRoomTypeName;
	@BindView(R.id.llRoomtypeHeight)
	LinearLayout llRoomtypeHeight;
	@BindView(R.id.tvRoomtypeHeight)
	TextView tvRoomtypeHeight;
	@BindView(R.id.llRoomtypeArea)
	LinearLayout llRoomtypeArea;
	@BindView(R.id.tvRoomtypeArea)
	TextView tvRoomtypeArea;
	@BindView(R.id.llRoomtypeBedadd)
	LinearLayout llRoomtypeBedadd;
	@BindView(R.id.tvRoomtypeBedadd)
	TextView tvRoomtypeBedadd;
	@BindView(R.id.llRoomtypeBedtype)
	LinearLayout llRoomtypeBedtype;
	@BindView(R.id.tvRoomtypeBedtype)
	TextView tvRoomtypeBedtype;
	@BindView(R.id.tvRoomtypeSmoke)
	TextView tvRoomtypeSmoke;
	@BindView(R.id.llRoomtypeRemark)
	LinearLayout llRoomtypeRemark;
	@BindView(R.id.tvRoomtypeRemark)
	TextView tvRoomtypeRemark;
	@BindView(R.id.tvRoomTypePrice)
	TextView tvRoomTypePrice;
	@BindView(R.id.tvRoomTypeOrderNow)
	TextView tvRoomTypeOrderNow;
	@BindView(R.id.llRoomTypeOrderNow)
	LinearLayout llRoomTypeOrderNow;
	/**
	 * Copy of the room's image URLs, read by the banner click and page listeners; it stays null
	 * when the room has no images.
	 */
	private ArrayList<String> bannerImages;
	@BindView(R.id.tvRoomTypePriceUp)
	TextView tvRoomTypePriceUp;
	@BindView(R.id.lv_hotel_content)
	MyListView lv_hotel_content;
	@BindView(R.id.ll_hotel_content)
	LinearLayout ll_hotel_content;

	@BindView(R.id.llPersonInfo)
	LinearLayout llPersonInfo;
	@BindView(R.id.wvPersonInfo)
	WebView wvPersonInfo;
	@BindView(R.id.llBuyKnow)
	LinearLayout llBuyKnow;
	@BindView(R.id.wvBuyKnow)
	WebView wvBuyKnow;
	/**
	 * The hotel, package and room objects, together with the string fields below, are read from
	 * intent extras in initData and passed on by the order button.
	 */
	private V1ProductHotel.Data hotelData;
	private V1ProductHotel.Data.Package packageInfo;
	private V1ProductHotel.Data.Package.RoomList roomInfo;
	private String goodsId;
	private String packageId;
	private String goodsTitle;
	private String orderCloseTime;
	private String checkinDate;
	private String goodsSubTitle;
	@BindView(R.id.v_hotel)
	View v_hotel;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_hotel_room_type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//status bar tint need be false!
		statusBarTint = false;
		// The flag is assigned before super.onCreate, so anything the base class does with it
		// during onCreate already sees false.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();
		if (getIntent() != null) {
			// A missing extra, or one of another type, leaves roomInfo null, and the whole fill
			// below is skipped, leaving the layout as inflated.
			Serializable serializable = getIntent().getSerializableExtra("room_info");
			if (serializable != null && serializable instanceof V1ProductHotel.Data.Package.RoomList) {
				roomInfo = (V1ProductHotel.Data.Package.RoomList) serializable;
			}

			if (roomInfo != null) {
				tvRoomTypeName.setText(roomInfo.roomName);
				// Each optional attribute follows the same rule: null or empty hides its row,
				// otherwise the row is shown with the value; the smoking line adds a highlighted
				// prefix taken from resources.
				if (TextUtils.isEmpty(roomInfo.smoking)) {
					tvRoomtypeSmoke.setVisibility(View.GONE);
				} else {
					tvRoomtypeSmoke.setVisibility(View.VISIBLE);
					tvRoomtypeSmoke.setText(CommonUtils.buildHighlightText(this, getString(R.string.roomtype_smoke), roomInfo.smoking, R.color.c_888888));
				}

				if (TextUtils.isEmpty(roomInfo.addBed)) {
					llRoomtypeBedadd.setVisibility(View.GONE);
				} else {
					llRoomtypeBedadd.setVisibility(View.VISIBLE);
					tvRoomtypeBedadd.setText(roomInfo.addBed);
				}

				if (TextUtils.isEmpty(roomInfo.floor)) {
					llRoomtypeHeight.setVisibility(View.GONE);
				} else {
					llRoomtypeHeight.setVisibility(View.VISIBLE);
					tvRoomtypeHeight.setText(roomInfo.floor);
				}

				if (TextUtils.isEmpty(roomInfo.area)) {
					llRoomtypeArea.setVisibility(View.GONE);
				} else {
					llRoomtypeArea.setVisibility(View.VISIBLE);
					// A unit suffix from resources is appended, so an area of "25" is shown as 25
					// followed by that string.
					tvRoomtypeArea.setText(roomInfo.area + getString(R.string.roomtype_area2));
				}

				if (TextUtils.isEmpty(roomInfo.bed)) {
					llRoomtypeBedtype.setVisibility(View.GONE);
				} else {
					llRoomtypeBedtype.setVisibility(View.VISIBLE);
					tvRoomtypeBedtype.setText(roomInfo.bed);
				}

				if (TextUtils.isEmpty(roomInfo.remark)) {
					llRoomtypeRemark.setVisibility(View.GONE);
				} else {
					llRoomtypeRemark.setVisibility(View.VISIBLE);
					tvRoomtypeRemark.setText(roomInfo.remark);
				}

				// The banner is set up only for a non-empty image list, and the images go into a
				// new list that the listeners read later.
				if (roomInfo.images != null && !roomInfo.images.isEmpty()) {
					bannerImages = new ArrayList<>();
					bannerImages.addAll(roomInfo.images);
					initBanner(bannerImages);
				}

				tvRoomTypePrice.setText(roomInfo.showPrice);
				// Status 0 hides the divider and the order bar, status 1 shows the order bar, and
				// any other value keeps whatever visibility the layout defines.
				if (roomInfo.status == 0) {
					v_hotel.setVisibility(View.GONE);
					llRoomTypeOrderNow.setVisibility(View.GONE);
				} else if (roomInfo.status == 1) {
					llRoomTypeOrderNow.setVisibility(View.VISIBLE);
				}

				// These strings are null when the caller omits them; a null or empty check-in date
				// later sends the order button down the date-selection path.
				goodsTitle = getIntent().getStringExtra("goods_title");
				goodsId = getIntent().getStringExtra("goods_id");
				packageId = getIntent().getStringExtra("package_id");
				orderCloseTime = getIntent().getStringExtra("order_close_time");
				checkinDate = getIntent().getStringExtra("checkin_date");
				goodsSubTitle = getIntent().getStringExtra("goods_sub_title");
				Serializable serializable1 = getIntent().getSerializableExtra("package_data");
				if (serializable1 != null && serializable1 instanceof V1ProductHotel.Data.Package) {
					packageInfo = (V1ProductHotel.Data.Package) serializable1;
				}
				// The tab list is shown fully expanded when the package has at least one tab;
				// otherwise the whole section is hidden.
				if (packageInfo.tabs != null && packageInfo.tabs.size() > 0) {
					ll_hotel_content.setVisibility(View.VISIBLE);
					HotelDetailAdapter hotelAdapter = new HotelDetailAdapter(packageInfo, this);
					hotelAdapter.setExpanded(true);
					lv_hotel_content.setAdapter(hotelAdapter);
				} else {
					ll_hotel_content.setVisibility(View.GONE);
				}
				// The hotel extra is cast directly, without the instanceof check used for the room
				// and package.
				hotelData = (V1ProductHotel.Data) getIntent().getSerializableExtra("V1ProductHotel");

				// Each HTML section appears only when its content is non-empty, and that content
				// goes to the matching web view.
				if (TextUtils.isEmpty(hotelData.addPersonInfo)) {
					llPersonInfo.setVisibility(View.GONE);
				} else {
					llPersonInfo.setVisibility(View.VISIBLE);
					UiTools.loadHtmlContent(this, wvPersonInfo, hotelData.addPersonInfo);
				}
				if (TextUtils.isEmpty(hotelData.tips)) {
					llBuyKnow.setVisibility(View.GONE);
				} else {
					llBuyKnow.setVisibility(View.VISIBLE);
					UiTools.loadHtmlContent(this, wvBuyKnow, hotelData.tips);
				}
				tvRoomTypePriceUp.setText(CommonUtils.nullToEmpty(roomInfo.showText));

			}
		}
	}

	@Override
	protected void setWindowSize() {
		super.setWindowSize();
		// -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the window spans the full
		// width and is only as tall as its content.
		getWindow().setLayout(-1, -2);
	}

	@OnClick(R.id.ivRoomTypeClose)
	public void btnIvRoomTypeClose(View button) {
		// The close icon, the outer area and the extra close view all end the screen the same way.
		finish();
	}

	@OnClick(R.id.rl_hotel_close)
	public void btnClose(View button) {
		finish();
	}

	@OnClick(R.id.v_hotel_close)
	public void btnClose2(View button) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Zero means no enter animation for the screen underneath, while this one slides out at
		// the bottom; putting it in finish covers every close path.
		overridePendingTransition(0, R.anim.slide_bottom_out);
	}

	/**
	 * * 立即预定
	 */
	@OnClick(R.id.tvRoomTypeOrderNow)
	public void btnTvRoomTypeOrderNow(View button) {
		//没有选择入住时间
		if (TextUtils.isEmpty(checkinDate)) {
			// Without a check-in date, the package, room and schedule ids are broadcast so that a
			// date can be picked elsewhere.
			NavigationHelper.broadcastHotelSelectDate(packageId, roomInfo.roomId, roomInfo.scheId, null);
		} else {
			// With a date, the order flow starts with all data carried in from the extras; either
			// way this screen then closes.
			NavigationHelper.startHotelOrder(this, hotelData, packageInfo, goodsTitle, goodsId, roomInfo.roomId, roomInfo.scheId, checkinDate, orderCloseTime, goodsSubTitle);
		}
		finish();
	}

	/**
	 * 初始banner
	 */
	private void initBanner(List<String> urlList) {
		if (urlList != null && !urlList.isEmpty()) {
			// Setup happens only for a non-empty list; autoplay advances every 3000 ms, that is
			// every three seconds.
			sliderLayout.setBannerStyle(0);
			//设置图片加载器
			sliderLayout.setImageLoader(new FrescoItemImageLoader());
			//设置图片集合
			sliderLayout.setImages(urlList);
			sliderLayout.isAutoPlay(true);
			sliderLayout.setDelayTime(3000);
			sliderLayout.setIndicatorGravity(6);
			sliderLayout.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {
					// A tap opens the image viewer on the full image list at the tapped position.
					if (bannerImages != null && bannerImages.size() > 0) {
						NavigationHelper.startImageViewer(HotelRoomTypeActivity.this, bannerImages, position);
					}
				}
			});
			sliderLayout.start();
			// A single image hides the counter; with more, it starts at 1 of N, for example 1/3
			// for three images, and is updated on each page change.
			if (urlList.size() <= 1) {
				tv_product_banner_count.setVisibility(View.GONE);
			} else {
				tv_product_banner_count.setVisibility(View.VISIBLE);
				tv_product_banner_count.setText(getString(R.string.tv_banner_count, String.valueOf(1), String.valueOf(urlList.size())));
				sliderLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}

					@Override
					public void onPageSelected(int position) {
						// Page events that arrive while the screen is finishing are ignored.
						if (isFinishing())
							return;
						if (bannerImages != null && bannerImages.size() > 0) {
							// The counter shows position + 1, so position 2 with three images
							// reads 3 of 3.
							tv_product_banner_count.setText(getString(R.string.tv_banner_count, String.valueOf(position + 1), String.valueOf(bannerImages.size())));
						}
					}
				});
			}
		}
	}

	@Override
	public void onDestroy() {
		// Web views are torn down before super.onDestroy, and only when the binding has set them;
		// the banner is released after it.
		if (wvBuyKnow != null)
			CommonUtils.destroyWebView(wvBuyKnow);
		if (wvPersonInfo != null)
			CommonUtils.destroyWebView(wvPersonInfo);
		super.onDestroy();

		if (sliderLayout != null) {
			sliderLayout.releaseBanner();
		}
	}
}
