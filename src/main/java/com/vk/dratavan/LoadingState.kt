/*
 * Stateless singleton subtype of VideoAction, matched by identity in when checks.
 */
package com.vk.dratavan

internal object LoadingState : VideoAction()
