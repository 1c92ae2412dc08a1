/*
 * Declares the pipeline's preview extractor contract and its extraction-failure exception.
 */
package com.vk.media.pipeline

interface PreviewExtractor {

    class PreviewExtractionException : RuntimeException()
}
