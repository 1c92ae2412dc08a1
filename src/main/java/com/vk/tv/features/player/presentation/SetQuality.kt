/*
 * Carries quality as a bare Int; equal values still give unequal instances.
 */
package com.vk.tv.features.player.presentation

class SetQuality(val quality: Int) : ProgressActions
