/*
 * Closed set of eight integrated payment kinds, identified by constant name only.
 */
package com.rallenix.posberry.payment

enum class IntegratedPaymentType {
    CLOVER,
    CLOVER_SITEF,
    MP_POINT,
    MP_QR,
    BIND,
    YAPPY,
    CASHLESS,
    FISERV_QR
}
