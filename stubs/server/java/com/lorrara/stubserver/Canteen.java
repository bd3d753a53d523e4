package com.lorrara.stubserver;

/** Stand-in (in progress). */
public final class Canteen {
    static final String[] HOSTS = {"www.canteen.example"};
    void routes(StubServer s) { s.route(HOSTS, "GET", "/ping/(\\d+)", r -> java.util.Map.of("n", r.id(0) + 1)); }
}
