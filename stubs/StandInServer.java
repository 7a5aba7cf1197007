import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

/** Stand-in for the app's servers, answering from its data folder: java stubs/StandInServer.java PORT DATA_FOLDER */
public class StandInServer {

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args[1]);
        String base = "http://127.0.0.1:" + args[0] + "/";
        Properties update = new Properties();
        update.load(Files.newBufferedReader(data.resolve("update.properties")));
        List<String> downloads = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/config", ex -> send(ex, "{\"av\":" + update.getProperty("av") + ",\"appUrl\":\"" + base + "aostv.apk\",\"dataUrl\":\"" + base + "channels\"}"));
        server.createContext("/channels", ex -> send(ex, Files.readString(data.resolve("channels.json"))));
        server.createContext("/update.json", ex -> send(ex, "{\"latestVersion\":\"" + update.getProperty("latestVersion") + "\",\"url\":\"" + base + "aostv.apk\"}"));
        server.createContext("/aostv.apk", ex -> send(ex, Files.readString(data.resolve("aostv.apk"))));
        server.createContext("/json", ex -> {
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String answer = "{\"query\":\"" + ip + "\"}";
            for (String line : Files.readAllLines(data.resolve("ip.tsv"))) {
                String[] row = line.split("\t");
                if (ip.startsWith(row[0])) {
                    answer = String.format("{\"query\":\"%s\",\"country\":\"%s\",\"countryCode\":\"%s\",\"regionName\":\"%s\",\"isp\":\"%s\"}", ip, row[1], row[2], row[3], row[4]);
                }
            }
            send(ex, answer);
        });
        server.createContext("/appdownloadhistories", ex -> {
            Headers headers = ex.getRequestHeaders();
            synchronized (downloads) {
                downloads.add(headers.getFirst("device_id") + "\t" + headers.getFirst("ip") + "\t" + headers.getFirst("av"));
                send(ex, String.join("\n", downloads));
            }
        });
        server.start();
    }

    static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
