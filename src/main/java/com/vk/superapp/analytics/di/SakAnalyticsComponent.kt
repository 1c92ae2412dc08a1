package com.vk.superapp.analytics.di

import com.vk.superapp.bridges.SuperappAnalyticsBridge
import component.DiComponent

/** The DI component that hands the sign-in screens their analytics. */
interface SakAnalyticsComponent : DiComponent {
    fun getAnalytics(): SuperappAnalyticsBridge
}
