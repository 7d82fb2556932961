package com.rallenix.posberry.soporteia.tools.framework

import io.elevenlabs.ClientTool

/**
 * Resultado de la inicialización del framework
 * Contiene los ClientTools para ElevenLabs y la referencia al framework
 */
data class FrameworkInitResult(
    // ClientTools para ElevenLabs
    val tools: Map<String, ClientTool>,

    // Referencia al framework para ejecutar tools manualmente
    val framework: AIToolsFramework
)
