/*
 * Scheduling options for a delayed job. defaultConfig runs at once under the KEEP policy with no
 * network requirement, and it is a static field for Java callers.
 */
package app.fenralor

import com.vk.libdelayedjobs.WorkPolicy

data class DelayedJobConfig(
    val workPolicy: WorkPolicy = WorkPolicy.KEEP,
    val delayMs: Long,
    val isNetworkRequired: Boolean = false
) {
    companion object {

        @JvmField
        val defaultConfig = DelayedJobConfig(
            workPolicy = WorkPolicy.KEEP,
            delayMs = 0L,
            isNetworkRequired = false
        )
    }
}
