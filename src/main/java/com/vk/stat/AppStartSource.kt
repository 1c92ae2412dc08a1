package com.vk.stat

/**
 * AppStartReporter uses getSource and getStorageSize. getStorageSize runs on a scheduled pool 20 s
 * after start, and its duration is logged.
 */
interface AppStartSource {
    /****
     * Класс, в котором в мегабайтах указаны размеры хранилищ приложения
     */
    data class StorageSize(
        private val internalSizeMb: Long,
        private val externalSizeMb: Long,
        private val videoDownloadsSizeMb: Long,
        private val offlineMusicInternalSizeMb: Long,
        private val offlineMusicExternalSizeMb: Long
    ) {
        /**
         * All values are in megabytes and are stored as Long preferences. Internal and external
         * sizes of 0 or less are sent as null in app start events.
         */
        fun getExternalSizeMb(): Long {
            return externalSizeMb
        }

        fun getInternalSizeMb(): Long {
            return internalSizeMb
        }

        fun getVideoDownloadsSizeMb(): Long {
            return videoDownloadsSizeMb
        }

        fun getOfflineMusicInternalSizeMb(): Long {
            return offlineMusicInternalSizeMb
        }

        fun getOfflineMusicExternalSizeMb(): Long {
            return offlineMusicExternalSizeMb
        }
    }

    /****
     * Источник старта приложения
     */
    fun getSource(): String

    /****
     * Можно ли запускать отправку статистики
     */
    fun isReportEnabled(): Boolean

    /****
     * Размер хранилища приложения
     */
    fun getStorageSize(): StorageSize

    /****
     * Получение ссылки на экран, из которого был переход
     */
    fun getReferrer(): String
}
