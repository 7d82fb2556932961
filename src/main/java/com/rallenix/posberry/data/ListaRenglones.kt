package com.rallenix.posberry.data

/**
 * A JSON array of Renglones rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaRenglones : ArrayList<Renglones>()
