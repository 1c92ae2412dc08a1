package com.vk.api.generated.store.dto

/**
 * The answer of store.hasNewItems. The built callers read none of its fields, so it declares none.
 */
class StoreNewItemsResponseObjectDto
