/*
 * Identity predicate on a Boolean, so a filter using it keeps only true values.
 */
package com.vk.tv.features.player.presentation

internal class NoInternetFilter : (Boolean) -> Boolean {

	override fun invoke(p1: Boolean): Boolean = p1
}
