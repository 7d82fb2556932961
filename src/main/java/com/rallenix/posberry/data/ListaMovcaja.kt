package com.rallenix.posberry.data

/**
 * A JSON array of Movcaja rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaMovcaja : ArrayList<Movcaja>()
