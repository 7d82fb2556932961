package com.rallenix.posberry.data

/**
 * A JSON array of Movstock rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaMovstock : ArrayList<Movstock>()
