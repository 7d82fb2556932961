package com.rallenix.posberry.data

/**
 * A JSON array of Permisosxrol rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaPermisosxrol : ArrayList<Permisosxrol>()
