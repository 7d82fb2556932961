package com.rallenix.posberry.kiosco.i18n

import android.util.Log

/**
 * Process-wide singleton: every screen shares one current language.
 */
object KioscoTranslationManager {
    private const val TAG = "KioscoI18n"

    // Estado del idioma actual del Kiosco
    @Volatile
    private var _idioma: KioscoIdioma = KioscoIdioma.DEFAULT

    // Propiedad de solo lectura del idioma actual
    val idioma: KioscoIdioma get() = _idioma

    // Acceso a los textos del idioma actual
    fun getTextos(): KioscoTextos.Textos = KioscoTextos.get(_idioma)

    // Acceso directo a secciones de textos
    fun getBienvenida() = getTextos().bienvenida
    fun getNavegacion() = getTextos().navegacion
    fun getCarrito() = getTextos().carrito
    fun getPago() = getTextos().pago
    fun getAsistente() = getTextos().asistente
    fun getDialogos() = getTextos().dialogos
    fun getErrores() = getTextos().errores
    fun getCashless() = getTextos().cashless
    fun getTurnos() = getTextos().turnos

    // Cambiar el idioma del Kiosco
    fun setIdioma(nuevoIdioma: KioscoIdioma) {
        // Setting the same language again is a no-op and logs nothing.
        if (_idioma != nuevoIdioma) {
            Log.d(TAG, "Idioma cambiado: ${_idioma.codigo} -> ${nuevoIdioma.codigo}")
            _idioma = nuevoIdioma
        }
    }

    // Cambiar idioma por código
    fun setIdiomaByCodigo(codigo: String): Boolean {
        // Unknown codes leave the current language unchanged and return false.
        val idioma = KioscoIdioma.fromCodigo(codigo)
        return if (idioma != null) {
            setIdioma(idioma)
            true
        } else {
            Log.w(TAG, "Idioma no encontrado: $codigo")
            false
        }
    }

    // Reset al idioma por defecto
    fun reset() {
        // Unlike setIdioma, this always writes and logs, even if already default.
        _idioma = KioscoIdioma.DEFAULT
        Log.d(TAG, "Idioma reseteado a: ${_idioma.codigo}")
    }

    // Función para obtener textos específicos de un idioma
    fun getTextosFor(idioma: KioscoIdioma) = KioscoTextos.get(idioma)

    // Obtener lista de todos los idiomas disponibles
    fun getIdiomasDisponibles() = KioscoIdioma.entries.toList()

    // Información del idioma actual
    fun getInfo(): String = "${_idioma.bandera} ${_idioma.nombre} (${_idioma.codigo})"
}
