/*
 * Lazily builds three dependency contexts for a fragment, caching each in the fragment's
 * DiContextViewModel so repeated calls return the same instance. provideFragmentContext chains a
 * parent scope with the fragment's view-fragment scope under FragmentMarker and is disposed at the
 * fragment's onDestroy. provideViewContext uses the fragment scope under FragmentViewMarker and
 * lives only as long as the current view. provideParentContext uses the parent's scope under
 * FragmentParentMarker and is released by a ViewModel dispose action.
 */
package com.vk.di.context

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import dimarkers.DiMarker
import dimarkers.FragmentMarker
import dimarkers.FragmentParentMarker
import dimarkers.FragmentViewMarker
import kotlin.reflect.KClass

private val parentFragmentTypes: List<KClass<out DiMarker>> = listOf(FragmentMarker::class)

private val fragmentTypes: List<KClass<out DiMarker>> = listOf(FragmentViewMarker::class)

private val viewTypes: List<KClass<out DiMarker>> = listOf(FragmentParentMarker::class)

fun Fragment.provideFragmentContext(factory: DiContextFactory): DiContext {
    val vm = ViewModelProvider(this, DiViewModelFactory.instance)[DiContextViewModel::class.java]
    if (vm.diContext == null) {
        // Nested fragments use the parent's fragment scope and top-level ones use the activity
        // context scope; requireActivity throws when the fragment is detached.
        val parentScope =
            parentFragment?.let { DiScopes.forFragment(it) } ?: DiScopes.forActivityContext(requireActivity())
        vm.diContext = factory.create(
            scopes = listOf(parentScope, DiScopes.forViewFragment(this)),
            types = parentFragmentTypes
        )
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                vm.diContext!!.dispose()
                vm.diContext = null
            }
        })
    }
    return vm.diContext!!
}

fun Fragment.provideViewContext(factory: DiContextFactory): DiContext {
    val vm = ViewModelProvider(this, DiViewModelFactory.instance)[DiContextViewModel::class.java]
    if (vm.viewDiContext == null) {
        vm.viewDiContext = factory.create(
            scopes = listOf(DiScopes.forFragment(this)),
            types = fragmentTypes
        )

        // viewLifecycleOwner throws if no view exists, so call this only while the view is alive;
        // disposal nulls the field, so each new view gets a fresh context.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                vm.viewDiContext!!.dispose()
                vm.viewDiContext = null
            }
        })
    }
    return vm.viewDiContext!!
}

fun Fragment.provideParentContext(factory: DiContextFactory): DiContext {
    val vm = ViewModelProvider(this, DiViewModelFactory.instance)[DiContextViewModel::class.java]
    if (vm.parentDiContext == null) {
        val parentScope =
            parentFragment?.let { DiScopes.forViewFragment(it) } ?: DiScopes.forActivity(requireActivity())
        vm.parentDiContext = factory.create(
            scopes = listOf(parentScope),
            types = viewTypes
        )
        vm.addDisposeAction {
            vm.parentDiContext!!.dispose()
        }
    }
    return vm.parentDiContext!!
}
