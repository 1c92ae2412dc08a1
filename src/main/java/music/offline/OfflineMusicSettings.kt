/*
 * Builds offline music support from lazily created singletons: a media cache manager, and an
 * offline listener that depends on it. Offline support counts as available only once networkState
 * has been replaced with something other than Listener.DEFAULT. Each lazy value checks that
 * condition once, on first read, and keeps its result from then on. So networkState, and
 * playerController when offline is available, must be assigned before either value is first read.
 * The mobile-network download preference is stored under one key and passed to the manager as a
 * pair of function references for reading and writing it.
 */
package music.offline

import com.vk.core.concurrent.VkExecutors
import com.vk.core.preference.Preference
import com.vk.core.util.AppContextHolder
import com.vk.imageloader.ImageUrls
import com.vk.music.offline.impl.OfflineMusicManager
import com.vk.music.offline.mediastore.MusicCacheManager
import com.vk.music.subscription.MusicSubscription
import com.vk.music.track.RadioStationRepository
import com.vk.music.track.TrackRepository
import event.listeners.Listener
import listeners.OfflineListener
import loader.MusicLoader
import marker.Marker
import player.PlayerController
import api.radio.RadioStationApi
import api.radio.RadioStationApiFactory

object OfflineMusicSettings {

    private val loader = MusicLoader()
    private val storage: RadioStationApi = RadioStationApiFactory.create()

    /**
     * Returns false when the key has never been written, so mobile-network downloads stay off
     * until a value is saved.
     */
    private fun isMobileNetworkAvailableForOfflineMusic(): Boolean =
        Preference.getPrefs().getBoolean("music_mobile_network_download", false)

    private fun saveMobileNetworkAvailableForOfflineMusic(enabled: Boolean) {
        Preference.getPrefs().edit().putBoolean("music_mobile_network_download", enabled).apply()
    }

    object TrackFactory {
        @JvmStatic
        fun createDefaultTrack(): TrackRepository {
            // Returns a new instance on every call, typed as TrackRepository.
            return RadioStationRepository()
        }
    }

    object OfflineMusicState {
        /**
         * On first access, builds the manager with a callback that invalidates cached images for a
         * URI. When offline support is available at that moment, it also starts a sync on the
         * background executor, so the instance may be returned while the sync is still running.
         */
        val mediaStore: MusicCacheManager by lazy {
            val ms = MusicCacheManager(AppContextHolder.getContext(), { uri ->
                ImageUrls.invalidate(uri)
            })
            if (isOfflineAvailable) {
                VkExecutors.getBackgroundExecutor().execute { ms.sync() }
            }
            ms
        }

        // Without an offline host the no-op default is used; otherwise the manager is created and registered.
        private val offlineSourceLazy: OfflineListener by lazy {
            if (!isOfflineAvailable) OfflineListener.DEFAULT
            else OfflineMusicManager(
                mediaStore.getOfflineMediaStore(),
                networkState,
                playerController,
                OfflineMusicSettings::isMobileNetworkAvailableForOfflineMusic,
                OfflineMusicSettings::saveMobileNetworkAvailableForOfflineMusic
            ).also {
                // Registers once, with whatever networkState holds at first read; replacing
                // networkState later does not move this registration.
                networkState.register(it)
            }
        }

        /**
         * Read only when offlineSourceLazy is built with offline support available; an unassigned
         * lateinit throws at that point.
         */
        lateinit var playerController: PlayerController

        var networkState: Listener = Listener.DEFAULT

        lateinit var subscriptionFactory: (Boolean) -> MusicSubscription

        /**
         * Является ли музыка доступной?
         */
        private val isOfflineAvailable: Boolean
            get() = networkState != Listener.DEFAULT

        /**
         * These three getters return null on every read.
         */
        val audioSource: Marker?
            get() = null

        val downloadState: OfflineStateSource?
            get() = null

        val offlineSource: OfflineSource?
            get() = null
    }

    interface OfflineSource
}
