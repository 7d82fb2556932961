package com.rallenix.posberry.data

/**
 * A JSON array of Sucursales rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaSucursales : ArrayList<Sucursales>()
