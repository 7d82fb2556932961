package com.rallenix.posberry.data

/**
 * A JSON array of Familias rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaFamilias : ArrayList<Familias>()
