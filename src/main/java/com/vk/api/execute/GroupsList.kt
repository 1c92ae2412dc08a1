package com.vk.api.execute

import org.json.JSONObject

/**
 * The answer of execute.groupsGet: the response object with the user's groups, and the time the
 * list was last updated on the server (0 when absent).
 */
class GroupsList(val response: JSONObject, val lastUpdatedTime: Long)
