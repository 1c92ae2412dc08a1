/*
 * Holds an email creation result: a status, an optional reason and optional suggestions.
 */
package email

data class EmailCreationResponse(val status: Boolean, val reason: String?, val suggestions: List<String>?) {
    companion object
}
