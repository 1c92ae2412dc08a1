package trace

import androidx.core.os.TraceCompat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Marks a layout inflation as an async section of the system trace: [startTrace] opens a
 * section for a layout resource and returns its id, [endTrace] closes it.
 */
object TraceIdProvider {

    private val nextId = AtomicInteger()
    private val names = ConcurrentHashMap<Int, String>()

    @JvmStatic
    fun startTrace(resource: Int): Int {
        val id = nextId.incrementAndGet()
        val name = "inflate:$resource"
        names[id] = name
        TraceCompat.beginAsyncSection(name, id)
        return id
    }

    @JvmStatic
    fun endTrace(id: Int) {
        val name = names.remove(id) ?: return
        TraceCompat.endAsyncSection(name, id)
    }
}
