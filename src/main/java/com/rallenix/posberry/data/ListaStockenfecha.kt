package com.rallenix.posberry.data

/**
 * A JSON array of Stockenfecha rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaStockenfecha : ArrayList<Stockenfecha>()
