package com.rallenix.posberry.data

/**
 * A JSON array of Pedidosstock rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaPedidosstock : ArrayList<Pedidosstock>()
