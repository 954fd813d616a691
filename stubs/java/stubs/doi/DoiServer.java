package stubs.doi;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the DOI metadata service, which the app does not name. GET /<doi> answers the
 * record of that DOI from the local records below as CSL JSON, or 404 when it has none.
 */
public final class DoiServer implements AutoCloseable {

    // One record a line: the DOI, a tab, its CSL JSON.
    private static final String RECORDS = """
            10.5555/briderio.0001\t{"type":"article-journal","title":"Leitura digital e memória","subtitle":["um estudo com estudantes universitários"],"author":[{"family":"Silva","given":"Ana Maria"},{"family":"Souza","given":"João"}],"container-title":"Revista Brasileira de Educação","publisher":"ANPEd","publisher-place":"Rio de Janeiro","volume":"27","page":"1-20","issued":{"date-parts":[[2022,3]]},"URL":"https://example.org/rbe/0001"}
            10.5555/briderio.0002\t{"type":"book","title":"Metodologia da pesquisa científica","author":[{"family":"Pereira","given":"Carlos"}],"publisher":"Editora Exemplo","publisher-place":"São Paulo","edition":"3","issued":{"date-parts":[[2019]]}}
            """;

    private final HttpServer server;

    private DoiServer(HttpServer server) {
        this.server = server;
    }

    public static DoiServer start() throws IOException {
        JSONObject records = new JSONObject();
        try {
            for (String line : RECORDS.strip().split("\n")) {
                String[] parts = line.strip().split("\t", 2);
                records.put(parts[0], new JSONObject(parts[1]));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String doi = exchange.getRequestURI().getPath().substring(1);
            JSONObject record = records.optJSONObject(doi);
            if (record == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = record.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.citationstyles.csl+json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new DoiServer(server);
    }

    /** http://localhost:PORT, the value for the app's "doi_url" setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Points the app's "doi_url" setting (pdf_prefs) at [url]. */
    public static void pointAppAt(Context context, String url) {
        context.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE).edit().putString("doi_url", url).commit();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
