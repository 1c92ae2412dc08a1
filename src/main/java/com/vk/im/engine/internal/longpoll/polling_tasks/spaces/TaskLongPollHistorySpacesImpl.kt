package com.vk.im.engine.internal.longpoll.polling_tasks.spaces

/**
 * Holds only a nested plain Exception subtype with no message or extra state.
 */
class TaskLongPollHistorySpacesImpl {
    class LoopedMissedLoaderHistorySpacesException : Exception()
}
