package com.rallenix.posberry.data

/**
 * A JSON array of Parametros rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaParametros : ArrayList<Parametros>()
