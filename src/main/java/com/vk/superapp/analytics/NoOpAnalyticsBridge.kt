/*
 * Gives the analytics bridge with every call doing nothing, so nothing is recorded and init is not
 * needed first. Because it is an object, all callers share one instance. getAnalyticsId is the
 * only method with a result; it returns a constant id and never calls a tracker.
 */
package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappAnalyticsBridge

import io.reactivex.rxjava3.core.Single

object NoOpAnalyticsBridge : SuperappAnalyticsBridge {
    override fun init(application: Application) {}
    override fun setAnalyticsUser(userId: UserId) {}
    override fun trackEvent(name: String) {}
    override fun logEventWithParams(event: String, args: Map<String, String>) {}
    override fun logUserChanged(uid: UserId) {}
    override fun logException(throwable: Throwable) {}
    /**
     * Single.just emits the fixed value at once on subscribe, with no scheduler or background
     * work.
     */
    override fun getAnalyticsId(context: Context): Single<String> = Single.just("")
    override fun logAppOpen(appId: Long, uid: UserId, context: String) {}
    override fun logAppClose(appId: Long, uid: UserId, context: String) {}
    override fun logAppView(appId: Long, uid: UserId) {}
    override fun logAppNotification(appId: Long, uid: UserId, context: String) {}
    override fun logAppEventWithParams(appId: Long, uid: UserId, event: String, context: String, args: Map<String, String>) {}

    /**
     * The bundle is not read, so no user id is taken from it.
     */
    override fun trackBundle(bundle: Bundle) {}
}
