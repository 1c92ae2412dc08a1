package com.vk.tv.base.assistants

/**
 * The voice assistant manager that TvAssistantComponent hands to the player and the main activity.
 * No caller in the tree reads a member of it yet.
 */
interface TvAssistantManager
