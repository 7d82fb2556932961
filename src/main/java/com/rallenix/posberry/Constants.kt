/*
 * Holds shared sync timing, HTTP retries, supported device id lists, account and provider names,
 * customer category labels and API base URLs.
 */
package com.rallenix.posberry

const val SYNC_INTERVAL = 60 * 60L // 1 hora
const val REINTENTOS_HTTP = 3

val impresorasSoportadas = mapOf<Int, List<Int>>(
    1008 to listOf(
        36,
        42
    )
)

val serialesSoportados = mapOf<Int, List<Int>>(
    1659 to listOf(
        8963
    )
)

const val ACCOUNT = "POSBerry"

const val AUTHORITY = "com.rallenix.posberry.syncadapter.provider"
/**
 * 60 minutes times SECONDS_PER_MINUTE gives 3600 seconds, the same as SYNC_INTERVAL.
 */
const val SYNC_INTERVAL_IN_MINUTES = 60L
const val SECONDS_PER_MINUTE = 60L

const val PROMOCIONES_DEBOUNCE_DELAY = 250L

/**
 * These labels are var, so any code can reassign them at runtime.
 */
var consumidor_final = "consumidor final"
var monotributista = "monotributista"
var no_categorizado = "no categorizado"
var responsable_inscripto = "responsable inscripto"

const val LIMIT_RECORDS_API_17 = 500
const val TTL = 7200

const val CLOVER_RAID = "YOUR_CLOVER_RAID"

const val ACCOUNT_TYPE = "posberry.com"

const val URL_MODEL = "https://api.vendor.example/model/"
const val URL_API = "https://api.vendor.example/api/"
