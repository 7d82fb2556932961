package com.rallenix.posberry.data

/**
 * A JSON array of Puntosventa rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaPuntosventa : ArrayList<Puntosventa>()
