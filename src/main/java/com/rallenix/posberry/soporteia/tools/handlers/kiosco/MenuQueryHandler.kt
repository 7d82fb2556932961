/*
 * Answers menu and catalogue questions by reading the families, products and extended-product
 * lists already held in the shared VentaViewModel and turning them into Spanish text, sometimes
 * with a JSON payload, wrapped in a ToolResult. handle maps the operation name to one private
 * method per operation. Those methods drop inactive rows and format prices through formatPrecio,
 * which uses the currency symbol and decimal count read from LocalPOS when the handler is built.
 * Only the options path touches the Room database: it loads each modifier's product on
 * Dispatchers.IO and groups the optional ones with OpcionalesHelper.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kiosco.OpcionalesHelper
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handler para consultas de menú/catálogo
 *
 * Capacidades:
 * - families: Lista categorías/familias de productos
 * - products: Lista productos de una categoría
 * - search: Busca productos por nombre
 * - product: Detalles de un producto específico
 * - options: Opciones/modificadores de un producto
 * - featured: Productos destacados/populares
 *
 * Utiliza el VentaViewModel existente para obtener los datos del menú.
 */
class MenuQueryHandler(
    context: Context,
    private val ventaViewModel: VentaViewModel
) : BaseQueryHandler(context) {

    companion object {
        private const val TAG = "MenuQueryHandler"
    }

    /**
     * Read once when the handler is built, so later changes to the POS currency or decimal
     * settings only take effect in a new handler.
     */
    private val localPOS = LocalPOS.getLocalPOS()
    /**
     * A null currency symbol falls back to "$"; the symbol is placed before the number with no
     * space.
     */
    private val simboloMoneda = localPOS.ssimbolomoneda ?: "$"
    private val decimales = localPOS.icantidaddecimales

    /**
     * Every capability below uses this value as its category, and each capability name is "menu."
     * followed by one of the operation keys matched in handle.
     */
    override val domain: String = "menu"
    override val capabilities: List<Capability> = listOf(
        Capability(
            name = "menu.families",
            description = "Lista las categorías/familias de productos disponibles",
            category = domain,
            examples = listOf(
                "¿Qué categorías tienen?",
                "Muéstrame las opciones del menú"
            )
        ),
        Capability(
            name = "menu.products",
            description = "Lista productos, opcionalmente filtrados por categoría",
            category = domain,
            parameters = listOf(
                ParameterDef("family_id", ParamType.STRING, false, "ID de la categoría para filtrar"),
                ParameterDef("family_name", ParamType.STRING, false, "Nombre de la categoría para filtrar"),
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad máxima de resultados", default = 10)
            ),
            examples = listOf(
                "¿Qué hamburguesas tienen?",
                "Muéstrame las bebidas"
            )
        ),
        Capability(
            name = "menu.search",
            description = "Busca productos por nombre",
            category = domain,
            parameters = listOf(
                ParameterDef("term", ParamType.STRING, true, "Término de búsqueda")
            ),
            examples = listOf(
                "¿Tienen coca cola?",
                "Buscar papas"
            )
        ),
        Capability(
            name = "menu.product",
            description = "Obtiene detalles de un producto específico",
            category = domain,
            parameters = listOf(
                ParameterDef("id", ParamType.STRING, false, "ID del producto"),
                ParameterDef("name", ParamType.STRING, false, "Nombre del producto")
            ),
            examples = listOf(
                "¿Qué trae la hamburguesa doble?",
                "Detalles de la coca grande"
            )
        ),
        Capability(
            name = "menu.options",
            description = "Obtiene opcionales y adicionales de un producto",
            category = domain,
            parameters = listOf(
                ParameterDef("product_id", ParamType.STRING, false, "ID del producto"),
                ParameterDef("product_name", ParamType.STRING, false, "Nombre del producto")
            ),
            examples = listOf(
                "¿Qué opciones tiene la hamburguesa?",
                "¿Qué extras puedo agregar?"
            )
        ),
        Capability(
            name = "menu.featured",
            description = "Lista productos destacados o favoritos",
            category = domain,
            parameters = listOf(
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad máxima", default = 5)
            ),
            examples = listOf(
                "¿Qué me recomiendan?",
                "¿Cuáles son los más pedidos?"
            )
        )
    )

    /**
     * Matches the bare operation key such as "search" or "options"; any other key returns notFound
     * instead of throwing.
     */
    override suspend fun handle(
        query: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        // The logging up to the when block only records how much data the view model has loaded
        // and does not affect the result.
        Log.d(TAG, "Handling query: $query with params: $params")

        // Diagnóstico: verificar estado del ViewModel
        Log.d(TAG, ">>> VentaViewModel estado:")
        Log.d(TAG, ">>>   familias: ${ventaViewModel.familias?.size ?: "null"}")
        Log.d(TAG, ">>>   productos: ${ventaViewModel.productos?.size ?: "null"}")
        Log.d(TAG, ">>>   productosextendido: ${ventaViewModel.productosextendido?.size ?: "null"}")
        if (ventaViewModel.productos?.isNotEmpty() == true) {
            Log.d(TAG, ">>>   Primeros 3 productos: ${ventaViewModel.productos?.take(3)?.map { it.snombre }}")
        }

        return when (query) {
            "families" -> handleFamilies()
            "products" -> handleProducts(params)
            "search" -> handleSearch(params)
            "product" -> handleProduct(params)
            "options" -> handleOptions(params)
            "featured" -> handleFeatured(params)
            else -> ToolResult.notFound("Operación '$query' en menu")
        }
    }

    // ========================================================================
    // HANDLERS POR OPERACIÓN
    // ========================================================================

    /**
     * Lista categorías de productos
     */
    private suspend fun handleFamilies(): ToolResult {
        // Families come straight from the view model, so an empty answer here usually means the
        // sales data has not been loaded yet.
        val familias = ventaViewModel.familias

        // Unlike the other operations, a missing list gives an error result with code NOT_FOUND
        // rather than a friendly success message.
        if (familias.isNullOrEmpty()) {
            return ToolResult.error("NOT_FOUND", "No hay categorías cargadas")
        }

        // Only the exact value "F" marks a family as inactive; any other value, including null,
        // counts as active.
        val activeFamilies = familias.filter { it.bactivo != "F" }
        Log.d(TAG, ">>> handleFamilies: ${activeFamilies.size} familias activas")
        for (f in activeFamilies.take(3)) {
            Log.d(TAG, ">>>   Familia: ${f.sfamilia}, ID=${f.id}")
        }

        val textResponse = buildString {
            appendLine("Categorías disponibles:")
            activeFamilies.forEachIndexed { index, familia ->
                val productCount = contarProductosPorFamilia(familia.id)
                appendLine("${index + 1}. ${familia.sfamilia} (id: ${familia.id}) - $productCount productos")
            }
        }

        // The JSON carries only id and name per family; the product counts appear only in the
        // text.
        val jsonData = JSONObject().apply {
            val familiesArray = activeFamilies.map { familia ->
                JSONObject().apply {
                    put("id", familia.id)
                    put("name", familia.sfamilia)
                }
            }
            put("families", JSONArray(familiesArray))
        }

        return ToolResult.success(textResponse, jsonData)
    }

    /**
     * Lista productos, opcionalmente filtrados por categoría
     */
    private suspend fun handleProducts(params: Map<String, Any?>): ToolResult {
        // The original family_id is kept apart from the working familyId so that the empty-result
        // message can quote what the caller sent, even after familyId is replaced by a resolved ID
        // or cleared.
        val familyIdParam = getString(params, "family_id")
        var familyId = familyIdParam
        val familyName = getString(params, "family_name")
        // The default of 10 matches the default declared for the menu.products capability.
        val limit = getInt(params, "limit", 10)

        Log.d(TAG, ">>> handleProducts: familyId='$familyId', familyName='$familyName'")

        val productos = ventaViewModel.productos
        Log.d(TAG, ">>>   Total productos en ViewModel: ${productos?.size ?: 0}")

        // Si se proporciona family_name, buscar el ID correspondiente
        if (familyName.isNotBlank()) {
            val familia = ventaViewModel.familias?.find {
                it.sfamilia.equals(familyName, ignoreCase = true) ||
                it.sfamilia.contains(familyName, ignoreCase = true)
            }
            Log.d(TAG, ">>>   Familia encontrada por family_name: ${familia?.sfamilia}, id=${familia?.id}")
            // An unresolved name leaves familyId empty, so the when block below falls through to
            // listing all active products, not zero.
            familyId = familia?.id ?: ""
        } else if (familyId.isNotBlank()) {
            // Verificar si family_id es un ID válido (ObjectId)
            val isValidObjectId = familyId.matches(Regex("^[a-f0-9]{24}$"))
            if (!isValidObjectId) {
                // family_id parece ser un nombre, no un ID - buscar el ID correspondiente
                val familia = ventaViewModel.familias?.find {
                    it.sfamilia.equals(familyId, ignoreCase = true) ||
                    it.sfamilia.contains(familyId, ignoreCase = true)
                }
                Log.d(TAG, ">>>   family_id parece nombre, buscando: ${familia?.sfamilia}, id=${familia?.id}")
                familyId = familia?.id ?: ""
            } else {
                Log.d(TAG, ">>>   Usando family_id como ObjectId directo")
            }
        }

        Log.d(TAG, ">>>   targetFamilyId='$familyId'")

        // Filtrar por categoría si se especifica
        val filteredProducts = when {
            familyId.isNotBlank() -> {
                // Inactive products are removed before take(limit), so the limit counts only
                // products that will be shown.
                val filtered = productos?.filter { it.idfamilia == familyId && it.bactivo != "F" }
                Log.d(TAG, ">>>   Productos filtrados por familia: ${filtered?.size ?: 0}")
                // Debug: mostrar primeros productos
                productos?.take(3)?.forEach { p ->
                    Log.d(TAG, ">>>   Producto: ${p.snombre}, idfamilia=${p.idfamilia}")
                }
                filtered?.take(limit)
            }
            else -> productos?.filter { it.bactivo != "F" }?.take(limit)
        }

        // An empty result is still a success, with a prompt to list the categories, so the
        // assistant can carry on the conversation.
        if (filteredProducts.isNullOrEmpty()) {
            val categoria = if (familyName.isNotBlank()) familyName else familyIdParam
            val categoriaMsg = if (categoria.isNotBlank()) " en la categoría '$categoria'" else ""
            return ToolResult.success("No encontré productos$categoriaMsg. ¿Querés que te muestre las categorías disponibles?")
        }

        // Resolved from the final familyId, so a successful name lookup shows the stored family
        // name in the header; with no filter, no family normally matches and the generic header is
        // used.
        val familyNameResolved = ventaViewModel.familias?.find { it.id == familyId }?.sfamilia

        val textResponse = buildString {
            val header = familyNameResolved?.let { "Productos en $it:" } ?: "Productos disponibles:"
            appendLine(header)
            filteredProducts.forEach { producto ->
                val precio = formatPrecio(producto.rpreciou)
                appendLine("- ${producto.snombre}: $precio")
            }
            // The "more" line appears whenever the list reaches exactly limit items, which also
            // happens when the category holds exactly limit products.
            if (filteredProducts.size == limit) {
                appendLine("... y más opciones disponibles")
            }
        }

        return ToolResult.success(textResponse)
    }

    /**
     * Busca productos por término
     */
    private fun handleSearch(params: Map<String, Any?>): ToolResult {
        val term = getString(params, "term")
        // A blank term is rejected as an invalid parameter before any products are scanned.
        if (term.isBlank()) {
            return ToolResult.invalidParams("Falta el término de búsqueda")
        }

        // A product matches if the term appears, ignoring case, in its name or in a non-null
        // description; all matches are counted even though only five are printed.
        val results = ventaViewModel.productos
            ?.filter { it.bactivo != "F" }
            ?.filter { producto ->
                producto.snombre.contains(term, ignoreCase = true) ||
                producto.sdescripcion?.contains(term, ignoreCase = true) == true
            }

        if (results.isNullOrEmpty()) {
            return ToolResult.success("No encontré productos que coincidan con '$term'. ¿Querés que te muestre las categorías disponibles?")
        }

        val textResponse = buildString {
            appendLine("Encontré ${results.size} producto(s):")
            results.take(5).forEach { producto ->
                val precio = formatPrecio(producto.rpreciou)
                val desc = if (producto.sdescripcion.isNullOrBlank()) "" else " (${producto.sdescripcion})"
                appendLine("- ${producto.snombre}$desc: $precio")
            }
            // For example 8 matches print 5 lines followed by "... y 3 más".
            if (results.size > 5) {
                appendLine("... y ${results.size - 5} más")
            }
        }

        return ToolResult.success(textResponse)
    }

    /**
     * Obtiene detalles de un producto específico
     */
    private suspend fun handleProduct(params: Map<String, Any?>): ToolResult {
        val productId = getString(params, "id")
        val productName = getString(params, "name")

        // An id lookup does not skip inactive products. A name lookup checks only active products
        // in three passes and stops at the first hit: exact name, then name containing the text,
        // then description containing it. For example "coca" with no exact match returns the first
        // active product whose name contains "coca".
        val producto = when {
            productId.isNotBlank() ->
                ventaViewModel.productos?.find { it.id == productId }
            productName.isNotBlank() ->
                ventaViewModel.productos?.filter { it.bactivo != "F" }?.find {
                    it.snombre.equals(productName, ignoreCase = true)
                } ?: ventaViewModel.productos?.filter { it.bactivo != "F" }?.find {
                    it.snombre.contains(productName, ignoreCase = true)
                } ?: ventaViewModel.productos?.filter { it.bactivo != "F" }?.find {
                    it.sdescripcion?.contains(productName, ignoreCase = true) == true
                }
            else -> null
        }

        // Reached when neither parameter is given or no pass finds a product; the message asks the
        // user for the exact name.
        if (producto == null) {
            return ToolResult.error(
                "NOT_FOUND",
                "No encontré ese producto. ¿Podés decirme el nombre exacto?"
            )
        }

        val textResponse = buildString {
            appendLine(producto.snombre)
            appendLine("Precio: ${formatPrecio(producto.rpreciou)}")
            if (!producto.sdescripcion.isNullOrBlank()) {
                appendLine("Descripción: ${producto.sdescripcion}")
            }
            // Verificar si tiene modificadores extendidos
            val tieneModificadores = ventaViewModel.productosextendido?.any {
                it.idproductoextendido == producto.id && it.bactivo == "T"
            } == true
            if (tieneModificadores) {
                appendLine("\nEste producto tiene opciones personalizables. Preguntá por los opcionales si querés más detalles.")
            }
        }

        // The price is stored as the raw double, unformatted and without a currency symbol.
        val jsonData = JSONObject().apply {
            put("id", producto.id)
            put("name", producto.snombre)
            put("price", producto.rpreciou)
            put("description", producto.sdescripcion ?: "")
        }

        return ToolResult.success(textResponse, jsonData)
    }

    /**
     * Obtiene opcionales y adicionales de un producto, agrupados por grupos con límites.
     * Un grupo con cantMinima > 0 se marca como obligatorio.
     */
    private suspend fun handleOptions(params: Map<String, Any?>): ToolResult {
        val productId = getString(params, "product_id")
        val productName = getString(params, "product_name")

        // This lookup differs from handleProduct: it has no exact-name pass and does not skip
        // inactive products, so the same name can pick a different product here.
        val producto = when {
            productId.isNotBlank() -> ventaViewModel.productos?.find { it.id == productId }
            productName.isNotBlank() ->
                ventaViewModel.productos?.find { it.snombre.contains(productName, ignoreCase = true) }
            else -> null
        }

        if (producto == null) {
            return ToolResult.error(
                "NOT_FOUND",
                "No encontré ese producto para ver sus opciones."
            )
        }

        // Modifiers are extended rows whose idproductoextendido points at this product and whose
        // bactivo is exactly "T".
        val modificadores = ventaViewModel.productosextendido?.filter {
            it.idproductoextendido == producto.id && it.bactivo == "T"
        }

        // Having no active modifiers is a success, and the database is never opened.
        if (modificadores.isNullOrEmpty()) {
            return ToolResult.success("El producto ${producto.snombre} no tiene opciones adicionales.")
        }

        // getDatabase is called with a safe call on the result, so a null database leaves both
        // lists empty and the reply is just the heading line.
        val database = POSBerryRoomDatabase.getDatabase(appContext)
        val opcionales = mutableListOf<ProductoOpcional>()
        val adicionales = mutableListOf<ProductoOpcional>()

        // Recopilar opcionales y adicionales
        withContext(Dispatchers.IO) {
            for (modificador in modificadores) {
                // A null idproducto is looked up as an empty id. A modifier whose product is not
                // found is skipped quietly.
                val prodMod = database?.productosDao()?.traerProducto(modificador.idproducto ?: "")
                if (prodMod != null) {
                    // Later code reads snombre, idproducto and rcantidad from this object and
                    // shows rcantidad as the price. The grouping and min/max fields come from the
                    // modifier's product, not from the parent product.
                    val po = ProductoOpcional(
                        prodMod.snombre,
                        modificador.id,
                        prodMod.id,
                        producto.id,
                        prodMod.rpreciou,
                        modificador.stipoextendido ?: "O",
                        true,
                        prodMod.sfamilia ?: "",
                        "",
                        prodMod.surlimage1,
                        prodMod.sagruparpor,
                        prodMod.icantminimaopcionales,
                        prodMod.icantmaximaopcionales,
                        null
                    )
                    // Only type "O" goes to the grouped options. A null type lands in extras here,
                    // even though the object itself was given "O".
                    if (modificador.stipoextendido == "O") {
                        opcionales.add(po)
                    } else {
                        adicionales.add(po)
                    }
                }
            }
        }

        // Agrupar opcionales
        val gruposOpcionales = if (opcionales.isNotEmpty()) {
            // The helper's groups supply nombre, cantMinima, cantMaxima, the option list, the
            // limit description and the exclusive flag used below.
            OpcionalesHelper.agruparOpcionalesConPrioridad(opcionales, producto)
        } else {
            emptyList()
        }

        // Verificar si tiene opciones obligatorias
        val gruposObligatorios = gruposOpcionales.filter { it.cantMinima > 0 }
        val tieneObligatorios = gruposObligatorios.isNotEmpty()

        // Log detallado de los grupos
        Log.d(TAG, ">>> handleOptions para ${producto.snombre}:")
        Log.d(TAG, ">>>   Grupos de opcionales: ${gruposOpcionales.size}")
        gruposOpcionales.forEach { grupo ->
            Log.d(TAG, ">>>     - ${grupo.nombre}: min=${grupo.cantMinima}, max=${grupo.cantMaxima}, opciones=${grupo.opcionales.size}")
        }
        Log.d(TAG, ">>>   Adicionales: ${adicionales.size}")
        Log.d(TAG, ">>>   Tiene obligatorios: ${tieneObligatorios}")

        // Construir respuesta textual
        val textResponse = buildString {
            appendLine("Opciones para ${producto.snombre}:")

            if (gruposOpcionales.isNotEmpty()) {
                gruposOpcionales.forEach { grupo ->
                    val obligatorioLabel = if (grupo.cantMinima > 0) " (OBLIGATORIO)" else ""
                    appendLine("\n${grupo.nombre}$obligatorioLabel - ${grupo.getDescripcionLimites()}:")
                    grupo.opcionales.forEach { op ->
                        val precio = if (op.rcantidad > 0) " +${formatPrecio(op.rcantidad)}" else ""
                        appendLine("  • ${op.snombre}$precio")
                    }
                }
            }

            if (adicionales.isNotEmpty()) {
                appendLine("\nExtras disponibles (opcionales):")
                adicionales.forEach { op ->
                    val precio = "+${formatPrecio(op.rcantidad)}"
                    appendLine("  • ${op.snombre} $precio")
                }
            }

            if (tieneObligatorios) {
                // This warning is added only when at least one group has a positive minimum.
                appendLine("\n⚠️ IMPORTANTE: Este producto requiere que el cliente elija opciones obligatorias antes de agregarlo.")
            }
        }

        // Construir datos JSON
        val jsonData = JSONObject().apply {
            put("product_id", producto.id)
            put("product_name", producto.snombre)
            put("has_required_options", tieneObligatorios)

            // Grupos de opciones con información completa
            val gruposArray = gruposOpcionales.map { grupo ->
                JSONObject().apply {
                    put("name", grupo.nombre)
                    put("min", grupo.cantMinima)
                    put("max", grupo.cantMaxima)
                    put("required", grupo.cantMinima > 0)
                    put("exclusive", grupo.esModoExcluyente())
                    put("description", grupo.getDescripcionLimites())
                    put("options", JSONArray(grupo.opcionales.map { op ->
                        JSONObject().apply {
                            put("id", op.idproducto)
                            put("name", op.snombre)
                            put("price", op.rcantidad)
                        }
                    }))
                }
            }
            put("option_groups", JSONArray(gruposArray))

            // Adicionales (opcionales/extras)
            val adicionalesArray = adicionales.map { op ->
                JSONObject().apply {
                    put("id", op.idproducto)
                    put("name", op.snombre)
                    put("price", op.rcantidad)
                }
            }
            put("extras", JSONArray(adicionalesArray))
        }

        return ToolResult.success(textResponse, jsonData)
    }

    /**
     * Lista productos destacados (favoritos) o, si no hay, los primeros productos activos
     */
    private suspend fun handleFeatured(params: Map<String, Any?>): ToolResult {
        // The default of 5 matches the menu.featured capability.
        val limit = getInt(params, "limit", 5)

        // Filtrar productos marcados como favoritos
        val featured = ventaViewModel.productos
            ?.filter { it.bactivo != "F" && (it.bfavorito == "T" || it.bfavorito == "1") }
            ?.take(limit)

        if (!featured.isNullOrEmpty()) {
            val textResponse = buildString {
                appendLine("Nuestros destacados:")
                featured.forEach { producto ->
                    val precio = formatPrecio(producto.rpreciou)
                    appendLine("- ${producto.snombre}: $precio")
                }
            }
            return ToolResult.success(textResponse)
        }

        // Sin favoritos: recomendar los primeros productos activos
        val recomendados = ventaViewModel.productos?.filter { it.bactivo != "F" }?.take(limit)

        if (recomendados.isNullOrEmpty()) {
            // An empty product list is a success with a prompt to view the categories, not an
            // error.
            return ToolResult.success("No tengo productos destacados para mostrar. ¿Querés ver las categorías?")
        }

        val textResponse = buildString {
            appendLine("Te recomiendo:")
            recomendados.forEach { producto ->
                val precio = formatPrecio(producto.rpreciou)
                appendLine("- ${producto.snombre}: $precio")
            }
        }

        return ToolResult.success(textResponse)
    }

    // ========================================================================
    // UTILITARIOS
    // ========================================================================

    private fun contarProductosPorFamilia(familiaId: String): Int {
        // Only bmostrarenKiosco is checked here, not bactivo, so inactive products that are not
        // hidden from the kiosk are still counted. A null product list gives 0.
        return ventaViewModel.productos?.count {
            it.idfamilia == familiaId && it.bmostrarenKiosco != "F"
        } ?: 0
    }

    private fun formatPrecio(precio: Double): String {
        // With zero decimals the price is truncated, not rounded: 12.9 becomes "$12". Otherwise
        // String.format uses the device's default locale, so 12.5 with 2 decimals gives "$12.50"
        // or "$12,50" depending on that locale.
        return if (decimales == 0) {
            "$simboloMoneda${precio.toLong()}"
        } else {
            "$simboloMoneda${String.format("%.${decimales}f", precio)}"
        }
    }
}
