/*
 * A PlayerAction wrapping a VideoSourceProvider under the field name state.
 */
package com.vk.tv.features.player.presentation

import app.tv.timeline.VideoSourceProvider

class SetDisplayStateAction(
    val state: VideoSourceProvider
): PlayerAction
