/*
 * Sealed base type for the patches that the ShowAll presenter sends to its view presenter.
 */
package com.vk.tv.features.showall

import app.contracts.Effect

sealed interface ShowAllAction3 : Effect
