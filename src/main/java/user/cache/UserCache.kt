/*
 * Holds profile and group LRU caches, serialized Rx subjects for updates, and a UsersApi, and
 * wires a change listener and an event handler back to this instance.
 */
package user.cache

import android.util.LruCache
import app.sticker.cache.StoreCache
import app.users2.UsersApi
import app.users2.UsersApiFactory
import com.vk.dto.common.id.UserId
import events.ChangeListener
import events.EventHandler
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class UserCache(@JvmField val config: StoreCache) {

    /**
     * Holds 32 entries each, evicting the least recently used first.
     */
    @JvmField val profileCache = LruCache<UserId, Any>(32)
    @JvmField val groupCache = LruCache<UserId, Any>(32)
    @JvmField val changeListener: ChangeListener = UserChangeListener(this)
    @JvmField val eventHandler: EventHandler = UserEventHandler(this)
    /**
     * Serialized so onNext may be called from several threads; a PublishSubject delivers only
     * items emitted after subscription.
     */
    @JvmField val updates: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    @JvmField val resultUpdates: Subject<Result<Any>> = PublishSubject.create<Result<Any>>().toSerialized()
    @JvmField val scheduler: UsersApi = UsersApiFactory.create()

    companion object {
    }
}
