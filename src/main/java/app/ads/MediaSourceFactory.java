/*
 * Builds a Media3 MediaSource for a URI. An HTTP data source factory whose user agent comes from
 * the context and "myTarget" is wrapped in a DefaultDataSource factory. The URI's inferred content
 * type then chooses between an HLS source and a progressive one.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public abstract class MediaSourceFactory {
    public static MediaSource createSource(Uri uri, Context context) {
        String userAgent = Util.getUserAgent(context, "myTarget");
        DataSource.Factory sourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
        // The default factory serves local and other non-network URIs itself and hands http(s)
        // URIs to the HTTP factory above.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, sourceFactory);

        int type = Util.inferContentType(uri);
        // 2 is Media3's HLS content type, which inferContentType returns for URIs such as ones
        // ending in .m3u8.
        if (type == 2) {
            return new HlsMediaSource.Factory(new DefaultHlsDataSourceFactory(dataSourceFactory)).createMediaSource(MediaItem.fromUri(uri));
        }

        // Every other inferred type falls through to a progressive source, including DASH and
        // SmoothStreaming.
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }
}
