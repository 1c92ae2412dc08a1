package api.core

/**
 * Marks an API interface whose methods come with default bodies.
 */
interface ApiService
