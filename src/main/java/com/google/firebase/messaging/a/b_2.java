package com.google.firebase.messaging.a;

import com.google.android.gms.internal.e.k;

/**
 * Holds one value set through the nested builder. The static instance is built with nothing set,
 * so its c() returns null.
 */
public final class b_2 {
    private final com.google.firebase.messaging.a.a_2 b;
    private static final b_2 a;
    
    b_2(final com.google.firebase.messaging.a.a_2 b) {
        this.b = b;
    }
    
    public static a_2 b() {
        return new a_2();
    }
    
    public byte[] a() {
        return k.a(this);
    }
    
    public com.google.firebase.messaging.a.a_2 c() {
        return this.b;
    }
    
    static {
        // Shared default built from an empty builder.
        a = b().a();
    }
    
    public static final class a_2
    {
        private com.google.firebase.messaging.a.a_2 a;
        
        a_2() {
            this.a = null;
        }
        
        public a_2 a(final com.google.firebase.messaging.a.a_2 a) {
            this.a = a;
            return this;
        }
        
        /**
         * Passes whatever was last set, including null when a() was never called.
         */
        public b_2 a() {
            return new b_2(this.a);
        }
    }
}
