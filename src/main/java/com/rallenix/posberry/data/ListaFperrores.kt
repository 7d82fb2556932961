package com.rallenix.posberry.data

/**
 * A JSON array of Fperrores rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaFperrores : ArrayList<Fperrores>()
