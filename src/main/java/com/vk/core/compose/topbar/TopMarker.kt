/*
 * Defines the two markers, a badge and a numeric counter, behind one interface with a single
 * `Content` drawing call. Each is built by a composable `invoke` in its companion, because the
 * constructors are private. That `invoke` remembers one instance per call site and copies the
 * newest arguments into its snapshot state on each call. `Content` reads that state, so it redraws
 * with new values while the same object is kept.
 */
package com.vk.core.compose.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkCounter as VkCounterWithAppearance
import com.vk.core.compose.component.badge
import com.vk.core.compose.component.defaults.BadgeAppearance
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

sealed interface TopMarker {
    @Composable
    fun Content(modifier: Modifier)

    class Badge private constructor(appearance: BadgeAppearance, configuration: SemanticsConfiguration?) : TopMarker {
        // These state holders must be declared before the delegated properties further down,
        // because initializers run in declaration order and the delegates capture them.
        private val appearanceState = mutableStateOf(appearance)
        private val configurationState = mutableStateOf(configuration)

        @Composable
        override fun Content(modifier: Modifier) {
            // The semantics configuration is applied before the 6dp top and end padding. A null
            // configuration is passed through as is.
            badge(
                modifier = modifier.applyConfiguration(configuration)
                    .padding(top = 6.dp, end = 6.dp),
                appearance = appearance,
            )
        }

        var appearance by appearanceState
        var configuration by configurationState

        companion object {
            // The remembered instance is reused and its state updated on every recomposition.
            @Composable
            fun invoke(
                appearance: BadgeAppearance,
                configuration: SemanticsConfiguration? = null
            ): Badge {
                val badge = remember { Badge(appearance, configuration) }
                // Snapshot state compares values structurally, so assigning an equal value does
                // not invalidate `Content`.
                badge.appearance = appearance
                badge.configuration = configuration
                return badge
            }
        }
    }

    class Counter private constructor(
        count: Int,
        appearance: CounterAppearance,
        configuration: SemanticsConfiguration?
    ) : TopMarker {
        private val countState = mutableStateOf(count)
        private val appearanceState = mutableStateOf(appearance)
        private val configurationState = mutableStateOf(configuration)

        @Composable
        override fun Content(modifier: Modifier) {
            val paddedModifier = modifier.applyConfiguration(configuration)
                .padding(top = 2.dp, end = 2.dp)
            // The counter is always drawn at the small size, with 2dp top and end padding, which
            // is tighter than the badge's.
            VkCounterWithAppearance(count, CounterSize.Small, appearance, paddedModifier)
        }

        var count by countState
        var appearance by appearanceState
        var configuration by configurationState

        companion object {
            @Composable
            fun invoke(
                count: Int,
                appearance: CounterAppearance = CounterAppearance.Negative,
                configuration: SemanticsConfiguration? = null
            ): Counter {
                // `remember` has no keys, so the constructor arguments count only on first
                // composition. The three assignments after it keep the instance current. The
                // appearance defaults to `Negative` when the caller omits it.
                val counter = remember { Counter(count, appearance, configuration) }
                counter.count = count
                counter.appearance = appearance
                counter.configuration = configuration
                return counter
            }
        }
    }
}
