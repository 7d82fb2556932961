package com.rallenix.posberry.data

/**
 * A JSON array of Proveedores rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaProveedores : ArrayList<Proveedores>()
