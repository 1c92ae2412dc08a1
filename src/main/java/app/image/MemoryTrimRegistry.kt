/*
 * Keeps Fresco MemoryTrimmable objects in a set and turns an Android trim level into a
 * MemoryTrimType for them. A caller passes a ComponentCallbacks2 level to dispatchTrimLevel. A
 * level that maps to a type trims every registered object, and an unmapped level does nothing.
 */
package app.image

import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE
import android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import com.facebook.common.memory.MemoryTrimType.OnAppBackgrounded
import com.facebook.common.memory.MemoryTrimType.OnCloseToDalvikHeapLimit
import com.facebook.common.memory.MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity
import com.facebook.common.memory.MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
import java.util.concurrent.CopyOnWriteArraySet

class MemoryTrimRegistry : MemoryTrimmableRegistry {

    /**
     * The copy-on-write set ignores duplicate registrations. It also lets dispatch iterate a
     * snapshot while other threads register or unregister.
     */
    private val listeners = CopyOnWriteArraySet<MemoryTrimmable>()

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable?) {
        trimmable?.let { listeners.add(it) }
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable?) {
        trimmable?.let { listeners.remove(it) }
    }

    /**
     * COMPLETE and RUNNING_CRITICAL both map to OnCloseToDalvikHeapLimit. For example,
     * TRIM_MEMORY_RUNNING_LOW gives OnSystemLowMemoryWhileAppInForeground, while
     * TRIM_MEMORY_UI_HIDDEN falls to else and gives null.
     */
    private fun Int.toMemoryTrimType(): MemoryTrimType? {
        return when (this) {
            TRIM_MEMORY_COMPLETE -> OnCloseToDalvikHeapLimit
            TRIM_MEMORY_MODERATE -> OnSystemLowMemoryWhileAppInBackgroundLowSeverity
            TRIM_MEMORY_BACKGROUND -> OnAppBackgrounded
            TRIM_MEMORY_RUNNING_CRITICAL -> OnCloseToDalvikHeapLimit
            TRIM_MEMORY_RUNNING_LOW -> OnSystemLowMemoryWhileAppInForeground
            else -> null
        }
    }

    /**
     * A null mapping skips the loop, so no trimmable sees that level.
     */
    fun dispatchTrimLevel(level: Int) {
        level.toMemoryTrimType()?.let { trimType ->
            listeners.forEach { trimmable ->
                trimmable.trim(trimType)
            }
        }
    }
}
