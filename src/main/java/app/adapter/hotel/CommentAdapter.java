/*
 * Shows hotel reviews, one row per review: an avatar, a nickname, a score whose suffix is drawn
 * smaller, an image grid and a collapsible body text. Tapping an image opens a full-screen viewer
 * at that image. Whether each body is expanded is kept in expandedStates, which is keyed by row
 * position and handed to every ExpandableTextView, so a recycled row shows the flag for its
 * current position. clearExpandedStates empties all of these flags.
 */
package app.adapter.hotel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Comment;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.view.ExpandableTextView;
import com.bj.lexueying.alliance.view.MultiImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

/**
 * 评论
 *
 */
public class CommentAdapter extends BaseListAdapter<V1Comment.CommentBean> {

    /**
     * The flags are keyed by position and not by review, so after the list content changes a
     * review gets the flag of the review that sat at its position before, until
     * clearExpandedStates is called.
     */
    private final SparseBooleanArray expandedStates = new SparseBooleanArray();

    public CommentAdapter(Context context, List<V1Comment.CommentBean> datas) {
        super(context, R.layout.item_hotel_comment, datas);
    }

    @Override
    public void convert(ViewHolder helper, final V1Comment.CommentBean comment, int position) {
        SimpleDraweeView iv_comment_head = (SimpleDraweeView) helper.getView(R.id.iv_comment_head);
        iv_comment_head.setImageURI(comment.avatar);

        helper.setText(R.id.tv_comment_uname, CommonUtils.nullToEmpty(comment.nickname));
        if (!TextUtils.isEmpty(comment.score)) {
            TextView tv = (TextView) helper.getView(R.id.tv_comment_score);
            String score = context.getString(R.string.tv_comment4);
            // For a score of "4.5", the span runs from index 3 to 3 plus the suffix length. Only
            // the appended suffix is drawn at 11 dp, and the number keeps the view's own text
            // size.
            SpannableStringBuilder spannable = new SpannableStringBuilder(comment.score + score);
            spannable.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPixels(context, 11)),
                    comment.score.length(), comment.score.length() + score.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        } else {
            // An empty or null score still writes an empty text, so a recycled row drops the
            // previous review's score.
            helper.setText(R.id.tv_comment_score, "");
        }
        //评论图片
        MultiImageView mil_comment_img = (MultiImageView) helper.getView(R.id.mil_comment_img);
        //设置图片
        mil_comment_img.setStringList(comment.images);
        //图片点击事件监听
        mil_comment_img.setOnItemClickListener(new MultiImageView.ImageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This position is the index of the tapped image inside the grid, not the row
                // position, which it shadows here.
                NavigationHelper.startImageViewer(context, comment.images, position);
            }
        });

        ExpandableTextView tv_comment = (ExpandableTextView) helper.getView(R.id.expand_text_view);
        tv_comment.setContent(CommonUtils.nullToEmpty(comment.content), expandedStates, position);

        //隐藏最后一条间隔线
        // The last row hides its divider line and every other row shows it. The item is compared,
        // as position counts the header row of an XRecyclerView.
        if(comment == datas.get(datas.size() - 1)){
            helper.setVisible(R.id.v_comment,false);
        }else{
            helper.setVisible(R.id.v_comment,true);
        }
    }

    public void clearExpandedStates() {
        if (expandedStates != null) {
            expandedStates.clear();
        }
    }
}
