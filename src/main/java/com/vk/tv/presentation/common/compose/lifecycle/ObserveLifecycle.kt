package com.vk.tv.presentation.common.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Calls [onPause] and [onResume] on the pause and resume of [owner], while this stays in composition. */
@Composable
fun ObserveLifecycle(onPause: () -> Unit, onResume: () -> Unit, owner: LifecycleOwner) {
    LifecycleEventEffect(
        { it == Lifecycle.Event.ON_PAUSE || it == Lifecycle.Event.ON_RESUME },
        { if (it == Lifecycle.Event.ON_PAUSE) onPause() else onResume() },
        owner,
    )
}
