package com.vk.di.context

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import di.factories.ComponentFactories
import app.holder.Injectable

/**
 * Многоуровневые контексты, каждый видит сущности всех своих родителей
 * Application - сущности, живущие всё время жизни приложения
 *      Primary - хранятся во ViewModel и закрываются в onCleared
 *      Context - относятся к Activity либо Fragment, закрываются в их onDestroy
 *      View - относятся к View фрагмента, закрываются в onDestroy его View
 */
object DiContextProvider {

    /**
     * Получение основного контекста приложения
     */
    fun getApplicationContext(application: Application): DiContext =
        ComponentFactories.applicationContextFactory(application)

    /**
     * Получение контекста для Activity,
     * закрывается в onDestroy Activity
     * @see getActivityOwnerContext для получения родительского контекста
     */
    fun getActivityContext(activity: ComponentActivity): DiContext =
        ComponentFactories.activityContextFactory(activity)

    /**
     * Получение контекста для Fragment,
     * закрывается в onDestroy Fragment
     * @see getParentFragmentContext для получения родительского контекста
     */
    fun getFragmentContext(fragment: Fragment): DiContext =
        ComponentFactories.fragmentContextFactory(fragment)

    /**
     * Получение primary-контекста для Activity,
     * хранится во ViewModel и закрывается в onCleared
     */
    fun getActivityOwnerContext(activity: ComponentActivity): DiContext =
        ComponentFactories.activityRetainedContextFactory(activity)

    /**
     * Получение primary-контекста для Fragment,
     * хранится во ViewModel и закрывается в onCleared
     */
    fun getParentFragmentContext(fragment: Fragment): DiContext =
        ComponentFactories.fragmentParentContextFactory(fragment)

    /**
     * Получение контекста для Injectable
     */
    fun getStorageContext(requestInfo: Injectable): DiContext =
        ComponentFactories.viewModelContextFactory(requestInfo)
}
