/*
 * Holds the destination's settings as a kotlinx.serialization data class.
 */
package com.segment.analytics.kotlin.destinations.appsflyer

import kotlinx.serialization.Serializable

/**
 * appsFlyerDevKey is required; trackAttributionData falls back to false if omitted.
 */
@Serializable
data class AppsFlyerSettings(var appsFlyerDevKey: String, var trackAttributionData: Boolean = false)
