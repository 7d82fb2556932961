package com.rallenix.posberry.data

/**
 * A JSON array of Cajas rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaCajas : ArrayList<Cajas>()
