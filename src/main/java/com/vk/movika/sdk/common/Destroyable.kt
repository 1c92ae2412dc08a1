package com.vk.movika.sdk.common

/**
 * Something that releases what it holds when the player it belongs to is torn down.
 */
interface Destroyable {

    fun destroy()
}
