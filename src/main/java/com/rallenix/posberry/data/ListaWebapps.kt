package com.rallenix.posberry.data

/**
 * A JSON array of Webapps rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaWebapps : ArrayList<Webapps>()
