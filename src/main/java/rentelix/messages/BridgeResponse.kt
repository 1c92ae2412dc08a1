/*
 * Contract for bridge replies that can return a copy carrying a caller's request id.
 */
package rentelix.messages

interface BridgeResponse {
    fun withRequestId(requestId: String?): BridgeResponse
}
