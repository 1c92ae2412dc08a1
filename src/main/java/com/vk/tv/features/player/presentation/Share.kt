/*
 * Stateless ProgressActions singleton; one instance is shared by every use.
 */
package com.vk.tv.features.player.presentation

object Share : ProgressActions
