package com.google.firebase.messaging.a;

/**
 * The event that b_2 holds. It carries no fields of its own.
 */
public final class a_2 {
}
