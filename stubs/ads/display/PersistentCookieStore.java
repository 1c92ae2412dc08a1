package ads.display;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Stand-in for the ad SDK's cookie store (an outside SDK that no registry serves): an in-memory
 * java.net store whose cookies are also kept in shared preferences, so they are read back when the
 * store is made again after a restart.
 */
public final class PersistentCookieStore implements CookieStore {
    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences("ad_cookies", Context.MODE_PRIVATE);
        for (Object saved : preferences.getAll().values()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(saved));
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setMaxAge(json.optLong("maxAge", -1));
                cookie.setSecure(json.optBoolean("secure"));
                if (!cookie.hasExpired()) store.add(URI.create(json.getString("uri")), cookie);
            } catch (JSONException | IllegalArgumentException ignored) {
                // An entry that can't be read back is skipped.
            }
        }
    }

    private static String key(URI uri, HttpCookie cookie) {
        return uri + "|" + cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        try {
            JSONObject json = new JSONObject()
                    .put("uri", String.valueOf(uri))
                    .put("name", cookie.getName())
                    .put("value", cookie.getValue())
                    .put("domain", cookie.getDomain())
                    .put("path", cookie.getPath())
                    .put("maxAge", cookie.getMaxAge())
                    .put("secure", cookie.getSecure());
            preferences.edit().putString(key(uri, cookie), json.toString()).apply();
        } catch (JSONException ignored) {
            // Kept in memory only.
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        preferences.edit().remove(key(uri, cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        preferences.edit().clear().apply();
        return store.removeAll();
    }
}
