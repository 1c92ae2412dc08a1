package com.vk.imageloader.fresco

/** Marks who asked the pipeline for an image: Frontend for images shown on screen. */
enum class CallerContext {
    Frontend
}
