package com.rallenix.posberry.data

/**
 * A JSON array of Productosextendido rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaProductosextendido : ArrayList<Productosextendido>()
