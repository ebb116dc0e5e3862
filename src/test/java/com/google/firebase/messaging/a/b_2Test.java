package com.google.firebase.messaging.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class b_2Test {

    @Test
    public void holdsAndEncodesTheEvent() {
        a_2 event = new a_2();
        b_2 message = b_2.b().a(event).a();
        assertSame(event, message.c());
        assertArrayEquals(new byte[] {0x0A, 0x00}, message.a());

        b_2 empty = b_2.b().a();
        assertNull(empty.c());
        assertArrayEquals(new byte[0], empty.a());
    }
}
