package app.multiaccount2

import api.ApiBase

/**
 * Marker type that adds no members to ApiBase.
 */
interface MultiaccountRelatedUserApi : ApiBase
