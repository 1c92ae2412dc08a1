/*
 * Wraps one scene so the registry can unbind it on the main thread and publish states to it on the
 * state thread.
 */
package com.vk.mvi.core.view

import com.vk.mvi.core.MutableViewScene
import com.vk.mvi.core.internal.executors.ThreadType
import holder.Holder
import holder.MviState

public class SceneRenderer<S: MviState>(
    private val scene: MutableViewScene<S, out Holder<out S>>
) {
    public fun attach() {
        ThreadType.checker.check(ThreadType.MAIN)
        scene.unbind()
    }

    public fun render(state: S) {
        ThreadType.checker.check(ThreadType.STATE)
        scene.publish(state)
    }
}
