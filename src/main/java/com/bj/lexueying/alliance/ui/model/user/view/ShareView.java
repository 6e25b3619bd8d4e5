/*
 * Builds a share poster from the item_poster layout, which is inflated into this FrameLayout.
 * Callers fill in the info text, background, logo and code image; the code image can be given as a
 * Bitmap or as a Base64 string decoded by ImageUtils2. generateBitmap then renders the view to a
 * 750 by 1050 bitmap, so the setters must be called first. Null, empty or undecodable input leaves
 * the current image unchanged.
 */
package com.bj.lexueying.alliance.ui.model.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.ImageUtils2;

public class ShareView extends FrameLayout {

    private ImageView logoImage;
    private TextView posterCodeText;
    private ImageView codeImage;
    private ImageView bgImage;

    public ShareView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout directly, so findViewById on rootView
        // searches this view's own children.
        View rootView = View.inflate(getContext(), R.layout.item_poster, this);

        posterCodeText = rootView.findViewById(R.id.tv_poster_code);
        bgImage = rootView.findViewById(R.id.iv_dist_bg);
        logoImage = rootView.findViewById(R.id.iv_dist_logo);
        codeImage = rootView.findViewById(R.id.iv_poster_code);
    }


    public void setInfo(String infoString){
        posterCodeText.setText(infoString);
    }

    public void setCodeImage(String imgBase64){
        if (TextUtils.isEmpty(imgBase64)){
            return;
        }
        // If decoding fails and returns null, the method returns and the previous code image stays
        // in place.
        Bitmap bitmap = ImageUtils2.decodeBase64Bitmap(imgBase64);
        if (bitmap == null){
            return;
        }
        codeImage.setImageBitmap(bitmap);
    }


    public void setCodeImage(Bitmap bitmap){
        if (bitmap == null){
            return;
        }
        codeImage.setImageBitmap(bitmap);
    }

    public Bitmap generateBitmap() {
        // The size is fixed at 750 by 1050, whatever size the view has on screen.
        return ImageUtils2.captureViewBitmap(this, 750, 1050);
    }


    public void setBgImage(Bitmap bitmap){
        if (bitmap == null){
            return;
        }
        bgImage.setImageBitmap(bitmap);
    }

    public void setLogoImage(Bitmap bitmap){
        if (bitmap == null){
            return;
        }
        logoImage.setImageBitmap(bitmap);
    }


    public void release (){
    }

    private void recycleImage(ImageView imageView){
        // The cast assumes a BitmapDrawable; any other drawable type would throw
        // ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        if (drawable == null){
            return;
        }

        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null || bitmap.isRecycled()){
            return;
        }

        // Once recycled, the bitmap's pixels are freed, and drawing it again raises an error, so
        // the ImageView must not be shown with it afterwards.
        bitmap.recycle();
    }
}
