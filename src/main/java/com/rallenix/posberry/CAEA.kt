/*
 * Holds two CAEA codes, each with date and validity strings, all empty by default.
 */
package com.rallenix.posberry

class CAEA {
    var AFIPCAEA1Q = ""
    var AFIPCAEA2Q = ""
    var AFIPCAEA1QFECHA = ""
    var AFIPCAEA2QFECHA = ""
    var AFIPCAEA1QVIGENCIA = ""
    var AFIPCAEA2QVIGENCIA = ""
}
