/*
 * Renders one map entry as "key":"value", so key a and value b give "a":"b".
 */
package com.rallenix.posberry.recibos

object AutoFieldsEntryFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence {
        return "\"${entry.key}\":\"${entry.value}\""
    }
}
