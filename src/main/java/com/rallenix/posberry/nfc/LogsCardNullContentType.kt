package com.rallenix.posberry.nfc

// Tipo de contenido por defecto: siempre nulo
internal object LogsCardNullContentType : (Any?) -> Void? {
    /**
     * Every item gets the same null type, so all rows count as one kind.
     */
    override fun invoke(p1: Any?): Nothing?  {
        return null
    }
}
