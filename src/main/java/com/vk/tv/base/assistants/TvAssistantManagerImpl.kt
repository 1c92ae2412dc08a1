package com.vk.tv.base.assistants

/**
 * The manager TvAssistantComponentImpl creates; it takes no arguments.
 */
class TvAssistantManagerImpl : TvAssistantManager
