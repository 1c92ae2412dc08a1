package com.vk.dto.common.data

/** A file the API has taken in, keyed by its upload name in ApiConfig.Init.onFilesUploaded. */
class UploadedFile
