/*
 * Implements CastManager2 on top of a cast context obtained from the application context and a
 * session held in castSession. The session is read once at construction and is replaced whenever
 * the SessionCallbackHolder connect listener reports onConnected. Every getter and command reads
 * castSession at call time and yields null or false, or does nothing, while it is null. Progress
 * updates fan out from the single castProgressListener to every registered ProgressListener. start
 * needs a session to exist and loads a MediaInfo built by buildMediaInfo.
 */
package ru.ok.android.video.chrome_cast.manager

import android.content.Context
import android.net.Uri

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.b_2
import com.google.android.gms.cast.framework.c_2
import com.google.android.gms.common.images.WebImage

import app.video.tracking.CastLogger

import ru.ok.android.video.chrome_cast.data.CastMediaItem
import ru.ok.android.video.chrome_cast.manager.callback.CastConnectListener
import ru.ok.android.video.chrome_cast.manager.callback.VideoPositionGetter
import ru.ok.android.video.chrome_cast.manager.progress.ProgressListener
import ru.ok.android.video.chrome_cast.session.SessionCallbackHolder

class ChromeCastManager2(context: Context) : CastManager2 {

    /**
     * May be null, and every later use is null-safe, so without a context the manager reports
     * nothing and ignores commands.
     */
    private val castContext = b_2.g(context.applicationContext)

    /**
     * Stays null until a connect callback arrives if no session exists at construction.
     */
    private var castSession: c_2? = castContext?.e()?.e()

    /**
     * Keeps registration order, and setProgressListener removes before adding, so each listener
     * appears at most once.
     */
    private val progressListeners = mutableListOf<ProgressListener>()

    /**
     * Forwards each (progress, total) pair to all registered listeners in list order.
     */
    private val castProgressListener = com.google.android.gms.cast.framework.media.c_2.e_2 { progress, total ->
        progressListeners.forEach { it.onProgressUpdated(progress, total) }
    }

    init {
        // The same listener object is passed to both h and b below.
        val sessionManagerListener = SessionCallbackHolder.getSessionManagerListener(castContext)
        castContext?.e()?.h(
            sessionManagerListener,
            c_2::class.java
        )
        castContext?.e()?.b(
            sessionManagerListener,
            c_2::class.java
        )
        // Keeps castSession current after later connections, so a manager created before
        // connecting does not keep a null session.
        SessionCallbackHolder.addConnectListener(object : CastConnectListener {
            override fun onConnected(castSession: c_2) {
                this@ChromeCastManager2.castSession = castSession
            }
        })
    }

    override val deviceName: String?
        get() = castSession?.o()?.S0()

    override val duration: Long?
        get() = castSession?.p()?.i()?.a1()

    override val position: Long?
        get() = castSession?.p()?.j()?.h1()

    override val volume: Double?
        get() = castSession?.p()?.j()?.i1()

    /**
     * Comparing with true turns a missing session into false instead of null, and the other flags
     * below do the same.
     */
    override val isBuffering: Boolean
        get() = castSession?.p()?.p() == true

    override val isConnected: Boolean
        get() = castSession?.c() == true

    override val isConnecting: Boolean
        get() = castSession?.d() == true

    override val isPaused: Boolean
        get() = castSession?.p()?.s() == true

    override val isPlaying: Boolean
        get() = castSession?.p()?.t() == true

    /**
     * Title, description and image are set only when non-null, so a null field leaves that
     * metadata entry out, and the image string is parsed as a URI.
     */
    private fun buildMediaInfo(item: CastMediaItem): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        item.title?.run {
            movieMetadata.Y0(MediaMetadata.KEY_TITLE, this)
        }
        item.description?.run {
            movieMetadata.Y0(MediaMetadata.KEY_SUBTITLE, this)
        }
        item.image?.run {
            movieMetadata.Q0(WebImage(Uri.parse(this)))
        }

        val streamType = if (item.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED

        return MediaInfo.a_2(item.videoUrl)
            .f(streamType)
            .b(item.contentType)
            .d(movieMetadata)
            .e(item.duration)
            .c(item.customData)
            .a()
    }

    /**
     * Calls O() only when t() is true, the same check isPlaying uses, and returns whether it did,
     * so with no session it returns false.
     */
    override fun pause(): Boolean {
        val client = castSession?.p()

        if (client?.t() == true) {
            client.O()
            return true
        }
        return false
    }

    /**
     * Calls the same O() as pause, but only in a state matching isPaused or isBuffering, and
     * returns false otherwise.
     */
    override fun play(): Boolean {
        val client = castSession?.p()
        if (client?.s() == true || client?.p() == true) {
            client.O()
            return true
        }
        return false
    }

    /**
     * F runs only once the last listener is gone, and removing a listener that was never added
     * still runs this check.
     */
    override fun removeProgressListener(progressListener: ProgressListener) {
        progressListeners.remove(progressListener)
        if (progressListeners.isEmpty()) {
            castSession?.p()?.F(castProgressListener)
        }
    }

    override fun seek(position: Long) {
        castSession?.p()?.J(q9.b_2.a_2()
                .d(position)
                .a()
        )
    }

    /**
     * Removing first avoids a duplicate when a listener is registered again, for example with a
     * new period. The listener is kept even when there is no session, and false is then returned.
     */
    override fun setProgressListener(progressListener: ProgressListener, period: Long): Boolean {
        progressListeners.remove(progressListener)

        progressListeners.add(progressListener)

        castSession?.p()?.let { remoteMediaClient ->
            remoteMediaClient.F(castProgressListener)
            return remoteMediaClient.b(castProgressListener, period)
        }
        return false
    }

    override fun setVolume(volume: Double) {
        castSession?.p()?.L(volume)
    }

    /**
     * Does nothing without a session, and the start position is taken from videoPositionGetter at
     * load time.
     */
    override fun start(mediaItem: CastMediaItem, videoPositionGetter: VideoPositionGetter) {
        val remoteMedia = castSession?.p() ?: return

        remoteMedia.D(object : com.google.android.gms.cast.framework.media.c_2.a_2() {

            override fun onStatusUpdated() {
                // The callback passes itself to P before logging.
                remoteMedia.P(this)

                CastLogger.logCastReady()
            }
        })

        remoteMedia.w(
                MediaLoadRequestData.a_2()
                        .d(buildMediaInfo(mediaItem))
                        .b(true)
                        .c(videoPositionGetter.execute())
                        .a()
        )
    }
}
