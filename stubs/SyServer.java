import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the SDK's server, not rebuilt: `java stubs/SyServer.java PORT FILE` prints each
 * crash report and answers the third-SDK check with FILE's JSON as the SyResp content.
 */
public class SyServer {

    public static void main(String[] args) throws IOException {
        byte[] check = ("{\"content\": " + Files.readString(Path.of(args[1])) + "}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/h5sdk/log/exception", exchange -> {
            System.out.println("crash report: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, "{}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/h5sdk/config/thirdSdkCheck", exchange -> answer(exchange, check));
        server.start();
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
