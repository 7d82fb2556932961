package com.rallenix.posberry.data

/**
 * A JSON array of Compras rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaCompras : ArrayList<Compras>()
