/*
 * Short entry points that fetch a DiContext for an Android object or an Injectable by calling the
 * matching ComponentFactories lambda. They are only usable after ApplicationInitializer.init has
 * filled those lambdas. The retained fragment context comes from fragmentParentContextFactory.
 */
package com.vk.di.context

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import di.factories.ComponentFactories
import app.holder.Injectable

fun Application.applicationContext(): DiContext {
    return ComponentFactories.applicationContextFactory(this)
}

fun ComponentActivity.activityContext(): DiContext {
    return ComponentFactories.activityContextFactory(this)
}

fun Fragment.fragmentContext(): DiContext {
   return ComponentFactories.fragmentContextFactory(this)
}

fun ComponentActivity.activityRetainedContext(): DiContext {
    return ComponentFactories.activityRetainedContextFactory(this)
}

fun Fragment.fragmentRetainedContext(): DiContext {
    return ComponentFactories.fragmentParentContextFactory(this)
}

fun Injectable.storedContext(): DiContext {
    return ComponentFactories.viewModelContextFactory(this)
}
