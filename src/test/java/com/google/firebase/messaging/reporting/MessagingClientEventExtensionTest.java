/*
 * Checks that the builder keeps the very event object given, that an empty event encodes as the
 * field-1 tag 0x0A and length 0, and that an extension with no event encodes to no bytes.
 */
package com.google.firebase.messaging.reporting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MessagingClientEventExtensionTest {

    @Test
    public void holdsAndEncodesTheEvent() {
        MessagingClientEvent event = new MessagingClientEvent();
        MessagingClientEventExtension message = MessagingClientEventExtension.newBuilder().setMessagingClientEvent(event).build();
        assertSame(event, message.getMessagingClientEvent());
        assertArrayEquals(new byte[] {0x0A, 0x00}, message.toByteArray());

        message = MessagingClientEventExtension.newBuilder().build();
        assertNull(message.getMessagingClientEvent());
        assertArrayEquals(new byte[0], message.toByteArray());
    }
}
