package com.bj.lexueying.alliance.ui.model.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

public class GoodDetailActivityTest extends AppTestCase {

    @Test
    public void homeRowOpensDetail() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t); e.printStackTrace(System.out); });
        Fresco.shutDown();
        Fresco.initialize(RuntimeEnvironment.getApplication(), OkHttpImagePipelineConfigFactory.newBuilder(RuntimeEnvironment.getApplication(), new OkHttpClient())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        loginAs("13800000000");
        final Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.startGoodDetail(main, "101", null);
        final GoodDetailActivity detail = next(main, GoodDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.tvProductTitle) != null
                && ((TextView) detail.findViewById(R.id.tvProductTitle)).length() > 0);
        System.out.println("title " + ((TextView) detail.findViewById(R.id.tvProductTitle)).getText());
        waitUntil(() -> detail.findViewById(R.id.ll_product_comment).getVisibility() == View.VISIBLE);
        System.out.println("comments visible");
        waitUntil(() -> detail.findViewById(R.id.iv_dist2) != null && detail.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        System.out.println("poster composed");
        detail.findViewById(R.id.tv_dist_share).performClick();
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
