package com.vk.tv.features.connection_stability.use_case

/**
 * The request-time analyzer that ConnectionStabilityComponent hands out.
 */
class RequestTimeAnalyzerUseCase
