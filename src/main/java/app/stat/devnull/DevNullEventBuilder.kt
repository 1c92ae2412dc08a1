/*
 * Collects optional owner, target and position ids through chained setters and turns them into a
 * DevNullStatEvent with a fixed event key. buildOrNull skips building when no id is set.
 */
package app.stat.devnull

import com.vk.stat.model.DevNullEventKey
import com.vk.stat.scheme.SchemeStat.TypeDevNullItem
import stat.builder.StatEventBuilder
import stat.event.DevNullStatEvent

class DevNullEventBuilder : StatEventBuilder<DevNullStatEvent>() {

    private var ownerId: Int? = null
    private var targetId: Int? = null
    private var position: Int? = null

    fun setOwnerId(ownerId: Int?) = apply { this.ownerId = ownerId }
    fun setPosition(position: Int?) = apply { this.position = position }
    fun setTargetId(targetId: Int?) = apply { this.targetId = targetId }

    /**
     * Example: after only setPosition(3) the builder is not empty, so build() runs. If no setter
     * was called, or every id was set to null, the result is null.
     */
    fun buildOrNull(): DevNullStatEvent? = if (!isEmpty()) build() else null

    private fun isEmpty(): Boolean = ownerId == null && targetId == null && position == null

    /**
     * ownerId is sent as the item's advertisementId, while position and targetId keep their own
     * fields.
     */
    override fun createEvent(): DevNullStatEvent = DevNullStatEvent(
        TypeDevNullItem(
            devNullEventKey = DevNullEventKey.ECOMM_PERF_FTR.key,
            advertisementId = ownerId,
            position = position,
            targetId = targetId
        )
    )
}
