package com.valvora.host;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The backend stand-in for tests: one server on a free port for the whole test run, which the
 * app's setting ({@code valvora.server}) points at before any app class reads it.
 */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    public static synchronized String url() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("valvora.server", server.baseUrl());
        }
        return server.baseUrl();
    }

    /** The backend's data (members, SMS codes sent, …). */
    public static Store store() {
        url();
        return server.store();
    }
}
