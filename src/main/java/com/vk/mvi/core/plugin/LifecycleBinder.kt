/*
 * Exposes a LifecycleOwner and a static subscribe helper that asserts the main thread, then passes
 * that owner and the onChange callback to the given SceneBinder's bind.
 */
package com.vk.mvi.core.plugin

import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.core.SceneBinder
import com.vk.mvi.core.internal.executors.ThreadType
import holder.Holder
import holder.MviState

public interface LifecycleBinder {
    public val lifecycle: LifecycleOwner

    public object BindingHelpers {
        @JvmStatic
        public fun <R: Holder<out MviState>> subscribe(
            lifecycleBinder: LifecycleBinder,
            sceneBinder: SceneBinder<R>,
            onChange: (R) -> Unit
        ) {
            ThreadType.checker.check(ThreadType.MAIN)
            sceneBinder.bind(lifecycleBinder.lifecycle, onChange)
        }
    }
}
