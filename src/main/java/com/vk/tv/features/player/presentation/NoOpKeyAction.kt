/*
 * Stateless singleton key action that, unlike the gesture-backed key actions, carries no gesture.
 */
package com.vk.tv.features.player.presentation

internal object NoOpKeyAction : PlayerKeyAction
