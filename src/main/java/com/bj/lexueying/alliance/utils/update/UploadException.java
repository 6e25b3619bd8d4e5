/*
 * Checked exception with a no-argument constructor and a message constructor.
 */
package com.bj.lexueying.alliance.utils.update;

public class UploadException  extends Exception{
    public UploadException() {
        super();
    }

    public UploadException(String message) {
        super(message);
    }
}
