package com.vk.api.generated.users.dto

/**
 * The answer of users.search (UsersService.searchUsers).
 */
class UsersSearchResponseDto
