/*
 * Runs a ticket-purchase screen. After the base activity inflates the layout from getLayoutId,
 * initView sets the title. initData then fills two tag lists with fixed labels, binds them to the
 * time and type tag layouts, and writes the fixed price and limit texts. The add and subtract
 * click handlers change ticketNum and toggle each other's enabled state. The buy button opens
 * login or the order confirmation screen, depending on the stored login state. The view fields are
 * assigned by ChildpakBuyTicketActivity_ViewBinding.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.utils.CommonUtils;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.view.tag.FlowLayout;
import com.base.view.tag.TagAdapter;
import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChildpakBuyTicketActivity extends AppBaseActivity {
    private static final String TAG = ChildpakBuyTicketActivity.class.getSimpleName();
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.tflTime)
    TagFlowLayout tflTime;
    @BindView(R.id.tflType)
    TagFlowLayout tflType;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivSubtract)
    ImageView ivSubtract;
    @BindView(R.id.tvTicketNum)
    TextView tvTicketNum;
    @BindView(R.id.tvMaxWarn)
    TextView tvMaxWarn;
    @BindView(R.id.tvPayNeed)
    TextView tvPayNeed;
    @BindView(R.id.tvPayTicketNum)
    TextView tvPayTicketNum;

    /**
     * ticketNum is the current quantity and starts equal to minTicketNum. Only the two stepper
     * handlers change it, and they keep it within minTicketNum to maxTicketNum.
     */
    private int minTicketNum = 1;
    private int maxTicketNum = 10;
    private int ticketNum = 1;

    /**
     * These lists back the two tag adapters. They are built in initData, so they are null until
     * that runs.
     */
    List<String> ticketTypes;
    List<String> ticketTimes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_childpark_buy_ticket;
    }
    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.buy_ticket));
    }

    @Override
    protected void initData() {
        super.initData();
        ticketTypes = new ArrayList<>();
        ticketTypes.add("2大1小");
        ticketTypes.add("2大1小");
        ticketTypes.add("2大1小");
        ticketTypes.add("2大1小");
        ticketTypes.add("2大1小");

        ticketTimes = new ArrayList<>();
        ticketTimes.add("2017年1月15日-2017年7月15日");
        ticketTimes.add("2017年1月15日-2017年7月15日");
        ticketTimes.add("2017年1月15日-2017年7月15日");
        ticketTimes.add("2017年1月15日-2017年7月15日");
        ticketTimes.add("2017年1月15日-2017年7月15日");

        // Both lists must be filled before these calls, because each adapter is constructed over
        // its list.
        initTflTime();
        initTflType();

        // num_max is a format string with one argument. With maxTicketNum at 10 it receives "10".
        tvMaxWarn.setText(String.format(getString(R.string.num_max),String.valueOf(maxTicketNum)));
        // The price and package count are fixed text set once here. They are not recomputed when
        // ticketNum changes.
        tvPayNeed.setText("345");
        tvPayTicketNum.setText(String.format(getString(R.string.pay_package_num),"2"));
    }

    private void initTflTime(){
        tflTime.setAdapter(new TagAdapter<String>(ticketTimes) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating against tflTime with attach set to false gives the tag layout params
                // from that parent without adding it, leaving placement to the tag layout.
                View tv = LayoutInflater.from(ChildpakBuyTicketActivity.this).inflate(R.layout.item_tag_buy_ticket1,tflTime,false);
                ((TextView) tv.findViewById(R.id.tvPerLost)).setText(s);
                return tv;
            }
        });
        // Clicks on time tags are only logged, with the position and the view's selected state.
        tflTime.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Logger.log(TAG,"TFLtime position " + position + ",check status " + view.isSelected());
                return true;
            }
        });
    }

    private void initTflType(){
        tflType.setAdapter(new TagAdapter<String>(ticketTypes) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ChildpakBuyTicketActivity.this).inflate(R.layout.item_tag_buy_ticket2,tflType,false);
                // Two tags per row
                ViewGroup.LayoutParams params = tv.getLayoutParams();
                // Worked example: if the screen is 1080 px wide and 30 dp converts to 90 px, each
                // tag gets (1080 - 90) / 2 = 495 px, so two fit in a row.
                params.width = (CommonUtils.getScreenWidth(ChildpakBuyTicketActivity.this)-CommonUtils.dpToPixels(ChildpakBuyTicketActivity.this, 30))/2;
                tv.setLayoutParams(params);
                tv.setText(s);
                return tv;
            }
        });
        // The loop disables only the child at index 2. It sees whatever children tflType holds
        // right after setAdapter, so if fewer than three exist, nothing is disabled.
        int childCount = tflType.getChildCount();
        for(int i = 0;i < childCount;i++){
            if(i == 2){
                tflType.getChildAt(i).setEnabled(false);
            }
        }
        // Selection changes and tag clicks on the type layout are only logged. Neither updates the
        // count or the price text.
        tflType.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Logger.log(TAG,"TflTicketType selectPosSet " + selectPosSet);
            }
        });
        tflType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Logger.log(TAG,"TflTicketType position " + position);
                return true;
            }
        });
    }


    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View v){
        finish();
    }

    @OnClick(R.id.ivSubtract)
    public void btnIvSubtract(View v){
        // Subtract always re-enables add. At the minimum, the count stays the same and subtract is
        // disabled instead. For example, from 2 a click gives 1 and the button stays enabled; the
        // next click keeps 1 and disables it.
        if(!ivAdd.isEnabled()){
            ivAdd.setEnabled(true);
        }
        if(ticketNum <= minTicketNum){
            ivSubtract.setEnabled(false);
        }else{
            ticketNum = ticketNum-1;
        }
        tvTicketNum.setText(ticketNum+"");
    }

    @OnClick(R.id.ivAdd)
    public void btnIvAdd(View v){
        // This mirrors subtract. From 9 a click gives 10 and add stays enabled; the next click
        // keeps 10 and disables add.
        if(!ivSubtract.isEnabled()){
            ivSubtract.setEnabled(true);
        }
        if(ticketNum >= maxTicketNum){
            ivAdd.setEnabled(false);
        }else{
            ticketNum = ticketNum+1;
        }
        tvTicketNum.setText(ticketNum+"");
    }

    @OnClick(R.id.tvBuyNow)
    public void btnTvBuyNow(View v){
        // Login is checked on each click. The confirmation screen is started with no extras, so
        // the chosen count and tags are not passed on.
        if (!AppDataStore.getInstance(this).isLoggedIn()) {
            NavigationHelper.startLogin(this);
        }else{
            startActivity(new Intent(this,Yczl2ParkConfirmOrderActivity.class));
        }
    }

}
