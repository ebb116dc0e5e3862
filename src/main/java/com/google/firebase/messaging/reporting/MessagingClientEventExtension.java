package com.google.firebase.messaging.reporting;

import com.google.firebase.messaging.ProtoEncoderDoNotUse;

/**
 * Holds one value set through the nested builder. The static instance is built with nothing set,
 * so its getMessagingClientEvent() returns null.
 */
public final class MessagingClientEventExtension {
    private final MessagingClientEvent event;
    private static final MessagingClientEventExtension DEFAULT_INSTANCE;
    
    MessagingClientEventExtension(final MessagingClientEvent event) {
        this.event = event;
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    public byte[] toByteArray() {
        return ProtoEncoderDoNotUse.encode(this);
    }
    
    public MessagingClientEvent getMessagingClientEvent() {
        return this.event;
    }
    
    static {
        // Shared default built from an empty builder.
        DEFAULT_INSTANCE = newBuilder().build();
    }
    
    public static final class Builder
    {
        private MessagingClientEvent event;
        
        Builder() {
            this.event = null;
        }
        
        public Builder setMessagingClientEvent(final MessagingClientEvent event) {
            this.event = event;
            return this;
        }
        
        /**
         * Passes whatever was last set, including null when no event was set.
         */
        public MessagingClientEventExtension build() {
            return new MessagingClientEventExtension(this.event);
        }
    }
}
