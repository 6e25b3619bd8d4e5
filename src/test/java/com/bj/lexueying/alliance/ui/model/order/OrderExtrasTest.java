/*
 * Builds the express screen and the ticket-code dialog directly with Robolectric, without login or
 * network. The express screen lists its timeline and dials the shown courier number only after the
 * confirm dialog's right button is pressed. The ticket-code dialog shows its code as text and as a
 * QR bitmap whose corner pixels are checked.
 */
package com.bj.lexueying.alliance.ui.model.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The express timeline with its courier call, and the ticket code shown as text and QR. */
public class OrderExtrasTest extends AppTestCase {

    @Test
    public void expressTimelineDialsTheCourierAfterConfirm() {
        PostcodeActivity post = Robolectric.buildActivity(PostcodeActivity.class).setup().get();
        // five timeline entries under the list's header row
        assertEquals(5 + 1, ((RecyclerView) post.findViewById(R.id.xrvPost)).getAdapter().getItemCount());
        post.findViewById(R.id.llPostMobilePhone).performClick();
        // The confirm dialog is a fragment shown asynchronously, so the looper is idled before it
        // is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogTextViewFragment ask = (DialogTextViewFragment) post.getFragmentManager().findFragmentByTag("call");
        ask.getDialog().findViewById(R.id.tvDialogRight).performClick();
        Intent dial = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is the phone number exactly as the screen shows it, with the tel: prefix.
        assertEquals("tel:" + ((TextView) post.findViewById(R.id.tvPostMobilePhone)).getText(), dial.getDataString());
    }

    @Test
    public void ticketCodeShowsAsTextAndQr() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The code goes in through newInstance and must come back unchanged in the dialog's text
        // view.
        TicketCodeHintActivity.newInstance("T20261216").show(host.getFragmentManager(), "code");
        shadowOf(Looper.getMainLooper()).idle();
        TicketCodeHintActivity code = (TicketCodeHintActivity) host.getFragmentManager().findFragmentByTag("code");
        assertEquals("T20261216", ((TextView) code.getDialog().findViewById(R.id.tvChangeTicketCode)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.getDialog().findViewById(R.id.iv_order_code)).getDrawable()).getBitmap();
        assertNotNull(qr);
        // a white quiet zone, then the dark finder square of the top left corner
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        int d = 0;
        // Walks the diagonal from the corner to the first black pixel, at most a quarter of the
        // width: for a 400 px image that is pixels 0 to 99. If none of them is black, the walk
        // stops at 100 and the check below fails.
        while (d < qr.getWidth() / 4 && qr.getPixel(d, d) != Color.BLACK) {
            d++;
        }
        assertEquals(Color.BLACK, qr.getPixel(d, d));
    }
}
