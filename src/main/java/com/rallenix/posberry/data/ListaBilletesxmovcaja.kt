package com.rallenix.posberry.data

/**
 * A JSON array of Billetesxmovcaja rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaBilletesxmovcaja : ArrayList<Billetesxmovcaja>()
