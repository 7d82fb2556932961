package com.rallenix.posberry.data

/**
 * A JSON array of Ventasitems rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaVentasitems : ArrayList<Ventasitems>()
