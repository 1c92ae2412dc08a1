/*
 * ProgressActions singleton with no payload, matched by identity.
 */
package com.vk.tv.features.player.presentation

object Subscribe : ProgressActions
