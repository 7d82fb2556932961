package com.rallenix.posberry.data

/**
 * A JSON array of Productos rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaProductos : ArrayList<Productos>()
