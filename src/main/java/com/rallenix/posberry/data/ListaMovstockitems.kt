package com.rallenix.posberry.data

/**
 * A JSON array of Movstockitems rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaMovstockitems : ArrayList<Movstockitems>()
