package com.rallenix.posberry.data

/**
 * A JSON array of Impuestosxcompra rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaImpuestosxcompra : ArrayList<Impuestosxcompra>()
