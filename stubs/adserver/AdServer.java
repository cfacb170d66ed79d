// Stand-in for the in-house ad server that the app's AdView fetches its ad from (its own address
// never resolves here). It answers the path AdView asks for with a plain placeholder ad: the
// script that AdView wraps in a page. Start it with
//   java -cp target/classes adserver.AdServer [port]
// and point the app at it with the system property adBaseUrl=http://127.0.0.1:<port>/am.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdServer {

    static final String AD_PATH = "/am/www/delivery/al.php";

    static final String AD = String.join("\n",
            "var ad = document.createElement('div');",
            "ad.style.margin = '24px';",
            "ad.style.padding = '16px';",
            "ad.style.border = '2px solid #1565C0';",
            "ad.style.background = '#E3F2FD';",
            "ad.style.color = '#212121';",
            "ad.style.fontFamily = 'sans-serif';",
            "ad.style.textAlign = 'center';",
            "var title = document.createElement('h3');",
            "title.textContent = 'Placeholder ad';",
            "var text = document.createElement('p');",
            "text.textContent = 'Served by the stand-in ad server on this machine. "
                    + "A real ad would show here.';",
            "ad.appendChild(title);",
            "ad.appendChild(text);",
            "document.body.appendChild(ad);",
            "");

    private final HttpServer server;

    /** Serves on the loopback address; port 0 takes a free port. */
    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(AD_PATH, exchange -> {
            byte[] body = AD.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/javascript");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The value for the app's adBaseUrl setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/am";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("adBaseUrl=" + server.baseUrl());
    }
}
