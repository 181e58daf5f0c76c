// Starts the stand-in servers on 127.0.0.1: WeatherServer (stands in for the QWeather web API) and
// BackendServer (stands in for the app's backend, the app.network.WeatherApi paths). Data files come
// from stubs/data (relative to the working directory) or the system property "standin.data".
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StandInServers {
    static final Gson GSON = new Gson();

    /** Starts both servers (port 0 = a free port) and returns their ports {weather, backend}. */
    public static int[] start(int weatherPort, int backendPort) throws IOException {
        Path data = Paths.get(System.getProperty("standin.data", "stubs/data"));
        HttpServer weather = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), weatherPort), 0);
        HttpServer backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), backendPort), 0);
        new WeatherServer(weather, data);
        new BackendServer(backend, data);
        weather.start();
        backend.start();
        return new int[]{weather.getAddress().getPort(), backend.getAddress().getPort()};
    }

    public static void main(String[] args) throws IOException {
        int[] ports = start(8801, 8802);
        System.out.println("weather http://127.0.0.1:" + ports[0] + "  backend http://127.0.0.1:" + ports[1] + "/");
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    interface Answer {
        Object of(HttpExchange ex) throws IOException;
    }

    /** Serves path with the JSON of the answer; a failing answer becomes {"code":400,"msg":...}. */
    static void serve(HttpServer server, String path, Answer answer) {
        server.createContext(path, ex -> {
            Object body;
            try {
                body = answer.of(ex);
            } catch (Exception e) {
                body = Map.of("code", 400, "msg", String.valueOf(e));
            }
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
