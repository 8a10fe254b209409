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

    /** A new, empty service in place of the running one, so that no test sees another's data. */
    public static synchronized StubServer restart() {
        if (server != null) {
            server.stop();
            server = null;
        }
        return start();
    }
}
