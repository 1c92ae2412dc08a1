package com.vk.tv.features.player.presentation

import app.tv.timeline.TrackListItem
import com.vk.tv.domain.model.media.TvContent
import playback.PlaybackResult

// The inputs a player controller takes from the controls (TvPlayerBaseController.dispatchIntent).

object BackAction : PlayerAction

object ExitAction : PlayerAction

object AuthAction : PlayerAction

object ReloadStreamAction : PlayerAction

object HideControlsKeyAction : PlayerAction

object PauseForOverlayAction : PlayerAction

object OpenSettingsAction : PlayerAction

object CloseSettingsAction : PlayerAction

object CloseMenuAction : PlayerAction

object OpenEpisodesAction : PlayerAction

object FavoriteAction : PlayerAction

object SeekBackwardAction : PlayerAction

object SeekForwardAction : PlayerAction

object SeekBackwardKeyAction : PlayerAction

object SeekForwardKeyAction : PlayerAction

/** Turns the recording of pressed key codes on or off. */
class KeyTrackingAction(val isActive: Boolean) : PlayerAction

class OpenContentAction(val content: TvContent) : PlayerAction

/** A reaction to the content; reaction is whether it is set. */
class ReactionAction(val reaction: Boolean) : PlayerAction

/** isLiked is the like state after the toggle. */
class LikeAction(val isLiked: Boolean) : PlayerAction

/** isSubscribed is the subscription state after the toggle. */
class SubscribeAction(val isSubscribed: Boolean) : PlayerAction

/** A seek to position (ms); step is the seek step of a held key, isCompleted once the key is released. */
class SeekAction(val position: Long, val isCompleted: Boolean, val step: Int) : PlayerAction

class SelectQualityAction(val quality: PlaybackResult) : PlayerAction

class SelectSubtitle(val subtitle: TrackListItem) : PlayerAction

class SelectSettingsItemAction(val item: PlayerControls.Settings.SettingsItem?) : PlayerAction
