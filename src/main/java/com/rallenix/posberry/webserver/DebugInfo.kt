/*
 * Holds optional debugging details about a failure, such as an exception, stack trace, SQL error
 * or request body; each field defaults to null when not given.
 */
package com.rallenix.posberry.webserver

data class DebugInfo(
    val exception: String? = null,
    val stack_trace: String? = null,
    val sql_error: String? = null,
    val request_body: String? = null
)
