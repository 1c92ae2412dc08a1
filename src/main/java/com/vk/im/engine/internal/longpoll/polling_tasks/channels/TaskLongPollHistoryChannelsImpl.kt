/*
 * Holds only a nested plain Exception subtype; the outer class has no other members.
 */
package com.vk.im.engine.internal.longpoll.polling_tasks.channels

class TaskLongPollHistoryChannelsImpl {
    class LoopedMissedLoaderHistoryChannelsException : Exception()
}
