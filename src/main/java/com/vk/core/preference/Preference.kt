package com.vk.core.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Named preference files of the app. Each file is opened once and wrapped in CachingPreferences,
 * whose writes are committed on the executor given by setExecutorProvider. init must run first.
 */
@SuppressLint("StaticFieldLeak")
object Preference {

    private const val DEFAULT_NAME = "default"

    private lateinit var context: Context
    /** The app's start tasks run side by side: a read from one of them waits for init. */
    private val initialized = CountDownLatch(1)
    private var executorProvider: () -> ExecutorService = { fallbackExecutor }
    private val fallbackExecutor by lazy { Executors.newSingleThreadExecutor() }
    private val prefs = ConcurrentHashMap<String, SharedPreferences>()
    private val locks = HashMap<String, ReentrantReadWriteLock>()

    /** Seconds that a read value may be served from memory. */
    private var cacheTimeoutSec = 0

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
        initialized.countDown()
    }

    /** Version code of the installed app, as given at start. */
    @Volatile
    private var appVersionCode = 0

    @JvmStatic
    fun setVersionCode(versionCode: Int) {
        appVersionCode = versionCode
    }

    @JvmStatic
    fun setCacheTimeout(seconds: Int) {
        cacheTimeoutSec = seconds
    }

    @JvmStatic
    fun setExecutorProvider(provider: () -> ExecutorService) {
        executorProvider = provider
    }

    @JvmStatic
    @JvmOverloads
    fun getPrefs(name: String = DEFAULT_NAME): SharedPreferences = prefs.getOrPut(name) {
        initialized.await(10, TimeUnit.SECONDS)
        CachingPreferences(
            context.getSharedPreferences(name, Context.MODE_PRIVATE),
            { executorProvider() },
            locks,
            null
        )
    }

    @JvmStatic
    @JvmOverloads
    fun getPreferences(name: String = DEFAULT_NAME): SharedPreferences = getPrefs(name)

    @JvmStatic
    fun getDefault(): SharedPreferences = getPrefs(DEFAULT_NAME)

    @JvmStatic
    fun getDefaultPreferences(): SharedPreferences = getPrefs(DEFAULT_NAME)

    @JvmStatic
    fun getDefaultPrefs(): SharedPreferences = getPrefs(DEFAULT_NAME)

    @JvmStatic
    @JvmOverloads
    fun getString(file: String, key: String, defValue: String = ""): String =
        getPrefs(file).getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(file: String, key: String, value: String?) =
        getPrefs(file).edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getLong(file: String, key: String, defValue: Long = 0L): Long = getPrefs(file).getLong(key, defValue)

    @JvmStatic
    fun putLong(file: String, key: String, value: Long) = getPrefs(file).edit().putLong(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(file: String, key: String, defValue: Int = 0): Int = getPrefs(file).getInt(key, defValue)

    @JvmStatic
    fun putInt(file: String, key: String, value: Int) = getPrefs(file).edit().putInt(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getBoolean(file: String, key: String, defValue: Boolean = false): Boolean =
        getPrefs(file).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(file: String, key: String, value: Boolean) =
        getPrefs(file).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun remove(file: String, key: String) = getPrefs(file).edit().remove(key).apply()
}
