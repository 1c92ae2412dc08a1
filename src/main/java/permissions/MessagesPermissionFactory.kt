package permissions

/**
 * One intent a community asks the user to allow messages for, with the subscription it belongs to.
 */
data class MessagesPermissionFactory(
    val intent: String,
    val subscribeId: Int? = null,
) {
    companion object {
        /**
         * Pairs each intent with the subscribe id at the same place; a missing id stays null.
         */
        fun create(intents: List<String>, subscribeIds: List<Int>?): List<MessagesPermissionFactory> =
            intents.mapIndexed { i, intent -> MessagesPermissionFactory(intent, subscribeIds?.getOrNull(i)) }
    }
}
