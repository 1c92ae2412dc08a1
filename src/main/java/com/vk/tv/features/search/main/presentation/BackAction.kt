/*
 * BackAction is a singleton SearchIntent with no data, so every use shares one instance.
 */
package com.vk.tv.features.search.main.presentation

object BackAction : SearchIntent
