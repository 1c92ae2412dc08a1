/*
 * ProgressActions singleton with no payload; equality is identity.
 */
package com.vk.tv.features.player.presentation

object Previous : ProgressActions
