package com.vk.di.context

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import di.factories.ComponentFactories
import app.holder.Injectable

/**
 * All of these go through the factories set in ApplicationInitializer.init and must only be called
 * after it.
 */
fun Application.applicationContext(): DiContext {
    return ComponentFactories.getApplicationContextFactory()(this)
}

fun ComponentActivity.activityContext(): DiContext {
    return ComponentFactories.getActivityContextFactory()(this)
}

fun Fragment.fragmentContext(): DiContext {
   return ComponentFactories.getFragmentContextFactory()(this)
}

fun ComponentActivity.activityRetainedContext(): DiContext {
    return ComponentFactories.getActivityRetainedContextFactory()(this)
}

fun Fragment.fragmentRetainedContext(): DiContext {
    return ComponentFactories.getFragmentViewContextFactory()(this)
}

/**
 * Injectable holders get their context from the weak-reference storage set up in init.
 */
fun Injectable.storedContext(): DiContext {
    return ComponentFactories.getViewModelContextFactory()(this)
}
