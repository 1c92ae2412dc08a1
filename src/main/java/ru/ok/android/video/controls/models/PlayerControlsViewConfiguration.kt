/*
 * Picks which controls layout a configurator shows. Each variant's applyTo checks the passed
 * configuration and, when it differs, clears the configurator's root view and inflates its own
 * layout into it. The three objects each map to one fixed layout, while Custom carries any layout
 * resource id. Clearing comes before inflating, so views from the earlier layout never stay beside
 * the new ones.
 */
package ru.ok.android.video.controls.models

import androidx.annotation.LayoutRes
import ru.ok.android.video.controls.R

sealed class PlayerControlsViewConfiguration {
    object FullControls : PlayerControlsViewConfiguration() {
        override fun applyTo(
            configurator: ControlsConfigurator,
            configuration: PlayerControlsViewConfiguration
        ) {
            // When the passed configuration is already this variant, return early so the existing
            // views are kept and not inflated again.
            if (configuration is FullControls) return
            reset(configurator)
            configurator.inflateAndInitLayout(R.layout.one_video_player_controls_view)
        }
    }

    object FinishedState : PlayerControlsViewConfiguration() {
        override fun applyTo(
            configurator: ControlsConfigurator,
            configuration: PlayerControlsViewConfiguration
        ) {
            if (configuration is FinishedState) return
            reset(configurator)
            configurator.inflateAndInitLayout(R.layout.one_video_player_controls_replay_only)
        }
    }

    object AdState : PlayerControlsViewConfiguration() {
        override fun applyTo(
            configurator: ControlsConfigurator,
            configuration: PlayerControlsViewConfiguration
        ) {
            if (configuration is AdState) return
            reset(configurator)
            configurator.inflateAndInitLayout(R.layout.one_video_player_controls_ad)
        }
    }

    data class Custom(@LayoutRes val layoutRes: Int) : PlayerControlsViewConfiguration() {
        override fun applyTo(configurator: ControlsConfigurator, configuration: PlayerControlsViewConfiguration) {
            // Two Custom values match only with the same layoutRes. For example, 5 against 5
            // returns early, while 5 against 6 clears and re-inflates.
            if (configuration is Custom) {
                if (configuration.layoutRes == layoutRes) return
            }

            reset(configurator)
            configurator.inflateAndInitLayout(layoutRes)
        }
    }

    fun reset(configurator: ControlsConfigurator) {
        configurator.currentRootView.removeAllViews()
    }

    abstract fun applyTo(configurator: ControlsConfigurator, configuration: PlayerControlsViewConfiguration)
}
