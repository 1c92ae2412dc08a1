/*
 * An abstract HTTP connection that exposes reading the response body; open() wraps a URL in a new
 * UrlHttpRequest.
 */
package live.sollevel.toolkit.http;

import java.io.IOException;

public abstract class HttpConnection {
    public enum Method {
        GET, POST, HEAD;

        /**
         * Builds a new array on each call, so callers may change it without affecting later calls.
         */
        public static Method[] allMethods() {
            return new Method[]{GET, POST, HEAD};
        }
    }

    public abstract String readBody() throws IOException;

    public static HttpRequest open(String url) throws IOException{
        return new UrlHttpRequest(url);
    }
}
