/*
 * ProgressActions singleton with no payload, compared by identity.
 */
package com.vk.tv.features.player.presentation

object Next : ProgressActions
