/*
 * Shows one seat image whose path comes from the "seat_image" extra, under a fixed title. Tapping
 * the image opens ImageViewActivity with a one-item list holding that path, and the back icon
 * closes the screen.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.ui.utils.ImageViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SeatActivity extends AppBaseActivity {

    @BindView(R.id.tvCommonTitle)
    TextView         tvCommonTitle;
    @BindView(R.id.sdvSeat)
    SimpleDraweeView sdvSeat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seat;
    }


    @Override
    protected void initView() {
        super.initView();
        // The title is set in initView, which runs before initData loads the image.
        tvCommonTitle.setText(getString(R.string.seat_img));
    }

    @Override
    protected void initData() {
        super.initData();
        // Without an intent, imagePath stays null and the image view is given a null URI.
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("seat_image");
        }
        sdvSeat.setImageURI(imagePath);
        sdvSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets a list holding only this path, with the same path as the current
                // image, so it opens on this image.
                Intent intent = new Intent(SeatActivity.this, ImageViewActivity.class);
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(imagePath);
                intent.putStringArrayListExtra("image_load_list", arrayList);
                intent.putExtra("image_current_click", imagePath);
                startActivity(intent);
            }
        });
    }

    /**
     * Read from the intent in initData and used again by each click on the image.
     */
    private String imagePath; // 图片路径的地址

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        // Closes only this screen.
        finish();
    }
}
