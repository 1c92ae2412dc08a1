/*
 * Sets up the image pipeline once a Provider is installed, and starts that work on the computation
 * pool. Every accessor runs initialize under the same ReentrantLock before it reads from d7.c_2.
 * So a read made before the background job has run does the setup itself, and never sees a partial
 * setup. setProvider must be called before any accessor, because initialize dereferences provider
 * with !!.
 */
package app.image

import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.AppContextHolder
import com.vk.log.L
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object ImagePipelineInitializer {

    /**
     * Volatile so that the pool thread sees a provider set on the caller's thread.
     */
    @Volatile
    private var provider: Provider? = null

    interface Provider {
        val mainConfig: i8.i_2
        val fallbackConfig: i8.i_2
        val nativeFlag: EnabledFlag
    }

    private val lock = ReentrantLock()

    @JvmStatic
    fun initOnBackground() {
        lock.withLock { initialize() }
    }

    val imagePipeline: d7.f_2
        get() = runLocked { d7.c_2.a() }

    val cacheConfig: i8.h_2
        get() = runLocked { d7.c_2.b() }

    val imageCacheConfig: i8.l_2
        get() = runLocked { d7.c_2.c() }

    fun setProvider(provider: Provider) {
        this.provider = provider
        ThreadPools.computationPool.submit { initOnBackground() }
    }

    // Falls back to the non-native config when the native library can't be loaded.
    private fun initialize() {
        if (d7.c_2.d()) return

        val context = AppContextHolder.appContext
        val mainConfig = provider!!.mainConfig

        val extras = if (provider!!.nativeFlag.isEnabled()) {
            d7.b_2.e().g(true).e()
        } else null
        d7.c_2.e(context, mainConfig, extras)

        try {
            ImagePipelineNativeLoader.load()
        } catch (e: UnsatisfiedLinkError) {
            L.w("Couldn't load imagepipeline.so switch off native mode.", e)
            d7.c_2.i()
            // Setup runs again with fallbackConfig and null extras, so the native-flag extras
            // never apply on this path.
            d7.c_2.e(AppContextHolder.appContext, provider!!.fallbackConfig, null)
        }
    }

    val loggerConfig: d7.e_2
        get() = runLocked { d7.c_2.h() }

    private fun <T> runLocked(block: () -> T): T = lock.withLock {
        initialize()
        block()
    }
}
