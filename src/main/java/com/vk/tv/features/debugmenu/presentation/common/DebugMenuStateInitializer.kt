/*
 * Singleton Store typed with Nothing; it declares no members of its own.
 */
package com.vk.tv.features.debugmenu.presentation.common

import app.contracts.Store

object DebugMenuStateInitializer : Store<Nothing>
