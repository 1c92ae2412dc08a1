/*
 * Groups three nested plain Exception subtypes, none carrying a message, so callers can tell the
 * cases apart by type alone.
 */
package com.vk.im.engine.internal.longpoll.response_handler

class LongPollLiveEventsHandlerImpl {
    class LoopedMissedLoaderLongPollLiveMessagesException : Exception()

    class LoopedMissedLoaderLongPollLiveChannelsException : Exception()

    class LoopedMissedLoaderLongPollLiveSpacesException : Exception()
}
