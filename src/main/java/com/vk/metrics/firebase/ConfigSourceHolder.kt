/*
 * Wraps a FirebaseClientHolder given at construction and defines no behavior of its own.
 */
package com.vk.metrics.firebase

class ConfigSourceHolder(
	private val components: FirebaseClientHolder
)
