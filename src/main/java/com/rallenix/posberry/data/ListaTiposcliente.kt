package com.rallenix.posberry.data

/**
 * A JSON array of Tiposcliente rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaTiposcliente : ArrayList<Tiposcliente>()
