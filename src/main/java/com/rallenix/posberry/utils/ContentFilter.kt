package com.rallenix.posberry.utils

/**
 * Modera comentarios para prevenir lenguaje inapropiado, ofensivo o irrespetuoso.
 * 
 * Esta clase verifica el contenido de los comentarios
 * para asegurar que cumplan con los estándares de respeto y calidad del contenido.
 */
object ContentFilter {

    /**
     * Lista de palabras prohibidas (insultos, ofensas, lenguaje inapropiado).
     * Se incluyen variaciones en español, incluyendo jergas argentinas y de otros países.
     */
    private val palabrasProhibidas = setOf(
        // Insultos generales y ofensas
        "pelotudo", "pelotuda", "pelotudos", "pelotudas", "pelotudez",
        "boludo", "boluda", "boludos", "boludas", "boludez",
        "idiota", "idiotas", "imbecil", "imbécil", "imbeciles", "imbéciles",
        "estupido", "estúpido", "estupida", "estúpida", "estupidos", "estúpidos",
        "tarado", "tarada", "tarados", "taradas",
        "mogolico", "mogólico", "mogolica", "mogólica", "mogolicos", "mogólicos",
        "retrasado", "retrasada", "retrasados", "retrasadas",
        "subnormal", "subnormales", "tonto", "tonta", "tontos", "tontas",
        "mierda", "mierdas", "mierdero", "mierdosa",
        "carajo", "carajos",
        "puto", "puta", "putos", "putas", "putazo", "putear",
        "perra", "perras", "perro", "perros", "zorra", "zorras", "zorro", "zorros",
        "pito", "pija", "pijas",
        "verga", "vergas", "vergudo",
        "choto", "chota", "chotos", "chotas",
        "concha", "conchas", "conchudo", "conchuda",
        "culo", "culos", "culiao", "culiado", "culiada",
        "cagar", "cagada", "cagado", "cagando", "cagon", "cagón",
        "mear", "meado", "meada",
        "orto", "ortos",
        "pete", "petes", "petero", "petera",
        "garchar", "garchando", "garchada",
        "coger", "cogiendo", "cogida", "cogido",
        "culear", "culeando",
        "chingar", "chingada", "chingado", "chingados", "chingon", "chingón",
        "pendejo", "pendeja", "pendejos", "pendejas", "pendejada",
        "cabron", "cabrón", "cabrona", "cabrones", "cabronas",
        "joder", "jodido", "jodida", "jodidos", "jodidas", "jodete",
        "hostia", "hostias", "coño", "coños",
        "gilipollas", "gilipolla", "capullo", "capulla", "capullos",
        "mamón", "mamon", "mamona", "mamones",
        "huevon", "huevón", "huevona", "huevones",
        "weon", "weón", "weona", "weones", "aweonado", "aweonao",
        "ctm", "csm", "qliao", "qlo", "wea", "weá",
        
        // Xenófobos, racistas y discriminatorios
        "negro de mierda", "negra de mierda",
        "sudaca", "sudacas", "bolita", "bolitas",
        "paragua", "paraguas", "paraguayo de mierda",
        "villero", "villera", "villeros", "villeras",
        "groncho", "groncha", "gronchos", "gronchas",
        "cabeza", "cabezas", "cabecita",
        "planero", "planera", "planeros", "planeras",
        "negro villero", "negra villera",
        "indio", "india", "indios",
        "naco", "naca", "nacos", "nacas",
        "prole", "proles", "cholo", "chola", "cholos", "cholas",
        "flaite", "flaites",
        
        // LGBTQ+fobia
        "maricon", "maricón", "maricona", "maricones", "mariconazo",
        "puto", "puta", "putos", "putas",
        "trolo", "trola", "trolos", "trolas",
        "tortillera", "tortilleras",
        "travesti", "travestis",
        "traba", "trabas",
        "afeminado", "afeminada",
        "sodomita", "sodomitas",
        
        // Violencia explícita
        "matar", "matarte", "te mato", "te voy a matar",
        "reventar", "reventarte",
        "cagar a palos", "cagarte a palos",
        "romper", "romperte",
        
        // Variantes comunes en internet
        "put0", "put4", "m1erda", "p3lotudo", "b0ludo",
        "hdp", "hpd", "lcdtm", "lpm", "lptm", "ctm", "ptm", "stm",
        
        // Groserías específicas
        "forro", "forra", "forros", "forras"
    )

    /**
     * Patrones regex para detectar evasiones comunes.
     * Ejemplos: p.e.l.o.t.u.d.o, p e l o t u d o, p_e_l_o_t_u_d_o
     */
    private val patronesEvasion = listOf(
        "p[\\s.*_-]*e[\\s.*_-]*l[\\s.*_-]*o[\\s.*_-]*t[\\s.*_-]*u[\\s.*_-]*d[\\s.*_-]*[oa]",
        "b[\\s.*_-]*o[\\s.*_-]*l[\\s.*_-]*u[\\s.*_-]*d[\\s.*_-]*[oa]",
        "m[\\s.*_-]*i[\\s.*_-]*e[\\s.*_-]*r[\\s.*_-]*d[\\s.*_-]*a",
        "p[\\s.*_-]*u[\\s.*_-]*t[\\s.*_-]*[oa]",
        "c[\\s.*_-]*o[\\s.*_-]*n[\\s.*_-]*c[\\s.*_-]*h[\\s.*_-]*[oa]"
    )

    /**
     * Resultado de la moderación de contenido.
     */
    data class FilterResult(
        val isClean: Boolean,           // Si el contenido es apto
        val cleanText: String,          // El texto original, o censurado si no es apto
        val detectedWords: List<String> = emptyList()  // Palabras detectadas
    )

    /**
     * Verifica si un texto está limpio de contenido inapropiado.
     * 
     * @param text El texto a verificar
     * @return true si el texto está limpio, false si contiene contenido inapropiado
     */
    fun isClean(text: String): Boolean {
        return filter(text).isClean
    }

    /**
     * Modera un texto y retorna información detallada sobre el resultado.
     * 
     * @param text El texto a moderar
     * @return FilterResult con información sobre el contenido aprobado/rechazado
     */
    fun filter(text: String): FilterResult {
        // A blank or empty text is clean right away and comes back unchanged.
        if (text.isBlank()) return FilterResult(true, text)
        
        // Leetspeak and accents are flattened before matching, e.g. "B0lúdo" becomes "Boludo",
        // which contains "boludo".
        val textoNormalizado = normalizeText(text)
        val palabrasDetectadas = mutableListOf<String>()
        
        // Buscar palabras prohibidas
        for (palabra in palabrasProhibidas) {
            val regexPalabra = Regex("(?<![\\p{L}\\p{N}])" + Regex.escape(palabra) + "(?![\\p{L}\\p{N}])", RegexOption.IGNORE_CASE)
            if (regexPalabra.containsMatchIn(textoNormalizado)) {
                palabrasDetectadas.add(palabra)
            }
        }
        
        // Buscar patrones de evasión
        for (patron in patronesEvasion) {
            // Separators between letters are whitespace, dot, asterisk, underscore or hyphen, zero
            // or more of them, so the plain word matches too. Example: "p.u.t.0" normalizes to
            // "p.u.t.o" and matches the fourth pattern.
            val regex = Regex("(?<![\\p{L}\\p{N}])" + patron + "(?![\\p{L}\\p{N}])", RegexOption.IGNORE_CASE)
            if (regex.containsMatchIn(textoNormalizado)) {
                // Pattern hits carry this prefix so that censorText can tell them apart from list
                // words.
                palabrasDetectadas.add("patrón: $patron")
            }
        }
        
        return if (palabrasDetectadas.isEmpty()) {
            FilterResult(true, text)
        } else {
            // cleanText is built from the original text, not the normalized one.
            FilterResult(
                isClean = false, 
                cleanText = censorText(text, palabrasDetectadas),
                detectedWords = palabrasDetectadas
            )
        }
    }

    /**
     * Normaliza el texto para detección más fiable.
     * Convierte caracteres especiales y variantes comunes.
     */
    private fun normalizeText(text: String): String {
        return text
            .replace("@", "a")
            .replace("4", "a")
            .replace("3", "e")
            .replace("1", "i")
            .replace("0", "o")
            .replace("5", "s")
            .replace("$", "s")
            .replace("7", "t")
            .replace("á", "a")
            .replace("é", "e")
            .replace("í", "i")
            .replace("ó", "o")
            .replace("ú", "u")
            .replace("ü", "u")
            .replace("ñ", "n")
    }

    /**
     * Censura las palabras detectadas reemplazándolas con asteriscos.
     */
    private fun censorText(text: String, palabras: List<String>): String {
        // Words are replaced in detection order. Each list word is used directly as a regex and
        // swapped for as many asterisks as it has characters, e.g. "boludo" becomes "******".
        var result = text
        for (palabra in palabras) {
            // Pattern hits are only reported; they never produce asterisks.
            if (!palabra.startsWith("patrón:")) {
                val asteriscos = "*".repeat(palabra.length)
                result = result.replace(Regex(palabra, RegexOption.IGNORE_CASE), asteriscos)
            }
        }
        return result
    }

    /**
     * Verifica un comentario antes de enviarlo.
     * Retorna null si el comentario no es apto para enviar.
     * 
     * @param comment El comentario original
     * @return El comentario original o null si contiene contenido inapropiado
     */
    fun sanitizeComment(comment: String): String? {
        // The censored text is never returned: the result is either the original comment or null.
        val filterResult = filter(comment)
        
        return if (filterResult.isClean) {
            comment
        } else {
            null
        }
    }

    /**
     * Obtiene un mensaje de error apropiado para mostrar al usuario
     * cuando su comentario no es válido.
     */
    fun getValidationError(comment: String): String? {
        val result = filter(comment)
        // Null means the comment is valid. Any detection, list word or pattern, yields the same
        // message.
        return if (result.isClean) {
            null
        } else {
            "El comentario contiene contenido inapropiado. Por favor, usá un lenguaje respetuoso."
        }
    }
}
