package me.relex.photodraweeview;

import android.view.View;

/**
 * Stand-in for PhotoDraweeView's tap listener (me.relex:photodraweeview), which no registry here
 * serves: told where on the photo a single tap fell, as fractions (0..1) of its width and height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
