package com.rallenix.posberry.impresoras

import java.nio.charset.Charset

/**
 * Charset usado con la impresora Qualcomm
 */
val CharsetQualcomm: () -> Charset = {
    Charset.forName("CP850")
}
