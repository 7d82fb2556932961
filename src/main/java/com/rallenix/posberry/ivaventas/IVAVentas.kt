package com.rallenix.posberry.ivaventas

/**
 * Compile-time constant, so its value is copied into every caller; changing it requires
 * recompiling all users.
 */
const val CREATE_FILE = 1001
