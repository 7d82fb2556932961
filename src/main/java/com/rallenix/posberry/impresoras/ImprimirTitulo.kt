/*
 * A (String) -> Unit that prints through printTextFormatted, always bold; totals get an extra
 * newline at normal size, other text double width and height.
 */
package com.rallenix.posberry.impresoras

/**
 * Función helper para imprimir título
 */
class ImprimirTitulo (
    private val esTotal: Boolean,
         private val impresoras: Impresoras
) : (String) -> Unit { override fun invoke(texto: String) {
        impresoras.printTextFormatted(
            if (esTotal) texto + "\n" else texto,
            bold = 1,
            width = if (esTotal) 1 else 2,
            height = if (esTotal) 1 else 2
        )
    }
}
