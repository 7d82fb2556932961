package com.rallenix.posberry.data

/**
 * A JSON array of Comprasitems rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaComprasitems : ArrayList<Comprasitems>()
