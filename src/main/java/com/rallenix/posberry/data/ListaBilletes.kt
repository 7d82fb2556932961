package com.rallenix.posberry.data

/**
 * A JSON array of Billetes rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaBilletes : ArrayList<Billetes>()
