package com.rallenix.posberry.data

/**
 * A JSON array of Tiposcondpago rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaTiposcondpago : ArrayList<Tiposcondpago>()
