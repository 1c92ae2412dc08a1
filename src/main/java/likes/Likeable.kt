package likes

/**
 * Marks content that the user can like.
 */
interface Likeable
