/*
 * Models an image load as a closed set of states, where every state except Idle carries the id of
 * the request it describes.
 */
package com.vk.core.compose.image.fresco

sealed interface ImageLoadState {

    object Idle : ImageLoadState

    data class Cancel(
        val id: String
    ) : ImageLoadState

    data class Loading(
        val id: String
    ) : ImageLoadState

    data class Success(
        val id: String,
        val width: Int,
        val height: Int,
    ) : ImageLoadState

    data class Error(
        val id: String,
        val throwable: Throwable?
    ) : ImageLoadState
}
