/*
 * Combines two Boolean flags, returning true only when both are true.
 */
package com.vk.tv.features.player.presentation

internal class NoInternetAndPredicate : (Boolean, Boolean) -> Boolean {

	override fun invoke(p1: Boolean, p2: Boolean) = p1 && p2

}
