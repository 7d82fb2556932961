/*
 * Holds a single mutable DML string.
 */
package com.rallenix.posberry.endpoints

class DML(/** DML */
    var dml: String)
