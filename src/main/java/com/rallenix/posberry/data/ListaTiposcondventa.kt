package com.rallenix.posberry.data

/**
 * A JSON array of Tiposcondventa rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaTiposcondventa : ArrayList<Tiposcondventa>()
