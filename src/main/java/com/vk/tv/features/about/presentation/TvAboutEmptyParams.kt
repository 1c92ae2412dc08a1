/*
 * Declares a singleton object typed as Store<Nothing>, with no members of its own.
 */
package com.vk.tv.features.about.presentation

import app.contracts.Store

object TvAboutEmptyParams : Store<Nothing>
