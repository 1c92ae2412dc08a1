package com.vk.superapp.sessionmanagment.api.domain.di

import app.sessions.SessionsManager
import app.sessions.SessionsSnapshot
import com.vk.di.component.DiUnscopedComponent

/**
 * The sessions of the accounts signed in on this device (the master account and its related
 * profiles).
 */
interface SessionManagementComponent : DiUnscopedComponent {
    val sessionManager: SessionsSnapshot

    /** Changes the stored sessions (adds, replaces, makes one active). */
    val sessionsManager: SessionsManager
}
