/*
 * Callback that ignores its Boolean, for callers that need a (Boolean) -> Unit but no reaction.
 */
package com.rallenix.posberry.recibos

internal val noOpBooleanCallback: (Boolean) -> Unit = {}
