/*
 * Tags a monitoring event map with a feature_status entry holding a FeatureStateType name. A
 * boolean picks DEPRECATED or RELEASED, and the chosen entry is merged into the caller's map.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.FeatureStateType

const val KEY_FEATURE_STATUS = "feature_status"

fun createMonitoringEventByTypeFeature(featureStateType: FeatureStateType): HashMap<String, Any> {
    return hashMapOf(KEY_FEATURE_STATUS to featureStateType.name)
}

fun addDataToMonitorDeprecateMethod(isDeprecated: Boolean, data: HashMap<String, Any>) {
    when (isDeprecated) {
        true -> addDataFeatureStatus(data, FeatureStateType.DEPRECATED)
        false -> addDataFeatureStatus(data, FeatureStateType.RELEASED)
    }
}

/**
 * putAll replaces any feature_status already in data. The one-entry map is also returned, but the
 * public caller ignores it.
 */
private fun addDataFeatureStatus(data: HashMap<String, Any>, type: FeatureStateType) =
    createMonitoringEventByTypeFeature(type).let { feature ->
        data.putAll(feature)
        feature
    }
