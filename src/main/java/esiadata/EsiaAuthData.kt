package esiadata

/**
 * What the server gives for starting the ESIA (Gosuslugi) sign-in: the ESIA id and the values the
 * sign-in uri carries.
 */
data class EsiaAuthData(
    val esiaId: String,
    val lk: String?,
    val vkc: String?,
    val from: String?,
)
