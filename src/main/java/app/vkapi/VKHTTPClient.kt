package app.vkapi

/**
 * The HTTP client of the VK API; createApi hands out one that keeps every default.
 */
interface VKHTTPClient
