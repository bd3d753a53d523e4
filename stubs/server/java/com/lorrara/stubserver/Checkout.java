package com.lorrara.stubserver;

/** Stand-in (in progress). */
public final class Checkout {
    static final String[] HOSTS = {};
    void routes(StubServer s) {}
}
