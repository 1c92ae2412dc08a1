package cliprouter

/**
 * Factory of the clips router that the autoplay delegates open clips with.
 */
class DefaultClipsRouterFactory
