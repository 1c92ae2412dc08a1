/*
 * Builds three nested contexts per fragment and caches them in the fragment's own DiViewModel
 * slots: the view context in fragmentContext, the main fragment context in activityContext and the
 * primary one in primaryContext. Each is created on first call and reused until its end: the view
 * context is destroyed when the fragment's view lifecycle ends, the main one in the fragment's
 * onDestroy, the primary one in the view model's onCleared. Nested fragments take their parents
 * from the parent fragment, top-level ones from the activity.
 */
package com.vk.di.context

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.vk.di.component.FragmentDiComponent
import com.vk.di.component.FragmentRetainedDiComponent
import com.vk.di.component.FragmentViewDiComponent

internal val fragmentViewTypes = listOf(FragmentViewDiComponent::class)
internal val fragmentActivityTypes = listOf(FragmentDiComponent::class)
internal val fragmentPrimaryTypes = listOf(FragmentRetainedDiComponent::class)

// уникальный контекст для View фрагмента
internal fun fragmentViewContext(fragment: Fragment, factory: DiContextFactory): DiContext {
    val viewModel = ViewModelProvider(fragment, DiViewModelFactory.instance).get(DiViewModel::class.java)
    val context = viewModel.fragmentContext
    if (context == null) {
        viewModel.fragmentContext = factory.createContext(
            parents = listOf(
                DiContextProvider.getFragmentContext(fragment)
            ),
            componentTypes = fragmentViewTypes
        )
        // viewLifecycleOwner throws when the fragment has no view, so this must run while the view
        // exists; clearing the slot lets the next view get a fresh context.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewModel.fragmentContext!!.destroy()
                viewModel.fragmentContext = null
            }
        })
    }
    return viewModel.fragmentContext!!
}

// основной контекст фрагмента (общий как с View фрагмента так и child'ами)
internal fun fragmentActivityContext(fragment: Fragment, factory: DiContextFactory): DiContext {
    val viewModel = ViewModelProvider(fragment, DiViewModelFactory.instance).get(DiViewModel::class.java)
    val context = viewModel.activityContext
    if (context == null) {
        // Two parents: the parent fragment's context, or the activity context for a top-level
        // fragment, and this fragment's own parent-fragment context, so lookups search both
        // branches.
        viewModel.activityContext = factory.createContext(
            parents = listOf(
                fragment.parentFragment?.let {
                    DiContextProvider.getFragmentContext(it)
                } ?: run {
                    DiContextProvider.getActivityContext(fragment.requireActivity())
                },
                DiContextProvider.getParentFragmentContext(fragment)
            ),
            componentTypes = fragmentActivityTypes
        )
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewModel.activityContext!!.destroy()
                viewModel.activityContext = null
            }
        })
    }
    return viewModel.activityContext!!
}

// контекст фрагмента-хозяина для получения предыдущих контекстов фрагментов или активити
internal fun fragmentPrimaryContext(fragment: Fragment, factory: DiContextFactory): DiContext {
    val viewModel = ViewModelProvider(fragment, DiViewModelFactory.instance).get(DiViewModel::class.java)
    val context = viewModel.primaryContext
    if (context == null) {
        viewModel.primaryContext = factory.createContext(
            parents = listOf(
                fragment.parentFragment?.let {
                    DiContextProvider.getParentFragmentContext(it)
                } ?: run {
                    DiContextProvider.getActivityOwnerContext(fragment.requireActivity())
                }
            ),
            componentTypes = fragmentPrimaryTypes
        )
        // Replaces any earlier callback; the primary context is destroyed but its slot is not
        // cleared.
        viewModel.onClearedCallback = {
            viewModel.primaryContext!!.destroy()
        }
    }
    return viewModel.primaryContext!!
}
