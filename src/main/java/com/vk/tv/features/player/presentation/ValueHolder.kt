/*
 * Wraps one TrackListItem as a PlayerAction; as a plain class, its instances compare by identity.
 */
package com.vk.tv.features.player.presentation

import app.tv.timeline.TrackListItem

internal class ValueHolder(val value: TrackListItem): PlayerAction
