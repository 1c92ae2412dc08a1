/*
 * Builds and caches two contexts per activity inside a DiContextViewModel from the activity's
 * ViewModelStore. The retained context hangs under the application context and is destroyed only
 * when that view model is cleared, so it survives configuration changes. The activity context
 * hangs under the retained one and is destroyed with each activity instance. While a context is
 * stored, repeated calls return it without building a new one.
 */
package com.vk.di.context

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.vk.di.component.ActivityDiComponent
import com.vk.di.component.ActivityRetainedDiComponent
import component.DiComponent
import kotlin.reflect.KClass

private val activityComponentTypes: List<KClass<out DiComponent>> = listOf(ActivityDiComponent::class)

private val activityRetainedComponentTypes: List<KClass<out DiComponent>> = listOf(ActivityRetainedDiComponent::class)

fun ComponentActivity.activityContext(diContextFactory: DiContextFactory): DiContext {

    val vm = ViewModelProvider(this, DiContextViewModelFactory.getInstance())
        .get(DiContextViewModel::class.java)

    if (vm.getActivityContext() == null) {
        // The parent is fetched through ComponentFactories, which creates the retained context
        // first if it does not exist yet.
        val ctx = diContextFactory.createContext(parents =  listOf(this.activityRetainedContext()), componentTypes = activityComponentTypes)
        vm.setActivityContext(ctx)

        // On each activity instance's onDestroy, its context is destroyed and the slot is cleared,
        // so a recreated activity builds a fresh context from the same view model.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                vm.getActivityContext()!!.destroy()
                vm.setActivityContext(null)
            }
        })
    }
    return vm.getActivityContext()!!
}

fun ComponentActivity.activityRetainedContext(diContextFactory: DiContextFactory): DiContext {

    val vm = ViewModelProvider(this, DiContextViewModelFactory.getInstance())
        .get(DiContextViewModel::class.java)

    if (vm.getActivityRetainedContext() == null) {
        val ctx =
            diContextFactory.createContext(parents =  listOf(this.application.applicationContext()), componentTypes = activityRetainedComponentTypes)
        vm.setActivityRetainedContext(ctx)
        // The retained context lives as long as the view model survives configuration changes
        vm.setClearCallback {
            vm.getActivityRetainedContext()!!.destroy()
        }
    }
    return vm.getActivityRetainedContext()!!
}
