package com.rallenix.posberry.data

/**
 * A JSON array of Impuestos rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaImpuestos : ArrayList<Impuestos>()
