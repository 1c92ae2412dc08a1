/*
 * Lazily creates dependency contexts for an activity and caches them in its DiContextViewModel, so
 * repeated calls return the same instance. The activity context uses the activity scope with
 * ActivityMarker and is disposed at lifecycle onDestroy. The application context uses the
 * application scope with ApplicationMarker and is released by a dispose action registered on the
 * ViewModel.
 */
package com.vk.di.context

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import dimarkers.ActivityMarker
import dimarkers.ApplicationMarker
import dimarkers.DiMarker
import kotlin.reflect.KClass

private val activityTypes: List<KClass<out DiMarker>> = listOf(ActivityMarker::class)

private val applicationTypes: List<KClass<out DiMarker>> = listOf(ApplicationMarker::class)

fun ComponentActivity.provideActivityContext(factory: DiContextFactory): DiContext {
    val vm = ViewModelProvider(this, DiViewModelFactory.instance)[DiContextViewModel::class.java]
    if (vm.diContext == null) {
        vm.diContext = factory.create(
            scopes = listOf(DiScopes.forActivity(this)),
            types = activityTypes
        )
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                vm.diContext!!.dispose()
                // Clearing the field lets the next call after recreation build a fresh context
                // instead of returning a disposed one.
                vm.diContext = null
            }
        })
    }
    return vm.diContext!!
}

fun ComponentActivity.provideApplicationContext(factory: DiContextFactory): DiContext {
    val vm = ViewModelProvider(this, DiViewModelFactory.instance)[DiContextViewModel::class.java]
    if (vm.parentDiContext == null) {
        vm.parentDiContext = factory.create(
            scopes = listOf(DiScopes.forApplication(application)),
            types = applicationTypes
        )
        vm.addDisposeAction {
            vm.parentDiContext!!.dispose()
        }
    }
    return vm.parentDiContext!!
}
