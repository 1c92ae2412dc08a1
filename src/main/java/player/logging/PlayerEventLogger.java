/*
 * Forwards media load completions and load errors to the ReportingListener from BandwidthProviders
 * as request reports. The listener is read on each event, and nothing is sent while enabled is
 * false or no listener is set.
 */
package player.logging;

import android.net.Uri;

import androidx.annotation.Nullable;

import c8.n_2;
import c8.o_2;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

import playback.BandwidthProviders;
import playback.ReportingListener;

public class PlayerEventLogger implements b7.c_2{

    /**
     * Reported as the URL when a load has no Uri; it stays null until setDefaultUrl is called.
     */
    private String defaultUrl;
    public boolean enabled = true;

    @Override
    public void onLoadCompleted(b7.c_2.a_2 eventTime, n_2 loadEventInfo, o_2 mediaLoadData) {
        ReportingListener listener =BandwidthProviders.Companion.getReportingListener();
        // Completed loads pass fields d and c of the load info, a response code of 0 and no error.
        if (enabled && listener != null) listener.onRequest(resolveUrl(loadEventInfo.a.a), loadEventInfo.d, loadEventInfo.c, 0, null, null);
    }

    @Override
    public void onLoadError(b7.c_2.a_2 eventTime, n_2 loadEventInfo, o_2 mediaLoadData, IOException error, boolean wasCanceled) {
        ReportingListener listener =BandwidthProviders.Companion.getReportingListener();
        // Errors report 0 for both counts, along with the HTTP status, or 0 when the error has
        // none.
        if (enabled && listener != null) listener.onRequest(resolveUrl(loadEventInfo.a.a), 0L, 0L, getResponseCode(error), null, error);
    }

    private int getResponseCode(IOException e){
        if (e instanceof HttpDataSource.InvalidResponseCodeException){
            return ((HttpDataSource.InvalidResponseCodeException) e).responseCode;
        }
        return 0;
    }

    private String resolveUrl(@Nullable Uri dataSpec){
        return dataSpec == null ? defaultUrl : dataSpec.toString();
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
}
