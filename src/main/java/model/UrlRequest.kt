package model

/**
 * What ApiContractProvider.fetchUrl is asked to load.
 */
class UrlRequest
