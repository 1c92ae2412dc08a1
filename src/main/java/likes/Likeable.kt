package likes

/**
 * Content the user can like.
 */
interface Likeable
