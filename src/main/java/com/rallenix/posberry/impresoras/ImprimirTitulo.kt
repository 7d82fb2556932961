package com.rallenix.posberry.impresoras

/**
 * Función helper para imprimir título
 */
class ImprimirTitulo (
    private val esTotal: Boolean,
         private val impresoras: Impresoras
) : (String) -> Unit { override fun invoke(texto: String) {
        // Totals print with font size 1 and a line feed. Other titles use size 2 and no line feed.
        impresoras.printTextFormatted(
            texto,
            lineFeed = esTotal,
            fontSize = if (esTotal) 1 else 2,
            fontStyle = 1
        )
    }
}
