package com.vk.core.compose.input

/**
 * Input fields of the design system; [State] picks their border and background.
 */
object InputSelect {

    enum class State {
        Default,
        Error,
        Valid,
        NoBorder
    }
}
