// Stand-in for the messaging library's event encoder, which can't be had here. It writes
// MessagingClientEventExtension in the protocol buffer wire format.
package com.google.firebase.messaging;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

public final class ProtoEncoderDoNotUse {
    /** Field number 1, wire type 2 (length-delimited). */
    private static final byte EVENT_TAG = 1 << 3 | 2;

    public static byte[] encode(MessagingClientEventExtension message) {
        if (message.getMessagingClientEvent() == null) {
            return new byte[0];
        }
        // The event has no fields, so it is an empty message of length 0.
        return new byte[] {EVENT_TAG, 0};
    }
}
