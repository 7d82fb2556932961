package com.rallenix.posberry.data

/**
 * A JSON array of Operadores rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaOperadores : ArrayList<Operadores>()
