package com.rallenix.posberry.ventastablet

/** Lanza el servidor WebSocket (delega lo sustancial al VM). */
internal fun VentasTabletActivity.inicializarWebSocketServer() {
    // Both the activity and the application are handed to the view model.
    ventaViewModel.inicializarWebSocketServer(this, application)
}
