/*
 * Field-less ProgressActions singleton, matched by type or identity.
 */
package com.vk.tv.features.player.presentation

object Retry : ProgressActions
