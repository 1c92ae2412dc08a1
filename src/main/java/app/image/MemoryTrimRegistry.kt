package app.image

import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE
import android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimType.OnAppBackgrounded
import com.facebook.common.memory.MemoryTrimType.OnCloseToDalvikHeapLimit
import com.facebook.common.memory.MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
import com.facebook.common.memory.MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
import java.util.concurrent.CopyOnWriteArraySet

class MemoryTrimRegistry : u6.c_2 {

    /**
     * Copy-on-write set, so listeners can register while a dispatch is iterating. The same
     * listener is kept only once.
     */
    private val listeners = CopyOnWriteArraySet<u6.b_2>()

    /**
     * Null registrations are ignored.
     */
    override fun a(trimmable: u6.b_2?) {
        trimmable?.let { listeners.add(it) }
    }

    /**
     * COMPLETE and RUNNING_CRITICAL both map to OnCloseToDalvikHeapLimit. Any other level gives
     * null.
     */
    private fun Int.toMemoryTrimType(): MemoryTrimType? {
        return when (this) {
            TRIM_MEMORY_COMPLETE -> OnCloseToDalvikHeapLimit
            TRIM_MEMORY_MODERATE -> OnSystemLowMemoryWhileAppInBackground
            TRIM_MEMORY_BACKGROUND -> OnAppBackgrounded
            TRIM_MEMORY_RUNNING_CRITICAL -> OnCloseToDalvikHeapLimit
            TRIM_MEMORY_RUNNING_LOW -> OnSystemLowMemoryWhileAppInForeground
            else -> null
        }
    }

    /**
     * Levels with no mapping, such as TRIM_MEMORY_UI_HIDDEN, reach no listener.
     */
    fun dispatchTrimLevel(level: Int) {
        level.toMemoryTrimType()?.let { trimType ->
            listeners.forEach { trimmable ->
                trimmable.e(trimType)
            }
        }
    }
}
