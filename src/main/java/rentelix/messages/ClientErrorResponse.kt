package rentelix.messages

import app.api.error.ClientError
import com.google.gson.annotations.SerializedName

/**
 * The failure a bridge event answers the page with: the client error under "data".
 */
data class ClientErrorResponse(
    @SerializedName("data")
    val data: ClientError,
) : BridgeMarker
