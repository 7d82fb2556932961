package com.rallenix.posberry.data

/**
 * A JSON array of Ventasstock rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaVentasstock : ArrayList<Ventasstock>()
