/*
 * Declares a module-internal Exception subtype with no message or extra state.
 */
package com.vk.im.engine.internal.longpoll.polling_tasks.sse

internal class SseInvalidUrlException : Exception()
