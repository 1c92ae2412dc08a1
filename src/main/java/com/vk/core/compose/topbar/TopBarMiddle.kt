/*
 * Defines the base for a top bar's middle section. It has a composable Content slot and a fraction
 * value held in mutable state. Nested types supply an empty middle and an abstract wrapper base.
 */
package com.vk.core.compose.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

public abstract class TopBarMiddle {

    public abstract class MiddleWrapper : MiddleBase() {

        public class Factory {
            public companion object
        }

        public companion object
    }

    /**
     * Singleton whose Content emits nothing.
     */
    public object EmptyMiddle : MiddleBase() {

        @Composable
        public override fun Content(modifier: Modifier) {
        }
    }

    /**
     * Each instance owns its own state holder, which starts at 0. Composables that read its value
     * recompose when it is written.
     */
    public val fraction: MutableState<Float> = mutableStateOf(value = 0F)

    @Composable
    public abstract fun Content(modifier: Modifier)
}
