/*
 * Keeps a renderer for each created scene so state-thread code can find it and publish to it.
 * createScene and destroy assert the main thread, findScene the state thread. A concurrent map and
 * an atomic flag let these calls interleave. Once destroyed, findScene returns null and new scenes
 * stay untracked.
 */
package com.vk.mvi.core.view

import com.vk.mvi.core.MutableViewScene
import com.vk.mvi.core.SceneBinder
import com.vk.mvi.core.internal.executors.ThreadType
import holder.Holder
import holder.MviState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

public class SceneRegistry {
    private val scenes = ConcurrentHashMap<SceneBinder<*>, SceneRenderer<*>>()
    private val destroyed = AtomicBoolean(false)

    public fun <S: MviState, REACTIONS: Holder<out S>> createScene(
        createReactions: (StateObservers.Builder<S>) -> REACTIONS
    ): SceneBinder<REACTIONS> {
        ThreadType.checker.check(ThreadType.MAIN)

        val builder = StateObservers.Builder<S>()
        // Both lazies share one builder: the holder's reactions add listeners to it, and the state
        // lazy builds the observers from it, each on first access from the state thread.
        val holder = lazy {
            ThreadType.checker.check(ThreadType.STATE)
            createReactions(builder)
        }
        val state = run<Lazy<StateObservers<S>>> {
            lazy {
                ThreadType.checker.check(ThreadType.STATE)
                builder.build()
            }
        }

        val scene = MutableViewScene(MutableViewScene.SceneHolder(state, holder))

        // a destroyed registry does not keep new scenes
        if (destroyed.get()) {
            return scene
        }

        val renderer = SceneRenderer(scene)
        scenes[scene] = renderer
        // re-check in case the registry was destroyed meanwhile
        if (destroyed.get()) {
            // If destroy ran between the first check and the put, its copy may have missed this
            // renderer, so it is unbound here instead.
            renderer.attach()
        }

        return scene
    }

    public fun destroy() {
        ThreadType.checker.check(ThreadType.MAIN)

        // compareAndSet lets only the first call unbind the scenes; any later call does nothing.
        if (destroyed.compareAndSet(false, true)) {
            val scenes2 = this.scenes.values.toList() // copy to avoid comodification
            for (scene in scenes2) { scene.attach() }
        }
    }

    /** Must be called under [ThreadType.STATE] */
    public fun <S: MviState, R: Holder<S>> findScene(scene: SceneBinder<R>): SceneRenderer<S>? {
        ThreadType.checker.check(ThreadType.STATE) // must be update from state thread

        return when {
            destroyed.get() -> null // we cannot render state for destroyed scene
            else -> scenes[scene] as SceneRenderer<S>?
        }
    }
}
