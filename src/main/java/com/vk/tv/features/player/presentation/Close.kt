/*
 * Stateless singleton ProgressActions value; being an object, it compares by identity.
 */
package com.vk.tv.features.player.presentation

object Close : ProgressActions
