/*
 * Loads animated sticker content and turns it into RLottieDrawable instances, with caching at
 * several layers. loadByUrl returns content text from an in-memory url cache, from gzipped disk
 * storage when the url is recorded in animatedStickerInfos, or from the network; a network fetch
 * also compresses the text, writes it to disk and records the url. getAnimation builds a key from
 * the sticker and its render options, counts a reference, and returns a cached drawable, a shared
 * in-flight load, or a new load through loadDrawable. retain and release change the same counts,
 * and the drawable cache recycles a removed drawable only when its key has no count. Work moves
 * between the io or network schedulers and the main thread.
 */
package com.vk.stickers.views.animation

import android.util.LruCache
import animation.RawAnimation
import com.vk.common.serialize.StickerDiskStorage
import com.vk.core.concurrent.ThreadPools
import com.vk.core.network.NetworkManager
import com.vk.core.util.GzipUtils
import com.vk.core.util.NetworkLoader
import com.vk.dto.stickers.AnimatedStickerContent
import com.vk.dto.stickers.AnimatedStickerInfo
import com.vk.dto.stickers.StickerItem
import com.vk.rlottie.RLottieDrawable
import io.reactivex.rxjava3.subjects.a_2
import okhttp3.Request
import okhttp3.ResponseBody
import rx.Observable2
import schedulers.HandlerSchedulers
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object AnimatedStickerCache {
    private val rawCache: LruCache<String, RawAnimation> by lazy { LruCache<String, RawAnimation>(25) }
    private val infoCache: LruCache<String, AnimatedStickerInfo> by lazy { LruCache<String, AnimatedStickerInfo>(25) }
    /**
     * Holds decoded content text per url, at most 12 entries, since LruCache counts each entry as
     * one unless sizeOf is overridden.
     */
    private val urlCache: LruCache<String, String> by lazy { LruCache<String, String>(12) }
    /**
     * Holds the number of holders per drawable key; a key is present only while its count is at
     * least 1, because decrementKey removes it when the count reaches 1.
     */
    private val refCounts = HashMap<String, Int>()

    /**
     * Holds up to 30 drawables; every removal goes through DrawableLruCache.entryRemoved.
     */
    private val drawableCache: DrawableLruCache by lazy { DrawableLruCache(30) }

    // In-flight loads, shared by all callers asking for the same key
    private val pendingLoads = ConcurrentHashMap<String, a_2<RLottieDrawable>>()

    /**
     * Urls whose content downloadAndSave has written to disk; loadByUrl reads from disk instead of
     * the network only for these.
     */
    private val animatedStickerInfos = HashMap<String, AnimatedStickerInfo>()
    private val initialized = AtomicBoolean()

    /**
     * When skipInMemoryCache is true, urlCache is neither read nor written.
     */
    fun loadByUrl(url: String, skipInMemoryCache: Boolean = false): Observable2<String> {
        if (!skipInMemoryCache) {
            val cachedContent = urlCache.get(url)
            if (cachedContent != null) {
                return Observable2.just(cachedContent)
            }
        }

        return if (animatedStickerInfos.containsKey(url)) {
            StickerDiskStorage.read(contentKey(url), false)
                .observeOn(ThreadPools.instance.ioScheduler)
                .map {
                    // downloadAndSave stores the content gzip-compressed, so it is unzipped back
                    // to text here.
                    val string = GzipUtils.gunzipToString(it.bytes)
                    if (!skipInMemoryCache) {
                        urlCache.put(url, string)
                    }
                    string
                }
                .observeOn(HandlerSchedulers.mainThread())
        } else {
            // downloadAndSave starts its own asynchronous compress-and-write, so the returned
            // content does not wait for the disk.
            NetworkLoader.fromCallable {
                val composition = downloadContent(url)
                downloadAndSave(url, composition)
                if (!skipInMemoryCache) {
                    urlCache.put(url, composition)
                }
                composition
            }.subscribeOn(ThreadPools.instance.networkScheduler)
            .observeOn(HandlerSchedulers.mainThread())
            .toObservable()
        }
    }

    fun getAnimation(
        item: StickerItem,
        size: Int,
        useCacheIfNeeded: Boolean,
        limitFps: Boolean,
        isDarkTheme: Boolean
    ): Observable2<RLottieDrawable> {
        val key = key(
            item = item,
            size = size,
            useCacheIfNeeded = useCacheIfNeeded,
            limitFps = limitFps,
            isDarkTheme = isDarkTheme
        )
        // The count goes up before any lookup, so each call, including a cache hit or joining an
        // in-flight load, has to be matched by a release.
        incrementRef(key)

        drawableCache[key]?.let {
            return Observable2.just(it)
        }

        // Fast path only; two callers can both pass this check, and putIfAbsent below settles
        // which one starts the load.
        pendingLoads[key]?.let {
            return it
        }

        val subject = a_2.u1<RLottieDrawable>()
        // Only the caller whose subject was stored starts a load; any other caller returns the
        // subject already stored.
        val existing = pendingLoads.putIfAbsent(key, subject)
        if (existing != null) {
            return existing
        }
    
        // doFinally clears the pending entry on completion, error or disposal, so a request made
        // after a failure starts a new load.
        val upstream = loadDrawable(
            item = item,
            size = size,
            useCacheIfNeeded = useCacheIfNeeded,
            limitFps = limitFps,
            isDarkTheme = isDarkTheme
        ).doFinally { pendingLoads.remove(key) }
        // Subscribing the subject starts the load once, and every caller for this key receives the
        // subject's emissions.
        upstream.subscribe(subject)
        return subject
    }

    private fun loadDrawable(
        item: StickerItem,
        size: Int,
        useCacheIfNeeded: Boolean,
        limitFps: Boolean,
        isDarkTheme: Boolean
    ): Observable2<RLottieDrawable> {
        val key = key(
            item = item,
            size = size,
            useCacheIfNeeded = useCacheIfNeeded,
            limitFps = limitFps,
            isDarkTheme = isDarkTheme
        )

        // Catches a drawable that was cached between getAnimation's check and this call.
        drawableCache[key]?.let {
            return Observable2.just(it)
        }

        return loadByUrl(item.getUrl(isDarkTheme))
            .observeOn(ThreadPools.instance.ioScheduler)
            .map {
                // Built on the io scheduler from the content text; cacheKey uses only the sticker
                // id, while the drawable cache key also includes size and options.
                RLottieDrawable(
                    src = it,
                    cacheKey = item.id.toString(),
                    w = size,
                    h = size,
                    useCacheIfNeeded = useCacheIfNeeded,
                    limitFps = limitFps,
                    isDarkTheme = isDarkTheme
                )
            }
            .observeOn(HandlerSchedulers.mainThread())
            .doOnNext {
                // This runs on the main thread, so entryRemoved runs there too.
                drawableCache.put(key, it)
                drawableCache.size()
            }
    }

    fun isInMemory(
        item: StickerItem,
        size: Int,
        useCacheIfNeeded: Boolean,
        limitFps: Boolean,
        isDarkTheme: Boolean
    ): Boolean {
        val key = key(
            item = item,
            size = size,
            useCacheIfNeeded = useCacheIfNeeded,
            limitFps = limitFps,
            isDarkTheme = isDarkTheme
        )
        // Checks only the drawable cache, not pending loads or urlCache.
        return drawableCache[key] != null
    }

    fun retain(
        item: StickerItem,
        size: Int,
        useCacheIfNeeded: Boolean,
        limitFps: Boolean,
        isDarkTheme: Boolean
    ) {
        // Adds a reference without loading anything; it has to be balanced by release like a
        // getAnimation call.
        incrementRef(
            key(
                item = item,
                size = size,
                useCacheIfNeeded = useCacheIfNeeded,
                limitFps = limitFps,
                isDarkTheme = isDarkTheme
            )
        )
    }

    fun release(
        item: StickerItem,
        size: Int,
        useCacheIfNeeded: Boolean,
        limitFps: Boolean,
        isDarkTheme: Boolean
    ): Boolean {
        // Returns true once no references remain, which includes a key that had no count at all.
        return decrementKey(
            key(
                item = item,
                size = size,
                useCacheIfNeeded = useCacheIfNeeded,
                limitFps = limitFps,
                isDarkTheme = isDarkTheme
            )
        )
    }

    /**
     * For sticker id 42 at size 128 with options true, false, false the key is
     * "42_128_true_false_false", so each size and option combination has its own drawable and its
     * own count.
     */
    private fun key(
        item: StickerItem,
        size: Int,
        useCacheIfNeeded: Boolean,
        limitFps: Boolean,
        isDarkTheme: Boolean
    ) = "${item.id}_${size}_${useCacheIfNeeded}_${limitFps}_${isDarkTheme}"

    private fun incrementRef(key: String) {
        val current = refCounts[key]
        if (current == null) {
            refCounts[key] = 1
        } else {
            refCounts[key] = current + 1
        }
    }

    // Returns true once the last reference to the key has been released
    private fun decrementKey(key: String): Boolean {
        // A key with no count returns true and changes nothing, so extra releases never make a
        // count negative.
        val current = refCounts[key] ?: return true
        return if (current == 1) {
            refCounts.remove(key)
            true
        } else {
            refCounts[key] = current - 1
            false
        }
    }

    // Recycles removed drawables that nobody references anymore
    private class DrawableLruCache(size: Int) : LruCache<String, RLottieDrawable>(size) {
        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: RLottieDrawable,
            newValue: RLottieDrawable?
        ) {
            // LruCache calls this for eviction, for replacement by put and for remove; a drawable
            // whose key still has a count is dropped from the cache without being recycled.
            val refCount = refCounts[key]
            if (refCount == null || refCount == 0) {
                oldValue.recycle()
            }
        }
    }

    private fun downloadAndSave(url: String, content: String?) {
        Observable2.fromCallable {
            // Compression runs on the io scheduler.
            GzipUtils.compress(content)
        }.subscribeOn(ThreadPools.instance.ioScheduler)
            .map {
                val stickerContent = AnimatedStickerContent(url, it)
                // Written under contentKey(url), the same key loadByUrl reads back on the disk
                // path.
                StickerDiskStorage.write(contentKey(url), stickerContent)
            }.observeOn(HandlerSchedulers.mainThread()).subscribe({
                // Runs on the main thread after the write; each newly added url causes the whole
                // info list to be rewritten under STICKER_INFO.
                if (!animatedStickerInfos.containsKey(url)) {
                    animatedStickerInfos.put(url, AnimatedStickerInfo(url))
                    StickerDiskStorage.put(STICKER_INFO, animatedStickerInfos.values.toList())
                }
            }, { })
    }

    private fun downloadContent(url: String): String? {
        val request: Request = Request.Builder().url(url).build()
        val call = NetworkManager.client.okHttpClient().newCall(request).execute()
        // A non-success status closes the response and throws, so the callable in loadByUrl stops
        // before downloadAndSave and urlCache.put.
        if (!call.isSuccessful) {
            call.close()
            throw IOException("Unexpected code ${call.code()}")
        }
        val response: ResponseBody? = call.body()
        // A missing body yields null, which is passed on as the composition.
        return response?.string()
    }

    private fun contentKey(url: String): String {
        // For url "u" this yields "sticker_content_u".
        return CONTENT_CACHE_STYLE + url
    }

    private const val STICKER_INFO = "animated_stickers_list_v21"
    private const val CONTENT_CACHE_STYLE = "sticker_content_"
}
