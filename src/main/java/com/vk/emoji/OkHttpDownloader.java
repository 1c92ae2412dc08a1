/*
 * Picasso downloader that fetches over an OkHttp call factory and maps Picasso's network policy
 * flags onto HTTP cache control. createCache builds a disk cache in a "picasso-cache" folder under
 * the app cache directory, sized from the filesystem, and shutdown closes that cache. Responses
 * with codes of 300 or more become ResponseExceptions.
 */
package com.vk.emoji;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.ResponseBody;

public final class OkHttpDownloader implements Downloader {
    private final okhttp3.Cache cache;
    private final okhttp3.Call.Factory client;

    public OkHttpDownloader(final okhttp3.Call.Factory client,
                            final okhttp3.Cache cache) {
        this.client = client;
        this.cache = cache;
    }

    static okhttp3.Cache createCache(final Context context) {
        final File cacheDir = createCacheDir(context);
        final long size = calculateCacheSize(cacheDir);
        return new okhttp3.Cache(cacheDir, size);
    }

    private static File createCacheDir(final Context context) {
        final File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Takes 2% of the filesystem's total size, since block count times block size is the whole
     * size, clamped to 5 to 10 MiB. For example, 32 GiB clamps to 10 MiB, 200 MiB gives 4 MiB and
     * is raised to 5 MiB, and a StatFs failure keeps 5 MiB.
     */
    private static long calculateCacheSize(final File dir) {
        long size = 5L * 1024L * 1024L;
        try {
            final StatFs statFs = new StatFs(dir.getAbsolutePath());
            final long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            // Target 2% of the total space
            size = available / 50L;
        } catch (final IllegalArgumentException ignored) {
        }

        // Bound inside minimum and maximum
        return Math.max(Math.min(size, 10L * 1024L * 1024L), 5L * 1024L * 1024L);
    }

    @Override
    public Downloader.Response load(final Uri uri, final int networkPolicy) throws IOException {
        final CacheControl cacheControl;

        // With policy 0 no cache control is set, so the normal HTTP caching rules apply.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // Answers from the cache only; OkHttp reports a miss as status 504, which the code
                // check below turns into an exception.
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                final CacheControl.Builder builder = new CacheControl.Builder();

                // The builder flags turn off cache reads or writes when Picasso's policy disallows
                // them.
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }

                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }

                cacheControl = builder.build();
            }
        } else {
            cacheControl = null;
        }

        final Request.Builder request = new Request.Builder().url(uri.toString());

        if (cacheControl != null) {
            request.cacheControl(cacheControl);
        }

        final okhttp3.Response response = client.newCall(request.build()).execute();
        final int code = response.code();
        if (code >= 300) {
            // The body is closed before throwing, so the connection is released.
            response.body().close();
            throw new Downloader.ResponseException(code + " " + response.message(), networkPolicy, code);
        }

        // True whenever OkHttp used a cached response, including one validated against the server.
        final boolean fromCache = response.cacheResponse() != null;

        final ResponseBody responseBody = response.body();
        // The content length may be -1 when the server does not give one.
        return new Downloader.Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        try {
            // Errors while closing are ignored.
            cache.close();
        } catch (final IOException ignored) {
        }
    }
}
