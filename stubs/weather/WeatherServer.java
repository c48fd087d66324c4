/*
 * Stand-in for the public weather service, which can't be had here: an HTTP server on 127.0.0.1
 * that answers "?q=City,Country" with that city's current weather in the service's JSON form,
 * {"weather":[{"id":501}],"main":{"temp":21.7}}, from the data its caller gives it, and with
 * HTTP 404 and an error answer for a city it does not know.
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeatherServer
{
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    /** Starts serving on 127.0.0.1 at the given port; 0 takes a free one. */
    public WeatherServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Sets the current weather of a "City,Country": degrees Celsius and condition id. */
    public void put(String city, double temp, int conditionId)
    {
        answers.put(city, String.format(Locale.ROOT,
                "{\"weather\":[{\"id\":%d}],\"main\":{\"temp\":%s}}", conditionId, temp));
    }

    /** The address to point the app's "weather.url" setting at. */
    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop()
    {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException
    {
        String city = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&"))
        {
            if (pair.startsWith("q="))
                city = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
        }
        String body = city == null ? null : answers.get(city);
        int status = body == null ? 404 : 200;
        if (body == null)
            body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
