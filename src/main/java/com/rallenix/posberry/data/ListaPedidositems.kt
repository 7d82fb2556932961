package com.rallenix.posberry.data

/**
 * A JSON array of Pedidositems rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaPedidositems : ArrayList<Pedidositems>()
