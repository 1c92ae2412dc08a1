package com.vk.tv.base.channels

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import androidx.startup.InitializationProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.vk.libdelayedjobs.impl.JobArguments
import com.vk.tv.TvLaunch
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLooper

/**
 * After install the platform asks the app to publish its home-screen channel: the receiver schedules
 * TvHomeChannelJob, which creates the channel and publishes the home content (from the API stand-in)
 * as its programs in the TV provider.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvHomeChannelTest {
    @get:Rule internal val launch = TvLaunch()
    private val server get() = launch.server
    private lateinit var tv: TvProviderStandIn
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        tv = Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)
        // Made at process start on a device (Robolectric makes manifest providers on first use): starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        shadowOf(app.contentResolver).registerOutputStream(TvContract.buildChannelLogoUri(1), ByteArrayOutputStream())
    }

    @Test
    fun initializeProgramsPublishesTheChannelOncePerDay() {
        publish()
        val channel = tv.channels.values.single()
        assertEquals(TvChannelPublisher.DEFAULT_CHANNEL_ID, channel.getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID))
        assertEquals("examplevideo://video/main", channel.getAsString(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI))
        assertEquals("Home videos", channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME))
        val programs = tv.programs.values.toList()
        // The home content (the catalog's newest videos), ten at most, each opening its video.
        val newest = programs.single { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) == "Spring meadow" }
        assertTrue(programs.size <= 10 && programs.any { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) == "Waterfalls" })
        assertEquals("examplevideo://video/video-10_12", newest.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI))
        assertEquals(channel.getAsLong(TvContract.Channels._ID), newest.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))

        // Within a day of the last publication the job leaves the channel as it is.
        publish()
        assertEquals(1, server.calls.count { it == "catalog.getVideoSearchSmartTv" })
        assertEquals(programs, tv.programs.values.toList())
    }

    /** The platform's broadcast; the receiver enqueues the job for WorkManager, which runs it as JobWorker does. */
    private fun publish() {
        app.sendBroadcast(Intent("android.media.tv.action.INITIALIZE_PROGRAMS").setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
        val work = WorkManager.getInstance(app)
        val enqueued = (0 until 100).any {
            val infos = work.getWorkInfosForUniqueWork(TvHomeChannelJob.TV_CHANNEL_JOB_ID).get()
            infos.any { it.state == WorkInfo.State.ENQUEUED && it.constraints.requiredNetworkType == NetworkType.CONNECTED }
                .also { if (!it) Thread.sleep(50) }
        }
        assertTrue(enqueued)
        // The job as JobWorker rebuilds it from its class name and arguments once the network is up.
        TvHomeChannelJob(JobArguments()).onExecute(app)
    }

    /** Stands in for the platform's TV provider: channels and preview programs kept in memory. */
    class TvProviderStandIn : ContentProvider() {
        val channels = sortedMapOf<Long, ContentValues>()
        val programs = sortedMapOf<Long, ContentValues>()

        private fun table(uri: Uri) = if (uri.pathSegments[0] == "channel") channels else programs

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val rows = table(uri)
            val id = values!!.getAsLong("_id") ?: ((rows.keys.maxOrNull() ?: 0L) + 1)
            rows[id] = ContentValues(values).apply { put("_id", id) }
            return ContentUris.withAppendedId(uri, id)
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(projection ?: arrayOf("_id", "content_id")).apply {
                val channel = uri.getQueryParameter("channel")
                table(uri).values.filter { channel == null || it.getAsString("channel_id") == channel }
                    .forEach { row -> addRow(columnNames.map { row.get(it) }) }
            }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            val row = table(uri)[ContentUris.parseId(uri)] ?: return 0
            row.putAll(values)
            return 1
        }

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
            if (table(uri).remove(ContentUris.parseId(uri)) != null) 1 else 0
    }
}
