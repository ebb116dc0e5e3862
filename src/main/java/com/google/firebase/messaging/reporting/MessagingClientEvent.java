package com.google.firebase.messaging.reporting;

/** The event that MessagingClientEventExtension holds, with no fields of its own. */
public final class MessagingClientEvent {
}
