package adlog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Replacement for the ad-log service, which can't be had here: a small HTTP server on this machine
 * that takes each GET on the service's path, keeps its decoded query and prints it.
 */
public class AdLogServer {
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final HttpServer server;

    /** Serves the host, port and path of url, an address on this machine. */
    public AdLogServer(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            String event = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
            System.out.println("[ad-log] " + event);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            events.add(event);
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
