package messages

import app.api.error.ClientError
import rentelix.messages.BridgeMarker

/**
 * The reply to an AddToFavorites event, carrying its [result].
 */
class FavoritesMessage(val result: ClientError?) : BridgeMarker
