/*
 * Holds lazily created singletons behind typed getters: each private Lazy builds its object once,
 * on first read, and the public properties cast those objects to the interfaces callers use. The
 * sticker repository receives the queue sync Lazy itself, not its value, so the subscriber is
 * fetched from Di only when the repository reads it.
 */
package app.di.providers

import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.queue.di.QueueSyncComponent
import com.vk.repository.internal.repos.stickers.StickerRepositoryImpl
import app.community.repository.CommunityUpdater
import app.holder.Injectable
import settings.SettingsComponent
import app.stickers.store.Callback
import app.stickers.store.StickerStore
import app.stickers.store.StickerStoreObserver
import app.syncapi.Subscriber
import app.usercache.UserCache

object ComponentRegistry : Injectable {

    // Все зависимости создаются лениво, при первом обращении к геттеру.

    private val communityUpdaterComponent = lazy { CommunityUpdater() }

    /**
     * Resolved from the component stored under storedContext(); Kotlin's default lazy is
     * synchronized, so concurrent first reads create the subscriber once.
     */
    private val queueSyncComponent = lazy { Di.getComponent(storedContext(), QueueSyncComponent::class.java).subscriber() }
    private val stickerRepositoryComponent = lazy { StickerRepositoryImpl(queueSyncLazy) }

    private val settingsComponent = lazy { SettingsComponent() }

    @Suppress("UNCHECKED_CAST")
    val stickerRepository: StickerStore
        get() = stickerRepositoryComponent.value as StickerStore

    @Suppress("UNCHECKED_CAST")
    val queueSyncLazy: Lazy<Subscriber>
        get() = queueSyncComponent

    @Suppress("UNCHECKED_CAST")
    val serviceComponent: Callback
        get() = communityUpdaterComponent.value as Callback

    @Suppress("UNCHECKED_CAST")
    private val chainComponent = lazy { UserCache(settings) }

    @Suppress("UNCHECKED_CAST")
    val settings: StickerStoreObserver
        get() = settingsComponent.value as StickerStoreObserver
}
