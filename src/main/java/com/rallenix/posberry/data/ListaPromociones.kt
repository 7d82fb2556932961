package com.rallenix.posberry.data

/**
 * A JSON array of Promociones rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaPromociones : ArrayList<Promociones>()
