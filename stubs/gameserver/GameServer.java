// Stands in for the game server: serves the game's JSON files from a folder over HTTP on this
// machine and answers the purchase status POST.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class GameServer {
    private final File mDataDir;
    private HttpServer mServer;

    public GameServer(File dataDir) {
        mDataDir = dataDir;
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String method = exchange.getRequestMethod();
                String path = exchange.getRequestURI().getPath();
                File file = new File(mDataDir, path);
                if ("POST".equals(method) && "/purchase/status".equals(path)) {
                    answer(exchange, 200, "{\"status\":200}".getBytes("UTF-8"));
                } else if ("GET".equals(method) && file.isFile()
                        && file.getCanonicalPath().startsWith(mDataDir.getCanonicalPath() + File.separator)) {
                    answer(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    answer(exchange, 404, "{}".getBytes("UTF-8"));
                }
            }
        });
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the server alone: GameServer [port [data folder]]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/gameserver/data");
        System.out.println("game server on http://127.0.0.1:" + new GameServer(dataDir).start(port));
    }
}
