/*
 * Connects URLConnection traffic to a java.net.CookieManager backed by a PersistentCookieStore.
 * getInstance lazily builds one shared manager. saveCookies passes a response's header fields to
 * the handler, which stores any cookies they set. loadCookies asks the handler for the cookies
 * that match the connection's URL and adds them as request headers. So loadCookies must run before
 * the connection opens, and saveCookies after the response arrives.
 */
package app.ads;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URI;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CookieSyncManager {
    public static volatile CookieSyncManager instance = null;
    public final CookieHandler cookieHandler;

    public CookieSyncManager(CookieManager cookiesManager) {
        this.cookieHandler = cookiesManager;
    }

    public static CookieSyncManager getInstance(Context context) {
        // Reads the volatile field once into a local. The second check, made under the class lock,
        // stops two threads that both saw null from each building a store.
        CookieSyncManager localInstance = instance;
        if (localInstance == null) {
            synchronized (CookieSyncManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    // Uses the application context, so the singleton holds no reference to a
                    // shorter-lived context.
                    CookieStore cookieStore = new ads.display.PersistentCookieStore(context.getApplicationContext());
                    // With a null policy, CookieManager falls back to accepting cookies only from
                    // the original server.
                    CookieManager cookiesManager = new CookieManager(cookieStore, null);
                    localInstance = new CookieSyncManager(cookiesManager);
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    public void saveCookies(URLConnection connection) {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        URI uri = URI.create(connection.getURL().toString());
        // Only failures of the store step are logged and dropped. Exceptions from the header read
        // and URI.create above sit outside the try and reach the caller.
        try {
            cookieHandler.put(uri, headerFields);
        } catch (Throwable th) {
            DebugLog.debug("MyTargetCookieManager: Unable to set cookies from urlconnection - " + th.getMessage());
        }
    }

    public final void applyHeaders(URLConnection urlConnection, Map headers) {
        // The raw map is cast to entries with List<String> values, the shape CookieHandler.get
        // returns. Each value is added as a separate request property under the same key.
        for (Map.Entry<String, List<String>> headerEntry : (Set<Map.Entry<String, List<String>>>) headers.entrySet()) {
            String key = headerEntry.getKey();
            for (String value : headerEntry.getValue()) {
                urlConnection.addRequestProperty(key, value);
            }
        }
    }

    public void loadCookies(URLConnection connection) {
        Map<String, List<String>> header = new HashMap<>();
        URI uri = URI.create(connection.getURL().toString());
        try {
            // An empty request-header map asks only for stored cookies. addRequestProperty throws
            // IllegalStateException once the connection is open, and the catch turns that into a
            // log line.
            applyHeaders(connection, cookieHandler.get(uri, header));
        } catch (Throwable th) {
            DebugLog.debug("MyTargetCookieManager: Unable to set cookies to urlconnection - " + th.getMessage());
        }
    }
}
