package com.lorrara.stubserver;

/** Stand-in (in progress). */
public final class Files {
    static final String[] HOSTS = {};
    void routes(StubServer s) {}
}
