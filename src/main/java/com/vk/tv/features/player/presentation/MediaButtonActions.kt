package com.vk.tv.features.player.presentation

/** The play/pause button of the controls was pressed. */
object TogglePlayPause : PlayerAction

/** The like button was pressed; isLiked is the state it switches to. */
class ToggleLike(val isLiked: Boolean) : PlayerAction

/** The favorite button was pressed; isFavorite is the state it switches to. */
class ToggleFavorite(val isFavorite: Boolean) : PlayerAction

/** The subscribe button was pressed; isSubscribed is the state it switches to. */
class ToggleSubscription(val isSubscribed: Boolean) : PlayerAction

/** The interactive video's next, previous and restart buttons. */
object InteractiveNext : PlayerAction
object InteractivePrev : PlayerAction
object InteractiveRestart : PlayerAction

/** The bug report button of the controls was pressed. */
object OpenBugreport : PlayerAction
