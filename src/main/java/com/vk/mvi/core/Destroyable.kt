/*
 * Teardown hook that MviFeature extends, so each feature exposes onDestroy.
 */
package com.vk.mvi.core

interface Destroyable {

    fun onDestroy()

}
