/*
 * Subclass of AssetsLoadException that passes the given cause straight to its constructor.
 */
package com.vk.movika.sdk.base.model.exception

class CancelAssetsLoadException(cause: Throwable) : AssetsLoadException(cause)
