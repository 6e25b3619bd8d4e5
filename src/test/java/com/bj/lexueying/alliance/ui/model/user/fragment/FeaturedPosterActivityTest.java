/*
 * Opens the featured-topic poster screen directly, with a topic that carries only its id, so the
 * screen must fetch everything else itself. For a live topic, the test waits for the title to
 * arrive and then checks the detail, banner counter, product title and poster list. An ended topic
 * must finish the screen, show the ended-status toast and post an event on the RxBus that a
 * listening list can act on.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.EventMessage;
import app.event.RxBus;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Topics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** A topic's poster screen: a live topic shows its products and poster, an ended one closes. */
public class FeaturedPosterActivityTest extends AppTestCase {

    /**
     * Builds the screen with only topicId set on the Topic passed under "data", so every other
     * field shown must come from the screen's own load.
     */
    private static FeaturedPosterActivity open(String topicId) {
        V1Topics.Topic topic = new V1Topics.Topic();
        topic.topicId = topicId;
        Intent intent = new Intent().putExtra("data", topic);
        return Robolectric.buildActivity(FeaturedPosterActivity.class, intent).setup().get();
    }

    private static String text(FeaturedPosterActivity poster, int id) {
        return ((TextView) poster.findViewById(id)).getText().toString();
    }

    @Test
    public void liveTopicShowsProductsAndPoster() throws Exception {
        loginAs("13715000001");
        FeaturedPosterActivity poster = open("t1");
        // The title is polled because it is filled asynchronously; the other fields are expected
        // to be set by the time it appears.
        waitUntil(() -> "亲子周末".equals(text(poster, R.id.tv_featured_title)));
        assertEquals("带孩子去玩的好地方", text(poster, R.id.tv_featured_detail));
        assertEquals("1/2", text(poster, R.id.tv_f_banner_count));
        assertEquals("欢乐谷门票", text(poster, R.id.tv_product_title));
        assertEquals(1, ((LinearLayout) poster.findViewById(R.id.ll_product_poster)).getChildCount());
    }

    @Test
    public void endedTopicClosesAndTellsTheList() throws Exception {
        loginAs("13715000002");
        // The subscription is made before the screen opens so the event sent during its start is
        // captured in events.
        List<Object> events = new ArrayList<>();
        Observable<Object> bus = RxBus.getInstance().observe("event_comment");
        RxBus.getInstance().subscribe(bus, events::add);
        FeaturedPosterActivity poster = open("t2");
        waitUntil(poster::isFinishing);
        assertEquals(poster.getString(R.string.poster_status_4), ShadowToast.getTextOfLatestToast());
        EventMessage event = (EventMessage) events.get(0);
        // Code 10016 with the topicId extra identifies the ended topic to subscribers.
        assertEquals(10016, event.getCode());
        assertEquals("t2", event.getIntent().getStringExtra("topicId"));
    }
}
