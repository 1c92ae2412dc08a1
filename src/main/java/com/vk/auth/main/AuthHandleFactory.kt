/*
 * Declares one method building an AuthHandle from a context and sid.
 */
package com.vk.auth.main

import android.content.Context

interface AuthHandleFactory {

    fun createHandle(context: Context, sid: String): AuthHandle
}
