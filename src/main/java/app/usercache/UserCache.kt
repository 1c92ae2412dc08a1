package app.usercache

import android.util.LruCache
import app.stickers.store.StickerStoreObserver
import com.vk.dto.common.id.UserId
import device.DeviceInfo
import device.createDeviceInfo
import io.reactivex.rxjava3.subjects.d_2
import io.reactivex.rxjava3.subjects.g_2
import listeners.ListenerFactory
import listeners.ListenerHolder

class UserCache(
    internal val dataSource: StickerStoreObserver,
) {
    /**
     * Each cache holds at most 32 entries; the least recently used entry is evicted first.
     */
    private val firstCache = LruCache<UserId, Any>(32)
    private val secondCache = LruCache<UserId, Any>(32)

    /**
     * Both listener objects receive this instance, so they can reach back into this cache.
     */
    private val listener: ListenerFactory = UserCacheListener(this)

    private val listenerHolder: ListenerHolder = UserCacheListenerHolder(this)

    private val subject: g_2<Any> = d_2.r1<Any>().p1()
    private val resultSubject: g_2<Result<Any>> = d_2.r1<Result<Any>>().p1()
    private val deviceInfo: DeviceInfo = createDeviceInfo()

    companion object Companion
}
