package attachutils

import com.vk.dto.attaches.Attach
import com.vk.dto.attaches.AttachDeleted

/**
 * Counts attaches of a message by kind for the attach formatters.
 */
object AttachCounter {

    /** Attaches that are instances of attachClass (subclasses count too). */
    fun count(attaches: List<Attach>, attachClass: Class<out Attach>): Int =
        attaches.count { attachClass.isInstance(it) }

    /** True when the list is not empty and every attach in it was deleted. */
    fun isAllDeleted(attaches: List<Attach>): Boolean =
        attaches.isNotEmpty() && attaches.all { it is AttachDeleted }

    /** True when no attach of the list is a deleted one, so each has a formatter of its kind. */
    fun isAllSupported(attaches: List<Attach>): Boolean = attaches.none { it is AttachDeleted }
}
