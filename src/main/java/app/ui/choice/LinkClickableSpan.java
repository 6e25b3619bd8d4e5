/*
 * A span that, when tapped, opens a web detail page for its stored text, titled with the tv_link
 * string.
 */
package app.ui.choice;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.NavigationHelper;

/**
 * 该标签ClickableSpan，可点击高亮显示
 */
public class LinkClickableSpan extends ClickableSpan {

    /**
     * Passed unchanged to startWebDetail on each click.
     */
    private String text;
    private Context context;

    public LinkClickableSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        // The context resolves the title string and starts the page, so it must stay valid while
        // the span can still be clicked.
        NavigationHelper.startWebDetail(context, text, context.getString(R.string.tv_link), true);
    }
}
