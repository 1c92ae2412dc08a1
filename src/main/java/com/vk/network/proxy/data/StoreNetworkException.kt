/*
 * Declares a module-internal IllegalStateException subtype that carries no message or cause.
 */
package com.vk.network.proxy.data

internal class StoreNetworkException : IllegalStateException()
