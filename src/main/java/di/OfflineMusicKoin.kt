package di

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import com.vk.core.util.AppContextHolder
import java.io.File
import java.util.concurrent.Executors

/**
 * The offline music graph: the download cache in the app's files (kept until removed) and the
 * manager that downloads tracks into it. One graph per process, made on first use.
 */
class OfflineMusicKoin(context: Context) {

    private val appContext = context.applicationContext

    private val databaseProvider by lazy { StandaloneDatabaseProvider(appContext) }

    val cache: SimpleCache by lazy {
        SimpleCache(File(appContext.filesDir, "offline_music"), NoOpCacheEvictor(), databaseProvider)
    }

    val downloadingManager: DownloadManager by lazy {
        DownloadManager(
            appContext,
            databaseProvider,
            cache,
            DefaultDataSource.Factory(appContext),
            Executors.newSingleThreadExecutor()
        )
    }

    object Holder {
        @Volatile
        private var instance: OfflineMusicKoin? = null

        /** The process's graph, made with the app context when nothing has made it yet. */
        @JvmStatic
        fun restoredInstance(): OfflineMusicKoin =
            instance ?: synchronized(this) {
                instance ?: OfflineMusicKoin(AppContextHolder.appContext).also { instance = it }
            }
    }
}
