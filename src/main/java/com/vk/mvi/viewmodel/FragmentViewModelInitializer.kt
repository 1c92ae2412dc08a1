/*
 * Exposes the fragment's model as a Kotlin property delegate, keyed by the model class's canonical
 * name and fetched even when the fragment is not yet added.
 */
package com.vk.mvi.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.mvi.core.Releasable
import com.vk.mvi.core.Restorable
import kotlin.reflect.KProperty

class FragmentViewModelInitializer<LL : Releasable, State>(
    viewModelClass: Class<LL>,
    fragment: Fragment,
    factory: (Bundle, State) -> LL,
    stateStore: Restorable<State>
) : LifecycleInitializer<LL, State>(
    viewModelClass,
    requireAdded = false,
    fragment,
    factory,
    stateStore
) {
    /**
     * Each read goes through the inherited viewModel getter, so only the first read touches the
     * ViewModelProvider.
     */
    operator fun getValue(ref: Any?, property: KProperty<*>) = viewModel
}
