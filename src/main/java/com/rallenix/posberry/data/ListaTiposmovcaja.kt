package com.rallenix.posberry.data

/**
 * A JSON array of Tiposmovcaja rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaTiposmovcaja : ArrayList<Tiposmovcaja>()
