/*
 * Lists two amount modes, one adding the amount and one subtracting it.
 */
package com.rallenix.posberry.hasar

enum class ModosDeMonto {
    ModoSumaMonto,
    ModoRestaMonto
}
