/*
 * Builds an ExoPlayer MediaSource for a URI, choosing an HlsMediaSource for HLS content and a
 * progressive source for every other content type, both reading through the same
 * DefaultDataSourceFactory.
 */
package ads.display;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

/**
 * Фабрика источников медиа для ExoPlayer
 */
public class MediaSourceFactory {

    public static MediaSource createMediaSource(Uri uri, Context context) {
        // A new data source factory is built on every call, carrying the user agent from
        // ExoPlayer's Util.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "myTarget"));
        // inferContentType guesses from the URI's path; 2 is ExoPlayer's C.TYPE_HLS, returned for
        // a URL ending in .m3u8, for example.
        switch (Util.inferContentType(uri)) {
            case 2: // HLS
                DefaultHlsDataSourceFactory hlsFactory = new DefaultHlsDataSourceFactory(dataSourceFactory);
                return new HlsMediaSource.Factory(hlsFactory).createMediaSource(MediaItem.fromUri(uri));
            // Every other type, including unrecognised extensions, is loaded as a single
            // progressive stream such as an MP4 file.
            default:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
