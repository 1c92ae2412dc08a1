package com.vk.core.concurrent

import java.util.concurrent.ExecutorService

interface ExecutorFactory
{
    // Callers may omit priority (1) and keepAliveTime (0L); the name is required.
    fun newSingleThreadExecutor(name: String, priority: Int = 1, keepAliveTime: Long = 0L): ExecutorService
}
