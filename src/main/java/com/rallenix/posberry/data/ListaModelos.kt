package com.rallenix.posberry.data

/**
 * A JSON array of Modelos rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaModelos : ArrayList<Modelos>()
