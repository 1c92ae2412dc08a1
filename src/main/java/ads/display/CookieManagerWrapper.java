/*
 * Keeps cookies between HTTP requests through a process-wide singleton backed by a
 * PersistentCookieStore. getInstance builds it lazily with double-checked locking on the volatile
 * instance field, using the application context. saveCookies hands a response's header fields to
 * the CookieHandler, and loadCookies asks the handler for cookie headers for the connection's URL
 * and adds them as request properties.
 */
package ads.display;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URI;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Обёртка для хранения "кук" между запросами
 */
public final class CookieManagerWrapper {
    public final CookieHandler cookieHandler;
    /**
     * Volatile so the unsynchronized first read in getInstance sees only a fully constructed
     * wrapper.
     */
    public volatile static CookieManagerWrapper instance;

    public CookieManagerWrapper(CookieManager cookieManager) {
        this.cookieHandler = cookieManager;
    }

    public static CookieManagerWrapper getInstance(Context context) {
        CookieManagerWrapper localInstance = instance;
        if (localInstance == null) {
            synchronized (CookieManagerWrapper.class) {
                localInstance = instance;
                if (localInstance == null) {
                    CookieStore store = new PersistentCookieStore(context.getApplicationContext());
                    // A null policy makes java.net.CookieManager fall back to its default,
                    // CookiePolicy.ACCEPT_ORIGINAL_SERVER.
                    CookieManager cm = new CookieManager(store, null);
                    instance = localInstance = new CookieManagerWrapper(cm);
                }
            }
        }
        return localInstance;
    }

    /**
     * Сохранение "кук" из ответа (urlConnection)
     */
    public void saveCookies(URLConnection urlConnection) {
        Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
        URI uri = URI.create(urlConnection.getURL().toString());
        try {
            // Failures from put, such as IOException or a malformed header, are logged and ignored
            // so the response is still usable.
            cookieHandler.put(uri, headerFields);
        } catch (Throwable t) {
            Logger2.logDebug("MyTargetCookieManager: Unable to set cookies from urlconnection - " + t.getMessage());
        }
    }

    public final void applyHeaders(URLConnection urlConnection, Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> headerEntry : headers.entrySet()) {
            String headerName = headerEntry.getKey();
            List<String> values = headerEntry.getValue();
            // addRequestProperty appends rather than replaces, so each value becomes its own
            // header entry and earlier values stay.
            for (String value : values)
                urlConnection.addRequestProperty(headerName, value);
        }
    }

    /**
     * Загрузка "кук" выбранного запроса в urlConnection
     */
    public void loadCookies(URLConnection urlConnection) {
        // The handler gets an empty header map, so the returned Cookie headers come only from the
        // store for this URI.
        Map<String, List<String>> requestHeaders = new HashMap<>();
        URI uri = URI.create(urlConnection.getURL().toString());
        try {
            Map<String, List<String>> headers = cookieHandler.get(uri, requestHeaders);
            // Must run before the connection connects, because request properties can no longer be
            // added afterwards.
            applyHeaders(urlConnection, headers);
        } catch (Throwable t) {
            Logger2.logDebug("MyTargetCookieManager: Unable to set cookies to urlconnection - " + t.getMessage());
        }
    }
}
