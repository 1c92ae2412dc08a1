/*
 * Keeps two 32-entry LRU caches keyed by UserId, along with serialized publish subjects for values
 * and results.
 */
package app.usercache

import android.util.LruCache
import app.stickers.store.StickerStoreObserver
import com.vk.dto.common.id.UserId
import ru.galvivex.core.auth.DeviceInfo
import device.createDeviceInfo
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import listeners.ListenerFactory
import listeners.ListenerHolder

class UserCache(
    internal val dataSource: StickerStoreObserver,
) {
    private val firstCache = LruCache<UserId, Any>(32)
    private val secondCache = LruCache<UserId, Any>(32)

    /**
     * Both helpers receive this while the subjects and deviceInfo below are still unassigned, so
     * their constructors must not use those fields.
     */
    private val listener: ListenerFactory = UserCacheListener(this)

    private val listenerHolder: ListenerHolder = UserCacheListenerHolder(this)

    /**
     * toSerialized lets onNext be called from several threads while subscribers still receive
     * events one at a time.
     */
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    private val resultSubject: Subject<Result<Any>> = PublishSubject.create<Result<Any>>().toSerialized()
    private val deviceInfo: DeviceInfo = createDeviceInfo()

    companion object Companion
}
