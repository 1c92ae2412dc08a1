package com.vk.auth.main

import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.api.models.AuthResult

/**
 * The activity that hosts the sign-in screens of the client (the login and password, the restore
 * return). Its subclasses give the theme (getThemeResId), read their intent before the activity is made, and show
 * their first screen through [routerHolder] when the activity starts afresh ([applyPasswordData]),
 * else [onEmptyHook] runs.
 */
open class VkClientAuthActivity : DefaultAuthActivity() {

    /** The router of this activity's sign-in screens. */
    class RouterHolder(val router: AskPasswordRouter)

    val routerHolder: RouterHolder by lazy { RouterHolder(AskPasswordRouter(this)) }

    private var flowFinished = false

    open fun readIntentData(intent: Intent?) = Unit

    open fun onActivityCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) applyPasswordData() else onEmptyHook()
    }

    /** Shows the first screen of a fresh start. */
    open fun applyPasswordData() = Unit

    /** Runs when the activity is made again from a saved state, its screens already restored. */
    open fun onEmptyHook() = Unit

    /** Whether the sign-in ended with a result. */
    fun isFlowFinished(): Boolean = flowFinished

    /** The activity is made with the theme [getThemeResId] gives (a subclass's choice, else the manifest's). */
    override fun onCreate(savedInstanceState: Bundle?) {
        getThemeResId().takeIf { it != 0 }?.let(::setTheme)
        readIntentData(intent)
        super.onCreate(savedInstanceState)
        onActivityCreate(savedInstanceState)
    }

    override fun handleAuthResult(authResult: AuthResult) {
        flowFinished = true
        super.handleAuthResult(authResult)
    }
}
