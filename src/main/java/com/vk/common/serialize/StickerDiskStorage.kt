package com.vk.common.serialize

import android.annotation.SuppressLint
import android.content.Context
import com.vk.core.serialize.Serializer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

/**
 * Disk storage of cached objects (stickers and other small caches), kept per app version.
 * initialize is called once at app start: errors of the storage go to errorLogger, and disk work
 * runs on the scheduler that schedulerProvider gives.
 */
@SuppressLint("StaticFieldLeak")
object StickerDiskStorage {

    private var context: Context? = null
    private var versionCode = 0
    private var errorLogger: (Throwable) -> Unit = {}
    private var schedulerProvider: (() -> Scheduler)? = null

    @JvmStatic
    fun initialize(
        context: Context,
        versionCode: Int,
        errorLogger: (Throwable) -> Unit,
        schedulerProvider: () -> Scheduler,
    ) {
        this.context = context.applicationContext ?: context
        this.versionCode = versionCode
        this.errorLogger = errorLogger
        this.schedulerProvider = schedulerProvider
    }

    /**
     * The items saved under [key] by this app version, read on the disk scheduler; an empty list
     * when nothing was saved or the file can't be read (the error goes to errorLogger).
     */
    fun <T : Serializer.StreamParcelable> load(key: String): Observable<List<T>> =
        Observable.fromCallable { read<T>(key) }
            .subscribeOn(scheduler())

    /** Replaces the items saved under [key], written on the disk scheduler. */
    fun <T : Serializer.StreamParcelable> save(key: String, items: List<T>) {
        scheduler().scheduleDirect { write(key, items) }
    }

    /** One stored value, null when nothing is saved. */
    class Entry<T>(val value: T)

    fun <T : Serializer.StreamParcelable> loadList(key: String): Observable<List<T>> = load(key)

    fun <T : Serializer.StreamParcelable> saveList(key: String, items: List<T>) = save(key, items)

    /** The single value saved under [key] by [save]. */
    fun <T : Serializer.StreamParcelable> loadEntry(key: String): Observable<Entry<T?>> =
        load<T>(key).map { Entry(it.firstOrNull()) }

    fun <T : Serializer.StreamParcelable> save(key: String, item: T) = save(key, listOf(item))

    private fun <T : Serializer.StreamParcelable> read(key: String): List<T> {
        val file = file(key) ?: return emptyList()
        if (!file.exists()) return emptyList()
        return try {
            DataInputStream(file.inputStream().buffered()).use { input ->
                Serializer.of(input).readArrayList<T>(javaClass.classLoader) ?: emptyList()
            }
        } catch (e: Exception) {
            errorLogger(e)
            emptyList()
        }
    }

    private fun write(key: String, items: List<Serializer.StreamParcelable>) {
        val file = file(key) ?: return
        try {
            file.parentFile?.mkdirs()
            DataOutputStream(file.outputStream().buffered()).use { output ->
                Serializer.of(output).writeList(items)
            }
        } catch (e: Exception) {
            errorLogger(e)
        }
    }

    /** One file a key, in a folder of this app version, so other versions' files are not read. */
    private fun file(key: String): File? {
        val context = context ?: return null
        return File(File(context.filesDir, "serializer_cache_$versionCode"), key)
    }

    private fun scheduler(): Scheduler = schedulerProvider?.invoke() ?: Schedulers.io()
}
