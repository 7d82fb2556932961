package com.rallenix.posberry.data

/**
 * A JSON array of Roles rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaRoles : ArrayList<Roles>()
