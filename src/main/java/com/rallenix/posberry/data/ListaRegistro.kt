package com.rallenix.posberry.data

/**
 * A JSON array of Registro rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaRegistro : ArrayList<Registro>()
