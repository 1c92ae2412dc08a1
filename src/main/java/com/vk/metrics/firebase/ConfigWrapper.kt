/*
 * Holds a FirebaseHolder reference and declares no other members.
 */
package com.vk.metrics.firebase

class ConfigWrapper(private val holder: FirebaseHolder)
