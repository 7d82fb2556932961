package com.rallenix.posberry.data

/**
 * A JSON array of Cuotasxcondpago rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaCuotasxcondpago : ArrayList<Cuotasxcondpago>()
