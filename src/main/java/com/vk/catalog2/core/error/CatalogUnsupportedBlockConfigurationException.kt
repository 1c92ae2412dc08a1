/*
 * Defines the exception for block configurations the catalog cannot handle, with companion
 * factories that build the message from an unknown data type or view type value.
 */
package com.vk.catalog2.core.error

/**
 * Thrown when blockConfiguration is unsupported
 */
class CatalogUnsupportedBlockConfigurationException(message: String?) :
    RuntimeException(message) {

    companion object {

        fun createUnknownDataTypeException(dataType: String?): CatalogUnsupportedBlockConfigurationException {
            // A null dataType is written as the text null, giving Unknown dataType="null".
            return CatalogUnsupportedBlockConfigurationException("Unknown dataType=\"$dataType\"")
        }

        fun createUnknownViewTypeException(viewType: String?): CatalogUnsupportedBlockConfigurationException {
            return CatalogUnsupportedBlockConfigurationException("Unknown viewType=\"$viewType\"")
        }
    }
}
