package com.rallenix.posberry.data

/**
 * A JSON array of Secuencias rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaSecuencias : ArrayList<Secuencias>()
