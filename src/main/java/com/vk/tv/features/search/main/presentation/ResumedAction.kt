/*
 * Adds a singleton Action2 that carries no data, so every use shares one instance.
 */
package com.vk.tv.features.search.main.presentation

object ResumedAction : Action2
