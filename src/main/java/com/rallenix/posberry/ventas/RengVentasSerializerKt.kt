@file:JvmName("RengVentasSerializerKt")

package com.rallenix.posberry.ventas

import android.content.Context

// Extension function para crear instancia fácilmente
fun Context.getRengVentasSerializer(): RengVentasSerializer {
    // Each call builds a new serializer bound to this context.
    return RengVentasSerializer(this)
}
