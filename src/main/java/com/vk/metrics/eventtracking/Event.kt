package com.vk.metrics.eventtracking

/**
 * One analytics event: a name with params, sent to the trackers whose ids it lists (to all
 * trackers when the list is empty), as often as its log type allows. A forced event is sent even
 * while tracking is off.
 */
class Event private constructor(
    val name: String,
    val params: Map<String, Any?>,
    val trackers: List<String>,
    private val logType: LogType,
    private val forced: Boolean,
) {

    enum class LogType {
        DEFAULT, ONCE, ONCE_PER_SESSION, ONCE_PER_VERSION, ONCE_PER_DAY
    }

    fun getLogType(): LogType = logType

    fun isForced(): Boolean = forced

    /** True when the event goes to the tracker with this id. */
    fun isFor(trackerId: String): Boolean = trackers.isEmpty() || trackerId in trackers

    override fun toString(): String = "Event(name=$name, params=$params, trackers=$trackers, logType=$logType)"

    class Builder {
        private var name = ""
        private val params = LinkedHashMap<String, Any?>()
        private val trackers = ArrayList<String>()
        private var logType = LogType.DEFAULT
        private var forced = false

        fun setName(name: String) = apply { this.name = name }

        fun name(name: String) = setName(name)

        fun addParam(key: String, value: Any?) = apply { params[key] = value }

        fun setTracker(tracker: String) = apply { trackers.clear(); trackers.add(tracker) }

        fun addTracker(tracker: String) = apply { trackers.add(tracker) }

        fun setTrackers(trackers: List<String>) = apply { this.trackers.clear(); this.trackers.addAll(trackers) }

        fun setLogType(logType: LogType) = apply { this.logType = logType }

        fun setForced(forced: Boolean) = apply { this.forced = forced }

        fun build(): Event = Event(name, params.toMap(), trackers.toList(), logType, forced)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
