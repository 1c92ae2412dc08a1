package one.video.upload

/**
 * Доступ закончился из-за устаревшего url
 */
class UploadUrlExpiredException: Exception()
