/*
 * Java serialization does the work. The cookie field is transient, so the private writeObject and
 * readObject hooks are the only data written and read, field by field, and they must keep the same
 * order and types. The instance only carries a cookie between encode or decode and those hooks.
 */
package com.bj.lexueying.alliance.utils.api.cookie.persistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Cookie 与字符串互转，用于存入 SharedPreferences
 * <p>
 * encode serializes the cookie's fields and writes the bytes as a hex string; decode reverses it
 * and gives null for a string it cannot read.
 */
public class SerializableCookie implements Serializable {

    /**
     * This value must stay fixed: strings stored under a different value fail with
     * InvalidClassException, which decode turns into null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Written as -1 for a session cookie, which has no expiry of its own.
     */
    private static final long NON_VALID_EXPIRES_AT = -1L;

    private transient Cookie cookie;

    public String encode(Cookie cookie) {
        this.cookie = cookie;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(this);
            // Closing flushes the buffered stream data, so the bytes are taken only after it.
            objectStream.close();
        } catch (IOException e) {
            return null;
        }
        return toHex(byteStream.toByteArray());
    }

    public Cookie decode(String encodedCookie) {
        try {
            ObjectInputStream objectStream = new ObjectInputStream(new ByteArrayInputStream(fromHex(encodedCookie)));
            // readObject on the stream runs this class's readObject hook on a new instance, and
            // that instance's rebuilt cookie is returned.
            Cookie decoded = ((SerializableCookie) objectStream.readObject()).cookie;
            objectStream.close();
            return decoded;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.persistent() ? cookie.expiresAt() : NON_VALID_EXPIRES_AT);
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder();
        builder.name((String) in.readObject());
        builder.value((String) in.readObject());
        long expiresAt = in.readLong();
        // Without an expiresAt call the builder leaves the cookie as a session cookie, matching
        // the -1 written for it.
        if (expiresAt != NON_VALID_EXPIRES_AT) {
            builder.expiresAt(expiresAt);
        }
        // The domain is held until the host-only flag is read, because that flag chooses between
        // hostOnlyDomain and domain.
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) {
            builder.secure();
        }
        if (in.readBoolean()) {
            builder.httpOnly();
        }
        if (in.readBoolean()) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        cookie = builder.build();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives 0 to 255. Values below 16 get a leading zero so each byte is exactly
            // two digits: 0x0a becomes "0a", not "a".
            int value = b & 0xff;
            if (value < 16) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }

    private static byte[] fromHex(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            // Each pair of digits rebuilds one byte, so "7f" gives (7 << 4) + 15 = 127.
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }
}
