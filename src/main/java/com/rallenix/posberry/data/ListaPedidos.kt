package com.rallenix.posberry.data

/**
 * A JSON array of Pedidos rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaPedidos : ArrayList<Pedidos>()
