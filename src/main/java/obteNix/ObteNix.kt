/*
 * Declares a type that adds no members to AccountToggleApi.
 */
package obteNix

import app.api.toggles.AccountToggleApi

interface ObteNix : AccountToggleApi
