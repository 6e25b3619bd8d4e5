/*
 * Shows a parcel tracking screen with courier details, a vertical timeline list and a dial action
 * for the courier's mobile number. initViews writes the title, and initData prepares the list in
 * releaseOnce before filling it in loadTimeline, so the layout manager is in place before the
 * adapter arrives. The timeline rows are five identical PriceBean entries built locally. The
 * activity registers itself as the adapter's item click listener, but neither item callback does
 * anything. The title back view finishes the activity.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;
import contract.OrderListContract;

import holder.ViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.PriceBean;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PostcodeActivity extends AppBaseActivity implements OrderListContract.OnItemClickListener {

    @BindView(R.id.tvPostStatus)
    TextView tvPostStatus;
    @BindView(R.id.tvPostCompany)
    TextView tvPostCompany;
    @BindView(R.id.tvPostId)
    TextView tvPostId;
    @BindView(R.id.tvPostPhone)
    TextView tvPostPhone;
    @BindView(R.id.ivPostPhoto)
    ImageView ivPostPhoto;
    @BindView(R.id.tvPostName1)
    TextView tvPostName1;
    @BindView(R.id.tvPostName2)
    TextView tvPostName2;
    @BindView(R.id.tvPostMobilePhone)
    TextView tvPostMobilePhone;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.xrvPost)
    XRecyclerView xrvPost;

    /**
     * Holds the rows handed to TimelineAdapter; a new list replaces it on each loadTimeline call.
     */
    private List<PriceBean> priceList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_postcode;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCommonTitle.setText(getString(R.string.post_look));
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        releaseOnce();
        loadTimeline();
    }

    /**
     * Configures xrvPost as a vertical list with both pull-to-refresh and load-more turned off, so
     * it shows only the rows that loadTimeline supplies.
     */
    private void releaseOnce() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        xrvPost.setLayoutManager(llm);
        xrvPost.setRefreshProgressStyle(22);
        xrvPost.setLoadingMoreProgressStyle(7);
        xrvPost.setLoadingMoreEnabled(false);
        xrvPost.setPullRefreshEnabled(false);
    }

    private void loadTimeline() {
        priceList = new ArrayList<>();
        priceList.add(new PriceBean("[北京市]快件已从北京集散地发出，准备发往北京市", "2017-05-14 03:15:26"));
        priceList.add(new PriceBean("[北京市]快件已从北京集散地发出，准备发往北京市", "2017-05-14 03:15:26"));
        priceList.add(new PriceBean("[北京市]快件已从北京集散地发出，准备发往北京市", "2017-05-14 03:15:26"));
        priceList.add(new PriceBean("[北京市]快件已从北京集散地发出，准备发往北京市", "2017-05-14 03:15:26"));
        priceList.add(new PriceBean("[北京市]快件已从北京集散地发出，准备发往北京市", "2017-05-14 03:15:26"));

        // Each PriceBean is drawn with item_postcode, and this activity receives the item click
        // and long click callbacks.
        TimelineAdapter adapter = new TimelineAdapter(this, R.layout.item_postcode, priceList);
        adapter.setOnItemClickListener(this);
        xrvPost.setAdapter(adapter);

        xrvPost.refresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Asks for confirmation before dialing: the dialog text is the prefix plus the current mobile
     * number text, the right button opens the dialer with it, and the left button only closes the
     * dialog.
     */
    @OnClick(R.id.llPostMobilePhone)
    public void btnLlPostMobilePhone(View view) {
        DialogTextViewFragment dialogTextViewFragment = DialogTextViewFragment
                .newInstance("拨打" + tvPostMobilePhone.getText().toString(), getString(R.string.confirm), Color.parseColor("#0076FF"));
        dialogTextViewFragment.setCallback(new DialogTextViewFragment.ButtonCallback() {
            @Override
            public void onRightClick() {
                // The number is read again when the button is clicked, so it reflects the view's
                // text at that moment. ACTION_DIAL opens the dialer with the number filled in but
                // does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPostMobilePhone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {

            }
        });
        // The dialog is shown through the framework fragment manager under the tag "call".
        dialogTextViewFragment.show(getFragmentManager(), "call");
    }

    /**
     * Fills each item_postcode row from a PriceBean. getLxyPrice goes to the time view,
     * getOriPrice goes to the context view, and the row's position picks the dot image.
     */
    public static class TimelineAdapter extends BaseListAdapter<PriceBean> {

        public TimelineAdapter(Context context, int layoutId, List<PriceBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, PriceBean lxyOrderModel, int position) {
            holder.setText(R.id.tvPostTime, lxyOrderModel.getLxyPrice());
            holder.setText(R.id.tvPostContext, lxyOrderModel.getOriPrice());
            ImageView ivStatus = (ImageView) holder.getView(R.id.ivPostDot);
            // Only the row whose position argument is 1 gets the selected dot. For example, with
            // five rows, positions 0, 2, 3 and 4 get the normal dot.
            if (position == 1) {
                ivStatus.setImageResource(R.mipmap.img_timeline_sel);
            } else {
                ivStatus.setImageResource(R.mipmap.img_timeline_nor);
            }
        }

    }
}
