package com.rallenix.posberry.network

/**
 * The host is given without a scheme. The path is kept separately and starts and ends with a
 * slash.
 */
const val csWSServer = "api.sales-terminal.example"
const val csWSServerPath = "/ws/"
