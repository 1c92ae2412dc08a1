/*
 * Declares an IOException subtype, visible only within this module, that carries no message.
 */
package com.vk.network.msgpack.internal

import java.io.IOException

internal class LimitException : IOException()
