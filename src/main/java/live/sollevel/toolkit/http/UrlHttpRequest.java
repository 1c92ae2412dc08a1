/*
 * Fetches a URL with a plain GET and returns the whole response body as one UTF-8 string, opening
 * a new connection on each readBody call.
 */
package live.sollevel.toolkit.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A GET of a URL through {@link HttpURLConnection}; the body is read as UTF-8.
 */
public class UrlHttpRequest extends HttpRequest {

    private final String url;

    public UrlHttpRequest(String url) {
        this.url = url;
    }

    @Override
    public String readBody() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(Method.GET.name());
            // An error status makes getInputStream throw an IOException, which reaches the caller
            // in place of a body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Decoding happens only after the whole body is buffered, so a multi-byte
                // character split across two reads stays intact.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs both on success and when any step above throws.
            connection.disconnect();
        }
    }
}
