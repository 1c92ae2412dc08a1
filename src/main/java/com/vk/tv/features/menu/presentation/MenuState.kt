/*
 * Models the menu screen's states: idle, loading or error with a top header, and the main menu
 * with focus, warning and collapse flags.
 */
package com.vk.tv.features.menu.presentation

import app.contracts.State
import tv.menu.TvMenuSection

sealed interface MenuState : State {
  object Idle : MenuState
  data class Error(val topHeader: TvMenuTopHeader) : MenuState
  data class Loading(val topHeader: TvMenuTopHeader) : MenuState
  data class Main(
    val menu: TvMenuSection,
    val focus: MenuPlaceholder?,
    val isWarningVisible: Boolean,
    val uncollapsableSection: Boolean,
  ) : MenuState
}
