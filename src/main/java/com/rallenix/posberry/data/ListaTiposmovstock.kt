package com.rallenix.posberry.data

/**
 * A JSON array of Tiposmovstock rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaTiposmovstock : ArrayList<Tiposmovstock>()
