package com.rallenix.posberry.data

/**
 * A JSON array of Ventas rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaVentas : ArrayList<Ventas>()
