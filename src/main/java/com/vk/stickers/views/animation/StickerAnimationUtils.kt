/*
 * Loads animated sticker data by URL and turns it into RLottieDrawable objects, attachment
 * compositions or size info, keeping several in-memory LRU caches in front of a disk store and the
 * network. A URL found in stickerInfos is read from disk through Serializer; otherwise it is
 * downloaded, and storeContent then saves it and records the URL, so later loads of that URL go to
 * disk. Drawables are cached under a key built from the sticker and its render options. Callers
 * that share drawables are expected to pair loadDrawableShared or retain with isReleasable,
 * because the drawable cache recycles an evicted drawable only when no usage count is left for its
 * key.
 */
package com.vk.stickers.views.animation

import android.util.LruCache
import com.vk.common.serialize.Serializer
import com.vk.core.concurrent.ThreadPools
import com.vk.core.network.NetworkManager
import com.vk.core.util.Encoding
import com.vk.core.util.RxFactory
import com.vk.dto.stickers.AnimatedStickerContent
import com.vk.dto.stickers.AnimatedStickerInfo
import com.vk.dto.stickers.StickerItem
import com.vk.rlottie.RLottieDrawable
import composition.Attachment
import composition.AttachmentLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.a_2
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object StickerAnimationUtils {

    /**
     * Each cache uses the default LruCache sizeOf of one per entry, so these limits count entries:
     * 25 compositions, 25 infos and 12 content strings, all keyed by URL.
     */
    private val compositionCache by lazy { LruCache<String, Attachment>(25) }
    private val infoCache by lazy { LruCache<String, AnimatedStickerInfo>(25) }
    private val contentCache by lazy { LruCache<String, String>(12) }

    // How many callers currently use each drawable; checked before a drawable is released
    private val usageCounts = HashMap<String, Int>()

    /**
     * The limit counts drawables, not bytes; eviction goes through entryRemoved in
     * DrawableLruCache, which may recycle the drawable.
     */
    private val drawableCache by lazy {
        DrawableLruCache(30)
    }

    /**
     * Keyed by cacheKey; an entry exists only while a load started by loadDrawableShared is
     * running, so concurrent callers for one key join a single load.
     */
    private val pendingLoads = ConcurrentHashMap<String, a_2<RLottieDrawable>>()

    // Stickers whose content has been stored on disk, by URL
    private val stickerInfos = HashMap<String, AnimatedStickerInfo>()
    private val listUpdated = AtomicBoolean()

    /**
     * Appends "_dark" only for the dark theme, e.g. darkKey("abc", true) gives "abc_dark" and
     * darkKey("abc", false) gives "abc".
     */
    fun darkKey(key: String, isDarkTheme: Boolean): String {
        return "${key}${if (isDarkTheme) "_dark" else ""}"
    }

    /**
     * Every render option is part of the key, so the same sticker at another size or theme is a
     * separate cache entry, e.g. id 42, size 128, true, false, false gives
     * "42_128_true_false_false".
     */
    fun cacheKey(item: StickerItem, size: Int, useCacheIfNeeded: Boolean, limitFps: Boolean, isDarkTheme: Boolean): String {
        return "${item.id}_${size}_${useCacheIfNeeded}_${limitFps}_${isDarkTheme}"
    }

    /**
     * Counts as one release by the caller: it lowers the usage count and reports whether no other
     * users remain.
     */
    fun isReleasable(item: StickerItem, size: Int, useCacheIfNeeded: Boolean, limitFps: Boolean, isDarkTheme: Boolean): Boolean {
        val key = cacheKey(item, size, useCacheIfNeeded, limitFps, isDarkTheme)
        return decrementUsage(key)
    }

    @Synchronized
    fun decrementUsage(key: String): Boolean {
        // A key with no recorded count is treated as releasable, so an extra release never drives
        // the count below zero.
        val current = usageCounts[key] ?: return true
        // The key is removed instead of being stored as zero, e.g. a count of 2 becomes 1 and
        // returns false, then 1 is removed and returns true.
        if (current == 1) {
            usageCounts.remove(key)
            return true
        } else {
            usageCounts[key] = current - 1
            return false
        }
    }

    /**
     * Adds a user for a drawable without loading it; it must be balanced by a later isReleasable
     * call for the same options.
     */
    fun retain(item: StickerItem, size: Int, useCacheIfNeeded: Boolean, limitFps: Boolean, isDarkTheme: Boolean) {
        incrementUsage(cacheKey(item, size, useCacheIfNeeded, limitFps, isDarkTheme))
    }

    @Synchronized
    fun incrementUsage(key: String) {
        val current = usageCounts[key]
        if (current == null) {
            usageCounts[key] = 1
        } else {
            usageCounts[key] = current + 1
        }
    }

    fun isCached(item: StickerItem, size: Int, useCacheIfNeeded: Boolean, limitFps: Boolean, isDarkTheme: Boolean): Boolean {
        val key = cacheKey(item, size, useCacheIfNeeded, limitFps, isDarkTheme)
        return drawableCache[key] != null
    }

    /**
     * Does not change usage counts and does not merge concurrent loads, so two calls for a missing
     * key each build their own drawable and the later put replaces the earlier one in the cache.
     */
    fun loadDrawable(item: StickerItem, size: Int, useCacheIfNeeded: Boolean, limitFps: Boolean, isDarkTheme: Boolean): Observable<RLottieDrawable> {
        val cacheKey = cacheKey(item, size, useCacheIfNeeded, limitFps, isDarkTheme)
        val lottieDrawable = drawableCache[cacheKey]
        if (lottieDrawable != null) return Observable.just(lottieDrawable)
        // Content is fetched by the themed animation URL, but the drawable is built on the IO pool
        // and stored before it reaches the subscriber.
        val rLottieDrawableOb = loadContent(item.getAnimationUrl(isDarkTheme)).observeOn(ThreadPools.IO)
            .map { content -> RLottieDrawable(content, "${item.id}", size, size, useCacheIfNeeded = useCacheIfNeeded, limitFps = limitFps, isDarkTheme = isDarkTheme) }
            .doOnNext { drawableCache.put(cacheKey, it).let { drawableCache.size() } }
        return rLottieDrawableOb
    }

    fun loadDrawableShared(item: StickerItem, size: Int, useCacheIfNeeded: Boolean, limitFps: Boolean, isDarkTheme: Boolean): Observable<RLottieDrawable> {
        val key = cacheKey(item, size, useCacheIfNeeded, limitFps, isDarkTheme)
        // The count goes up before any return, so even a cache hit must be released later through
        // isReleasable or decrementUsage.
        incrementUsage(key)

        // Drawable already cached — return immediately
        drawableCache[key]?.let { return Observable.just(it) }

        // Another caller is already loading this drawable — wait for it
        pendingLoads[key]?.let { return it }

        // We own the load. Create a shared Subject that ALL subscribers join.
        val subject = a_2.r1<RLottieDrawable>()
        // putIfAbsent closes the gap between the check above and this insert: if another thread
        // stored its entry first, that one is returned and this one is dropped unused.
        pendingLoads.putIfAbsent(key, subject)?.let { return it } // Lost race

        // The same object is the observer of the load and the observable handed back, so every
        // caller that got it from pendingLoads receives one result or one error.
        loadDrawable(item, size, useCacheIfNeeded, limitFps, isDarkTheme)
            .doFinally { pendingLoads.remove(key) }  // Drop the pending entry when the load ends
            .subscribe(subject)                       // Forward the result to all waiting subscribers

        return subject
    }

    private fun contentKey(url: String): String {
        return "sticker_content_${url}"
    }

    /**
     * The URL, not cacheKey, is the in-memory key; cacheKey is only passed on to AttachmentLoader.
     */
    fun loadAttachment(url: String, cacheKey: String? = null, skipInMemoryCache: Boolean = false): Observable<Attachment> {
        if (!skipInMemoryCache) {
            val cachedComposition = compositionCache[url]
            if (cachedComposition != null) return Observable.just(cachedComposition)
        }
        if (stickerInfos.containsKey(url)) {
            return loadAttachmentFromDisk(url, cacheKey, skipInMemoryCache)
        } else {
            return loadAttachmentFromNetwork(url, cacheKey, skipInMemoryCache)
        }
    }

    private fun loadAttachmentFromDisk(url: String, cacheKey: String?, skipInMemoryCache: Boolean): Observable<Attachment> {
        return Serializer.read<AnimatedStickerContent>(contentKey(url), false)
            .observeOn(ThreadPools.IO)
            .map { Encoding.encode(it.bytes) }
            .map {
                val composition = AttachmentLoader.loadAnyThrow(it, cacheKey)
                // A failed parse is turned into an error of the stream, so neither the cache nor
                // the subscriber sees a partial result.
                if (composition.error() != null) throw composition.error()!!
                else composition.value()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (!skipInMemoryCache) compositionCache.put(url, it)
            }
    }

    private fun loadAttachmentFromNetwork(url: String, cacheKey: String?, skipInMemoryCache: Boolean): Observable<Attachment> {
        // Download, storing and parsing run in one callable on the IO pool, and the composition is
        // cached only after it is delivered on the main thread.
        return RxFactory.fromCallable {
            val animatedComposition = fetchContentString(url)
            storeContent(url, animatedComposition)
            val composition = AttachmentLoader.loadAnyThrow(animatedComposition, cacheKey)
            if (composition.error() != null) throw composition.error()!!
            else composition.value()
        }.subscribeOn(ThreadPools.IO).observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
            if (!skipInMemoryCache) {
                compositionCache.put(url, it)
            }
        }.toObservable()
    }

    /**
     * Holds the raw sticker JSON text; loadDrawable is its caller here.
     */
    private fun loadContent(url: String, skipInMemoryCache: Boolean = false): Observable<String> {
        if (!skipInMemoryCache) {
            val cached = contentCache[url]
            if (cached != null) return Observable.just(cached)
        }
        if (stickerInfos.containsKey(url)) {
            return loadContentFromDisk(url, skipInMemoryCache)
        } else {
            return loadContentFromNetwork(url, skipInMemoryCache)
        }
    }

    private fun loadContentFromDisk(url: String, skipInMemoryCache: Boolean): Observable<String> {
        return Serializer.read<AnimatedStickerContent>(contentKey(url), false)
            .observeOn(ThreadPools.IO)
            .map {
                // Disk holds the output of Encoding.decode written by storeContent;
                // Encoding.encode is applied to those bytes to get the text back.
                val content = Encoding.encode(it.bytes)
                if (!skipInMemoryCache) {
                    contentCache.put(url, content)
                }
                content
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadContentFromNetwork(url: String, skipInMemoryCache: Boolean): Observable<String> {
        // Unlike the other network paths, this one runs on the NETWORK pool rather than the IO
        // pool.
        return RxFactory.fromCallable {
            val animatedComposition = fetchContentString(url)!!
            storeContent(url, animatedComposition)
            if (!skipInMemoryCache) {
                contentCache.put(url, animatedComposition)
            }
            animatedComposition
        }.subscribeOn(ThreadPools.NETWORK).observeOn(AndroidSchedulers.mainThread()).toObservable()
    }

    /**
     * Runs the call synchronously on the calling thread, so it must only be used from a background
     * scheduler as the callers here do.
     */
    private fun fetchContentString(url: String): String? {
        val request = Request.Builder().url(url).build()
        val call = NetworkManager.getInstance().getClient().newCall(request)
        val response = call.execute()
        // Any status outside the successful range closes the response and throws IOException,
        // which the Rx chains pass on as an error.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Unexpected response code ${response.code}")
        }
        // A missing body yields null.
        return response.body?.string()
    }

    // Saves the downloaded content to disk and records the URL in the stored sticker list
    private fun storeContent(url: String, content: String?) {
        // Fire-and-forget: the write runs on the IO pool and any failure is dropped by the empty
        // error handler, so the load that called it still succeeds.
        Observable.fromCallable { Encoding.decode(content) }
            .subscribeOn(ThreadPools.IO)
            .map { Serializer.write(contentKey(url), AnimatedStickerContent(url, it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The list is rewritten whole only when a new URL is added, so storing the same
                // URL again writes the content but not the list.
                if (!stickerInfos.containsKey(url)) {
                    stickerInfos[url] = AnimatedStickerInfo(url)
                    Serializer.writeList("animated_stickers_list_v21", stickerInfos.values.toList())
                }
            }, { })
    }

    fun loadInfo(url: String, skipInMemoryCache: Boolean = false): Observable<AnimatedStickerInfo> {
        if (!skipInMemoryCache) {
            val cached = infoCache[url]
            if (cached != null) return Observable.just(cached)
        }
        // As with content and attachments, the disk path is chosen only for URLs already recorded
        // by storeContent.
        if (stickerInfos.containsKey(url)) {
            return loadInfoFromDisk(url, skipInMemoryCache)
        } else {
            return loadInfoFromNetwork(url, skipInMemoryCache)
        }
    }

    private fun loadInfoFromDisk(url: String, skipInMemoryCache: Boolean): Observable<AnimatedStickerInfo> {
        // Unlike the network path, this chain does not switch back to the main thread, so infos
        // arrive on the IO pool.
        return Serializer.read<AnimatedStickerContent>(contentKey(url), false)
            .observeOn(ThreadPools.IO)
            .map { Encoding.encode(it.bytes) }
            .flatMap { parseInfoAsync(it, url) }
            .doOnNext { if (!skipInMemoryCache) infoCache.put(url, it) }
    }

    private fun loadInfoFromNetwork(url: String, skipInMemoryCache: Boolean): Observable<AnimatedStickerInfo> {
        return RxFactory.fromCallable {
            val animatedComposition = fetchContentString(url)
            storeContent(url, animatedComposition)
            animatedComposition
        }.subscribeOn(ThreadPools.IO).observeOn(AndroidSchedulers.mainThread()).flatMapObservable { parseInfoAsync(it ?: "", url) }
            .doOnNext { if (!skipInMemoryCache) infoCache.put(url, it) }
    }

    private fun parseInfo(json: String, url: String): AnimatedStickerInfo {
        val root = JSONObject(json)
        // optInt gives 0 when "w" or "h" is absent, so such an info has a width and height of 0
        // instead of failing.
        val w = root.optInt("w")
        val h = root.optInt("h")
        return AnimatedStickerInfo(url, w, h).apply {
            this.json = json
        }
    }

    private fun parseInfoAsync(json: String, url: String): Observable<AnimatedStickerInfo> {
        return Observable.fromCallable { parseInfo(json, url) }.subscribeOn(ThreadPools.IO)
    }

    private class DrawableLruCache(size: Int) : LruCache<String, RLottieDrawable>(size) {
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: RLottieDrawable, newValue: RLottieDrawable?) {
            // Locks the same object as incrementUsage and decrementUsage, so the count is read
            // consistently with their updates.
            synchronized(StickerAnimationUtils) {
                val count = usageCounts[key]
                // A drawable is recycled only when no user is recorded for its key; one still in
                // use is dropped from the cache but left intact. This also runs when put replaces
                // an existing entry.
                if (count == null || count == 0) {
                    oldValue.recycle()
                }
            }
        }
    }
}
