/*
 * Declares a top-level plain Exception subtype with no message or extra state.
 */
package com.vk.im.engine.internal.longpoll.polling_tasks.messages

class LoopedMissedLoaderHistoryMessagesException : Exception()
