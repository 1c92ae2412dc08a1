/*
 * Builds and caches three contexts per fragment in the fragment's own DiContextViewModel. The
 * retained context chains to the parent fragment's retained context, or to the activity's when
 * there is none, and is destroyed when the view model is cleared. The fragment context has two
 * parents: the enclosing fragment or activity context, and this fragment's retained context. It is
 * destroyed on the fragment's onDestroy. The view context sits under the fragment context and is
 * destroyed with the fragment's view.
 */
package com.vk.di.context

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.vk.di.component.FragmentDiComponent
import com.vk.di.component.FragmentRetainedDiComponent
import com.vk.di.component.FragmentViewDiComponent
import component.DiComponent
import kotlin.reflect.KClass

private val viewComponentTypes: List<KClass<out DiComponent>> = listOf(FragmentViewDiComponent::class)
private val fragmentComponentTypes: List<KClass<out DiComponent>> = listOf(FragmentDiComponent::class)
private val retainedComponentTypes: List<KClass<out DiComponent>> = listOf(FragmentRetainedDiComponent::class)

fun Fragment.fragmentContext(diContextFactory: DiContextFactory): DiContext {

    val vm = ViewModelProvider(this, DiContextViewModelFactory.getInstance())
        .get(DiContextViewModel::class.java)

    if (vm.getActivityContext() == null) {
        // A nested fragment inherits from its enclosing fragment's context, and a top-level
        // fragment falls back to its activity; requireActivity throws if the fragment is not
        // attached.
        val parent = this.parentFragment?.fragmentContext()
            ?: this.requireActivity().activityContext()
        val ctx = diContextFactory.createContext(
            parents = listOf(parent, this.fragmentRetainedContext()),
            componentTypes = fragmentComponentTypes
        )
        vm.setActivityContext(ctx)

        lifecycle.addObserver(object: DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                vm.getActivityContext()!!.destroy()
                vm.setActivityContext(null)
            }
        })
    }
    return vm.getActivityContext()!!
}

fun Fragment.fragmentRetainedContext(diContextFactory: DiContextFactory): DiContext {

    val vm = ViewModelProvider(this, DiContextViewModelFactory.getInstance())
        .get(DiContextViewModel::class.java)

    if (vm.getActivityRetainedContext() == null) {
        // Mirrors the fragment context's parent choice, but along the retained chain, so retained
        // scopes nest the same way the fragments do.
        val parent = this.parentFragment?.fragmentRetainedContext()
            ?: this.requireActivity().activityRetainedContext()
        val ctx = diContextFactory.createContext(parents =  listOf(parent), componentTypes = retainedComponentTypes)
        vm.setActivityRetainedContext(ctx)
        // Destroyed only when the view model itself is cleared
        vm.setClearCallback {
            vm.getActivityRetainedContext()!!.destroy()
        }
    }
    return vm.getActivityRetainedContext()!!
}

fun Fragment.fragmentViewContext(diContextFactory: DiContextFactory): DiContext {

    val vm = ViewModelProvider(this, DiContextViewModelFactory.getInstance())
        .get(DiContextViewModel::class.java)

    if (vm.getViewContext() == null) {
        val parent = this.fragmentContext()
        val ctx = diContextFactory.createContext(parents =  listOf(parent), componentTypes = viewComponentTypes)
        vm.setViewContext(ctx)

        // viewLifecycleOwner throws while the fragment has no view, so this runs only between view
        // creation and view destruction; each new view then gets a fresh context.
        viewLifecycleOwner.lifecycle.addObserver(object: DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                vm.getViewContext()!!.destroy()
                vm.setViewContext(null)
            }
        })
    }
    return vm.getViewContext()!!
}
