/*
 * Holds a single text value; as a plain class, it compares by identity.
 */
package com.vk.tv.features.search.presentation

class TextState(val text: String) : SearchState
