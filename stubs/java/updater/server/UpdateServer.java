// Stand-in for the maker's update server (not to be had): a small HTTP server on this machine
// (127.0.0.1) that serves apps from a folder. For an app under key K the folder holds K.apk and
// K.properties (name, prettyName, versionCode, version). GET /info/K answers the version info as
// JSON under VersionInfo's keys, with the download link of the APK; GET /apk/K.apk sends the file.
// Anything missing answers 404. The app finds it through the setting str_updater_url.
package updater.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class UpdateServer implements AutoCloseable {

    private final File folder;
    private final HttpServer server;

    public UpdateServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/info/", this::sendInfo);
        server.createContext("/apk/", this::sendApk);
        server.start();
    }

    private File file(HttpExchange exchange, String prefix, String suffix) {
        String name = exchange.getRequestURI().getPath().substring(prefix.length()) + suffix;
        // only files that lie in the folder itself
        File file = new File(folder, name);
        return name.contains("/") || name.startsWith(".") || !file.isFile() ? null : file;
    }

    private void sendInfo(HttpExchange exchange) throws IOException {
        File props = file(exchange, "/info/", ".properties");
        String key = exchange.getRequestURI().getPath().substring("/info/".length());
        if (props == null || file(exchange, "/info/", ".apk") == null) {
            send(exchange, 404, null);
            return;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(props)) {
            p.load(in);
        }
        JsonObject info = new JsonObject();
        info.addProperty("fs_3q", p.getProperty("name", key));
        info.addProperty("gh_63", p.getProperty("prettyName", key));
        info.addProperty("98_da", key);
        info.addProperty("kg_tf", Integer.parseInt(p.getProperty("versionCode", "1").trim()));
        info.addProperty("3f_ga", p.getProperty("version", ""));
        info.addProperty("1a_uy", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/apk/" + key + ".apk");
        send(exchange, 200, info.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendApk(HttpExchange exchange) throws IOException {
        File apk = file(exchange, "/apk/", "");
        if (apk == null) {
            send(exchange, 404, null);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, apk.length());
        try (InputStream in = new FileInputStream(apk); OutputStream out = exchange.getResponseBody()) {
            in.transferTo(out);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
