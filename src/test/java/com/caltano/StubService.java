package com.caltano;

import com.caltano.stubserver.StubServer;

/**
 * Starts the web service stand-in (stubs/server) once per test JVM on a free local port and points the app's
 * base URLs at it through the system property api.host.
 */
public final class StubService {

    private static StubServer server;

    private StubService() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.host", "http://127.0.0.1:" + server.getPort());
        }
        return server;
    }
}
