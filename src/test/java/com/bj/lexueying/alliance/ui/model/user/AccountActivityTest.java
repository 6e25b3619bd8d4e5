/*
 * Drives AccountActivity with Robolectric without logging in. Each row opens an alert dialog or a
 * popup, the test answers it, and the row's text must show the new value; the photo and phone rows
 * are checked by the intent they start. The helpers idle the main looper so dialogs and popups
 * exist before they are looked up and their effects have landed before assertions.
 */
package com.bj.lexueying.alliance.ui.model.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The legacy account screen edits name, nickname, sex and birthday on screen and opens the phone change. */
public class AccountActivityTest extends AppTestCase {

    private static void click(AccountActivity account, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(AccountActivity account, int id) {
        return ((TextView) account.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the dialog's positive button and idles so the row is updated before the next
     * assertion.
     */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the popup window shown most recently, so it must come after the click that opened it.
     * row serves as both position and id.
     */
    private static void pickRow(int row) {
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        list.performItemClick(null, row, row);
    }

    @Test
    public void editsProfileOnScreen() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(account.getString(R.string.account_manage), text(account, R.id.tvCommonTitle));
        assertEquals("1900-12-01", text(account, R.id.tvUserBirthday));

        click(account, R.id.llUserNike);
        // The nickname dialog's custom view is the EditText itself.
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("小安");
        confirm(edit);
        assertEquals("小安", text(account, R.id.tvUserNike));

        click(account, R.id.llUserSex);
        // Row 1 of the sex popup sets the value to 女.
        pickRow(1);
        assertEquals("女", text(account, R.id.tvUserSex));

        click(account, R.id.llUserBirthday);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        // The picker's fourth child is hidden, so only the year, month and day wheels set the
        // date.
        assertEquals(View.GONE, wheels.getChildAt(3).getVisibility());
        ((NumberPicker) wheels.getChildAt(0)).setValue(1990);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(20);
        confirm(picker);
        // Year 1990, month 5 and day 20 come out as 1990-05-20, so month and day are zero-padded
        // to two digits.
        assertEquals("1990-05-20", text(account, R.id.tvUserBirthday));

        click(account, R.id.sdvUserPhoto);
        pickRow(1);
        Intent gallery = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        click(account, R.id.tvEditPhone);
        Intent change = shadowOf(account).getNextStartedActivity();
        assertEquals(ChangeBindPhoneActivity.class.getName(), change.getComponent().getClassName());
        // The phone change screen receives the current number in the bind_phone_data extra.
        assertEquals("11231233123", change.getStringExtra("bind_phone_data"));
    }
}
