package com.rallenix.posberry.data

/**
 * A JSON array of Notificaciones rows as the sync API returns it (Gson reads it straight into this list).
 */
class ListaNotificaciones : ArrayList<Notificaciones>()
