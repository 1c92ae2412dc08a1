/*
 * Keeps an in-memory map of DownloadInfo keyed by download.a.a and passes the whole map to every
 * Listener whenever it changes. The map is first filled from the cursor that downloadManager.d()
 * returns. After that, the two callbacks registered on manager keep it current, as does a Poller
 * that rereads manager.f() once a second. Polling runs only while manager.f() is non-empty, and
 * each poll returns early while no listener is registered.
 */
package one.video.exo.offline

import android.content.Context
import f4.c_2
import f4.o_2
import j3.t_2
import m3.n_2
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

internal class DownloadTracker internal constructor(
    context: Context,
    @Suppress("DEPRECATION")
    private val upstreamFactory: androidx.media3.datasource.a_2.a_3,
    manager: o_2,
) {

    /**
     * Only the application context is kept, so the tracker does not hold on to an Activity passed
     * in.
     */
    private val context: Context = context.applicationContext

    interface Listener {
        fun onDownloadsChanged(downloads: Map<String, DownloadInfo>)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val downloads = HashMap<String, DownloadInfo>()
    private val downloadManager = manager.g()

    /**
     * Declared above the init block, as downloads is, because Kotlin runs property initializers
     * and init blocks in textual order, and init both fills downloads and registers callbacks that
     * call poller.
     */
    private val poller = Poller(1000, createPollCallback(manager))

    init {
        manager.e(
            object : o_2.d_2 {
                override fun d(manager: o_2, download: c_2) {
                    downloads.remove(download.a.a)
                    notifyListeners()
                    updatePolling()
                }

                override fun i(manager: o_2, download: c_2, exception: Exception?) {
                    val info = DownloadInfo(download)
                    downloads[download.a.a] = info
                    notifyListeners()
                    updatePolling()
                }

                // Calling start while polling already runs is harmless, since Poller.start cancels
                // pending posts before scheduling again.
                fun updatePolling() {
                    if (manager.f().size > 0) {
                        poller.start()
                    } else {
                        poller.cancel()
                    }
                }
            },
        )

        loadDownloads()
    }

    private fun createPollCallback(manager: o_2): Poller.PollCallback {
        return object : Poller.PollCallback {
            var lastTotal = 0L
            override fun onPoll() {
                if (!hasListeners()) return

                var total = 0L
                for (download in manager.f()) {
                    val info = DownloadInfo(download)
                    downloads[download.a.a] = info
                    total += download.a()
                }

                // A poll notifies only when the summed download.a() values differ from the last
                // poll. lastTotal starts at 0, so a first poll whose total is 0 sends nothing.
                if (lastTotal != total) {
                    lastTotal = total
                    notifyListeners()
                }
            }
        }
    }

    fun getDownload(id: String): t_2? {
        return downloads[id]?.mediaItem
    }

    private fun hasListeners() = listeners.size > 0

    private fun loadDownloads() {
        try {
            downloadManager.d().use { loadedDownloads ->
                while (loadedDownloads.moveToNext()) {
                    val download = loadedDownloads.e0()
                    downloads[download.a.a] = DownloadInfo(download)
                }
            }
        } catch (e: IOException) {
            n_2.i(TAG, "Failed to query downloads", e)
        }
    }

    /**
     * Listeners receive the live HashMap, not a copy, so what they read can change on the next
     * callback or poll.
     */
    private fun notifyListeners() {
        for (listener in listeners) {
            listener.onDownloadsChanged(downloads)
        }
    }

    companion object {
        const val TAG = "DownloadTracker"
    }
}
