package api

/**
 * Base type of the generated API interfaces; their methods come with default bodies.
 */
interface ApiBase
