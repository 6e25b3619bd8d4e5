/*
 * Builds a simpler user share poster from the item_user_poster layout. It holds only the info
 * text, the background and the code image, with no logo and no Base64 input. Setters ignore null
 * bitmaps. generateBitmap renders the view at the same fixed 750 by 1050 size as ShareView.
 */
package com.bj.lexueying.alliance.ui.model.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.ImageUtils2;

public class UserShareView extends FrameLayout {
    private TextView posterCodeText;
    private ImageView bgImage;
    private ImageView codeImage;

    public UserShareView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View rootView = View.inflate(getContext(), R.layout.item_user_poster, this);
        posterCodeText = rootView.findViewById(R.id.tv_poster_code);
        bgImage = rootView.findViewById(R.id.iv_poster_bg);
        codeImage = rootView.findViewById(R.id.iv_poster_code);
    }


    public void setInfo(String infoString){
        posterCodeText.setText(infoString);
    }

    public Bitmap generateBitmap() {
        return ImageUtils2.captureViewBitmap(this, 750, 1050);
    }


    public void setBgImage(Bitmap bitmap){
        if (bitmap == null){
            return;
        }
        bgImage.setImageBitmap(bitmap);
    }


    /**
     * Fills the code image slot; a null bitmap leaves the current image as it is.
     */
    public void setImage(Bitmap bitmap){
        if (bitmap == null){
            return;
        }
        codeImage.setImageBitmap(bitmap);
    }


    public void release (){
    }
}
