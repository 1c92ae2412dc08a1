/*
 * Lets a fragment hold a Releasable component as a Kotlin `by` delegate. Building and restoring
 * the component with the given factory and state saver are handed to LifecycleInitializer.
 */
package com.vk.mvi.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.mvi.core.Releasable
import com.vk.mvi.core.Restorable
import kotlin.reflect.KProperty

class ComponentDelegate<LL : Releasable, State : Any>(
    componentClass: Class<LL>?,
    fragment: Fragment,
    componentFactory: (Bundle, State?) -> LL,
    stateSaver: Restorable<State?>?
) : LifecycleInitializer<LL, State?>(
    componentClass,
    false,
    fragment,
    componentFactory,
    stateSaver
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): LL {
        // Each read returns the initializer's viewModel, cast unchecked to LL.
        return viewModel as LL
    }
}
