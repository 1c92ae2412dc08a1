/*
 * Payload-free ProgressActions object; one shared instance serves every use.
 */
package com.vk.tv.features.player.presentation

object OpenEpisodes : ProgressActions
