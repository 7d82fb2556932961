/*
 * Names what a sync attempt can report: NONE or one of three skip reasons.
 */
package com.rallenix.posberry.network

enum class SyncSkipReason {
    NONE,
    ALREADY_IN_PROGRESS,
    CONDITIONS_NOT_MET,
    INTERVAL_NOT_ELAPSED
}
