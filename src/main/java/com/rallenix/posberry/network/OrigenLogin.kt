/*
 * Enumerates three login origins, separating a manual login from two automatic ones.
 */
package com.rallenix.posberry.network

enum class OrigenLogin {
    MANUAL,
    AUTO_LOGIN,
    AUTO_SYNC
}
