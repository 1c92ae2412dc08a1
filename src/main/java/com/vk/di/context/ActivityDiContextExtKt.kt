/*
 * Creates and caches per-activity DI contexts inside a DiViewModel taken from the activity's
 * ViewModelStore, so both functions share one view model per activity. The activity context is
 * destroyed and cleared in the activity's onDestroy, so a recreated activity gets a new one, while
 * the primary context lives until the view model's onCleared.
 */
package com.vk.di.context

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.vk.di.component.ActivityDiComponent
import com.vk.di.component.ActivityRetainedDiComponent

internal val activityTypes = listOf(ActivityDiComponent::class)
internal val applicationTypes = listOf(ActivityRetainedDiComponent::class)

internal fun activityContext(activity: ComponentActivity, factory: DiContextFactory): DiContext {
    val viewModel = ViewModelProvider(activity, DiViewModelFactory.instance).get(DiViewModel::class.java)

    val context = viewModel.activityContext
    if (context == null) {
        // Only the call that creates the context registers the destroy observer, so each created
        // context gets one observer.
        viewModel.activityContext = factory.createContext(
            parents = listOf(DiContextProvider.getActivityOwnerContext(activity)),
            componentTypes = activityTypes
        )
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewModel.activityContext!!.destroy()
                viewModel.activityContext = null
            }
        })
    }
    return viewModel.activityContext!!
}

internal fun primaryContext(activity: ComponentActivity, factory: DiContextFactory): DiContext {
    val viewModel = ViewModelProvider(activity, DiViewModelFactory.instance).get(DiViewModel::class.java)

    val context = viewModel.primaryContext
    if (context == null) {
        viewModel.primaryContext = factory.createContext(
            parents = listOf(DiContextProvider.getApplicationContext(activity.application)),
            componentTypes = applicationTypes
        )
        // Replaces any earlier callback in the single onClearedCallback slot; the context is
        // destroyed but its slot is not set to null.
        viewModel.onClearedCallback = {
            viewModel.primaryContext!!.destroy()
        }
    }
    return viewModel.primaryContext!!
}
