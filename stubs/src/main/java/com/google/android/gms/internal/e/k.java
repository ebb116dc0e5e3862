// Stand-in for the messaging library's event encoder, which can't be had here. It writes b_2 in
// the protocol buffer wire format.
package com.google.android.gms.internal.e;

import com.google.firebase.messaging.a.b_2;

public final class k {
    /** Field number 1, wire type 2 (length-delimited). */
    private static final byte EVENT_TAG = 1 << 3 | 2;

    public static byte[] a(b_2 message) {
        if (message.c() == null) {
            return new byte[0];
        }
        // a_2 has no fields, so the event is an empty message of length 0.
        return new byte[] {EVENT_TAG, 0};
    }
}
