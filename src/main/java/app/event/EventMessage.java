/*
 * Carries an optional Intent and an int code as one event payload, such as the message
 * RxBus.postCommentEvent dispatches.
 */
package app.event;

import android.content.Intent;

public class EventMessage {
    /**
     * Stays 0 when a constructor without a code is used.
     */
    private int code;
    /**
     * Stays null when built from only a code or with no arguments.
     */
    private Intent intent;

    public EventMessage() {
    }

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(Intent intent) {
        this.intent = intent;
    }

    public EventMessage(Intent intent, int code) {
        this.intent = intent;
        this.code = code;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getCode() {
        return code;
    }
}
