/*
 * Turns assistant tool calls for the kiosk order into edits of the shared sale held by
 * VentaViewModel: adding products with their options and extras, removing lines, changing
 * quantities, clearing the order, appending comments and attaching options to lines already in the
 * order. The handle method picks an action. Each action reads or changes the renglones list, then
 * recalculates totales, then refreshes the kiosk screen through the weak activity reference. It
 * returns a ToolResult whose message text is meant for the language model and whose JSON data
 * carries flags such as requires_options and has_extras. Option groups and extras come from
 * productosextendido rows matched to the product, with the related product records loaded from the
 * Room database on the IO dispatcher.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kiosco.OpcionalesHelper
import com.rallenix.posberry.kiosco.asistente.KioscoAsistenteActivity
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.rallenix.posberry.utils.ContentFilter
import com.rallenix.posberry.ventas.GrupoOpcional
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handler para acciones relacionadas con el pedido del kiosco.
 *
 * Dominio: cart
 * Acciones:
 * - add: agrega un producto al pedido
 * - remove: elimina un producto del pedido
 * - update: actualiza la cantidad de un producto
 * - clear: vacía el pedido (pide confirmación)
 * - options: agrega opcionales a un producto ya existente en el pedido
 * - comment: agrega un comentario/nota a un producto del pedido
 *
 * IMPORTANTE: Para productos con opciones obligatorias, el handler devuelve
 * requires_options=true y el LLM debe preguntar las selecciones al cliente.
 *
 * COMENTARIOS: Se pueden agregar comentarios a los productos del pedido usando cart.comment.
 */
class CartActionHandler(
    context: Context,
    private val ventaViewModel: VentaViewModel,
    private val activityRef: WeakReference<KioscoAsistenteActivity>
) : BaseActionHandler(context) {

    /**
     * The action names matched in handle are bare ("add", "remove"), while every capability name
     * below carries this domain as a "cart." prefix.
     */
    override val domain = "cart"
    /**
     * Currency symbol and decimal count are read once, when the handler is built, so later changes
     * to the local POS settings do not reach formatPrecio for this instance.
     */
    private val localPOS = LocalPOS.getLocalPOS()
    private val simboloMoneda = localPOS.ssimbolomoneda ?: "$"
    private val decimales = localPOS.icantidaddecimales

    /**
     * These descriptors only declare parameters and examples. Each parameter marked required =
     * false is still checked or defaulted by hand in the matching handle method, for example
     * quantity falling back to 1 in handleAdd.
     */
    override val capabilities = listOf(
        Capability(
            name = "cart.add",
            description = "Agrega un producto al pedido",
            category = domain,
            parameters = listOf(
                ParameterDef("product_id", ParamType.STRING, required = false, description = "ID del producto"),
                ParameterDef("product_name", ParamType.STRING, required = false, description = "Nombre del producto"),
                ParameterDef("quantity", ParamType.INTEGER, required = false, description = "Cantidad (default: 1)", default = 1),
                ParameterDef("options", ParamType.OBJECT, required = false, description = "Opciones seleccionadas {grupo: seleccion}"),
                ParameterDef("comment", ParamType.STRING, required = false, description = "Comentario o nota especial (ej: 'sin sal', 'sin cebolla', 'bien cocido')")
            ),
            examples = listOf(
                "Quiero una hamburguesa doble",
                "Agregá dos cocas grandes",
                "Una hamburguesa sin cebolla"
            )
        ),
        Capability(
            name = "cart.remove",
            description = "Elimina un producto del pedido",
            category = domain,
            parameters = listOf(
                ParameterDef("position", ParamType.INTEGER, required = false, description = "Posición en el pedido (1, 2, 3...)"),
                ParameterDef("product_name", ParamType.STRING, required = false, description = "Nombre del producto a eliminar")
            ),
            examples = listOf(
                "Sacame la coca",
                "Eliminá el último producto"
            )
        ),
        Capability(
            name = "cart.update",
            description = "Actualiza la cantidad de un producto",
            category = domain,
            parameters = listOf(
                ParameterDef("position", ParamType.INTEGER, required = false, description = "Posición en el pedido"),
                ParameterDef("product_name", ParamType.STRING, required = false, description = "Nombre del producto"),
                ParameterDef("quantity", ParamType.INTEGER, required = true, description = "Nueva cantidad")
            ),
            examples = listOf(
                "Quiero 2 hamburguesas en lugar de 1",
                "Cambiá la cantidad a 3"
            )
        ),
        Capability(
            name = "cart.clear",
            description = "Vacía el pedido completo",
            category = domain,
            requiresConfirmation = true,
            examples = listOf(
                "Cancelá todo",
                "Empezar de nuevo"
            )
        ),
        Capability(
            name = "cart.comment",
            description = "Agrega o actualiza un comentario/nota a un producto del pedido. Si ya tiene comentario, lo agrega al existente.",
            category = domain,
            parameters = listOf(
                ParameterDef("position", ParamType.INTEGER, required = false, description = "Posición del producto en el pedido (1, 2, 3...)"),
                ParameterDef("product_name", ParamType.STRING, required = false, description = "Nombre del producto"),
                ParameterDef("comment", ParamType.STRING, required = true, description = "Comentario a agregar (ej: 'sin sal', 'sin cebolla')")
            ),
            examples = listOf(
                "Sin sal en las papas",
                "La hamburguesa sin cebolla",
                "Sin hielo en el refresco"
            )
        ),
        Capability(
            name = "cart.options",
            description = "Agrega opcionales/extras a un producto ya existente en el pedido. " +
                         "Usar cuando el cliente quiere agregar opciones después de haber agregado el producto.",
            category = domain,
            parameters = listOf(
                ParameterDef("position", ParamType.INTEGER, required = false, description = "Posición del producto en el pedido (1, 2, 3...)"),
                ParameterDef("product_name", ParamType.STRING, required = false, description = "Nombre del producto"),
                ParameterDef("options", ParamType.OBJECT, required = true, description = "Opciones a agregar {grupo: [opciones]} (ej: {\"Base\": [\"Arroz\"], \"Proteinas\": [\"Pollo\"]})")
            ),
            examples = listOf(
                "Quiero el chao mien con arroz y pollo",
                "Agregale bacon a la hamburguesa",
                "Con base de fideo y carne"
            )
        )
    )

    companion object {
        private const val TAG = "CartActionHandler"
    }

    /**
     * Runs on the caller's coroutine. Only the database lookups switch to Dispatchers.IO, so every
     * change to renglones, totales and the activity happens on whatever thread invoked handle.
     */
    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        // The whole params map is logged, including any free-text comment the customer dictated.
        Log.d(TAG, "Handling action: $action with params: $params")

        // Any action outside these six returns notFound without touching the order.
        return when (action) {
            "add" -> handleAdd(params)
            "remove" -> handleRemove(params)
            "update" -> handleUpdate(params)
            "clear" -> handleClear()
            "comment" -> handleComment(params)
            "options" -> handleOptions(params)
            else -> ToolResult.notFound("Acción '$action' en cart")
        }
    }

    /**
     * The steps run in a fixed order: resolve the product, parse the options, stop with
     * requires_options if mandatory groups have no selections, validate the selections, build the
     * line, apply the options and the comment, then append the line and recalculate. Nothing
     * reaches renglones before the options check, so a product that needs options never lands in
     * the order half-configured.
     */
    private suspend fun handleAdd(params: Map<String, Any?>): ToolResult {
        val productId = getString(params, "product_id")
        val productName = getString(params, "product_name")
        // A missing quantity becomes 1, and the value is passed to crearRenglon as given, with no
        // check here for zero or negative numbers.
        val quantity = getInt(params, "quantity", 1)
        // This is a var because a non-blank "comment" key inside a JSON-string options value
        // replaces it.
        var comment = getString(params, "comment")

        // Buscar el producto
        val producto = when {
            // Lookup by id scans all products, including those with bmostrarenKiosco == "F".
            // Lookup by name skips those and takes the first product whose name contains the text,
            // so "coca" matches the first listed product with "coca" anywhere in its name.
            !productId.isNullOrBlank() ->
                ventaViewModel.productos?.find { it.id == productId }
            !productName.isNullOrBlank() ->
                ventaViewModel.productos
                    ?.filter { it.bmostrarenKiosco != "F" }
                    ?.find { it.snombre.contains(productName, ignoreCase = true) }
            else -> null
        }

        // Reached when neither product_id nor product_name is given, or when nothing matches.
        if (producto == null) {
            return ToolResult.error(
                code = "NOT_FOUND",
                message = "No encontré ese producto. ¿Podés decirme el nombre exacto o elegir de las categorías?"
            )
        }

        // Parsear opciones si vienen como JSON string
        val options = parseOptions(params["options"]) { comentarioEnOpciones ->
            // Si el comentario viene dentro de las opciones, lo usamos
            if (comentarioEnOpciones.isNotBlank()) {
                comment = comentarioEnOpciones
            }
        }

        // Verificar si el producto tiene opciones obligatorias
        val gruposOpcionales = cargarGruposOpcionales(producto)
        // A group is mandatory when cantMinima is above zero. Groups with cantMinima 0 appear only
        // as optional choices in the prompt text.
        val gruposObligatorios = gruposOpcionales.filter { it.cantMinima > 0 }
        // tieneOpciones is reported only in the requires_options response; the later paths do not
        // read it.
        val tieneOpciones = gruposOpcionales.isNotEmpty()
        val tieneOpcionesObligatorias = gruposObligatorios.isNotEmpty()

        // Cargar adicionales disponibles
        val adicionales = cargarAdicionales(producto)
        val tieneAdicionales = adicionales.isNotEmpty()

        Log.d(TAG, ">>> handleAdd: ${producto.snombre}")
        Log.d(TAG, ">>>   Grupos opcionales: ${gruposOpcionales.size}")
        Log.d(TAG, ">>>   Grupos obligatorios: ${gruposObligatorios.size}")
        Log.d(TAG, ">>>   Adicionales (extras): ${adicionales.size}")
        // options holds the parsed map, so for a JSON string the key "comment" has already been
        // removed.
        Log.d(TAG, ">>>   Options proporcionadas: ${options?.keys?.joinToString() ?: "ninguna"}")

        // Si tiene opciones obligatorias y no se proporcionaron, pedir al LLM
        if (tieneOpcionesObligatorias && (options == null || options.isEmpty())) {
            // The message lists every mandatory group with its limits and choices, then the
            // non-mandatory groups, so the model can ask for everything in one turn. No line is
            // created on this path.
            val mensaje = buildString {
                append("⚠️ El producto ${producto.snombre} tiene opciones OBLIGATORIAS.\n")
                append("El cliente DEBE elegir antes de agregar:\n")
                gruposObligatorios.forEach { grupo ->
                    append("• ${grupo.nombre}: ${grupo.getDescripcionLimites()}\n")
                    append("  Opciones: ${grupo.opcionales.joinToString(", ") { it.snombre }}\n")
                }
                val gruposNoObligatorios = gruposOpcionales.filter { it.cantMinima == 0 }
                if (gruposNoObligatorios.isNotEmpty()) {
                    append("\nOpciones adicionales (no obligatorias):\n")
                    gruposNoObligatorios.forEach { grupo ->
                        append("• ${grupo.nombre}: ${grupo.opcionales.joinToString(", ") { it.snombre }}\n")
                    }
                }
            }
            
            // The response still counts as a success so the model treats it as a question for the
            // customer rather than a failure. Both group name lists use GrupoOpcional.nombre, the
            // same keys validarOpcionesContraGrupos later looks up in options.
            return ToolResult.success(message = mensaje, data = JSONObject().apply {
                put("has_options", tieneOpciones)
                put("has_extras", tieneAdicionales)
                put("requires_options", true)
                put("product_id", producto.id)
                put("product_name", producto.snombre)
                put("option_groups", JSONArray(gruposOpcionales.map { it.nombre }))
                put("required_groups", JSONArray(gruposObligatorios.map { it.nombre }))
            })
        }

        // Si se proporcionaron opciones pero faltan obligatorias, error
        if (tieneOpcionesObligatorias && options != null) {
            // Runs only when at least one group is mandatory, so options aimed at a product
            // without mandatory groups go straight to procesarOpciones without any name checks.
            val validacion = validarOpcionesContraGrupos(options, gruposOpcionales)
            if (!validacion.first) {
                return ToolResult.error(
                    code = "INVALID_PARAMS",
                    message = "Faltan opciones obligatorias: ${validacion.second}"
                )
            }
        }

        // Crear y agregar el renglón con todas las opciones
        val renglon = ventaViewModel.crearRenglon(producto, quantity)

        // Procesar opciones si se proporcionaron
        if (options != null && options.isNotEmpty()) {
            // This may raise the line's unit price (rpreciou) for extras, so it has to run before
            // onChangeData and calcularTotales.
            procesarOpciones(renglon, producto, options)
        }

        // Agregar comentario si se proporcionó
        if (!comment.isNullOrBlank()) {
            // Validar el comentario contra contenido inapropiado
            val validationError = ContentFilter.getValidationError(comment)
            // A rejected comment is only logged. The product is still added without it, and the
            // reply then carries no comment in parentheses.
            if (validationError != null) {
                Log.w(TAG, "Comentario rechazado por contenido inapropiado: $comment")
                // No agregamos el comentario, continuamos sin él
            } else {
                renglon.comentario = comment
                Log.d(TAG, ">>> Comentario agregado al renglón: $comment")
            }
        }

        // onChangeData is called on the finished line before the append, and calcularTotales runs
        // after the append so the new line is part of the total.
        renglon.onChangeData()
        ventaViewModel.renglones.add(renglon)
        ventaViewModel.totales.calcularTotales()

        // Actualizar UI
        activityRef.get()?.let { activity ->
            activity.actualizarResumenPedido()
            activity.mostrarProductoDestacado(producto)
        }

        // Obtener nombres de opciones para el mensaje
        val opcionesNombres = mutableListOf<String>()
        // Only active entries are named. Opcionales come first, then adicionales, in insertion
        // order.
        renglon.opcionales.filter { it.activo }.forEach { opcionesNombres.add(it.snombre) }
        renglon.adicionales.filter { it.activo }.forEach { opcionesNombres.add(it.snombre) }

        val mensaje = buildString {
            append("✅ Agregado: ${producto.snombre}")
            if (quantity > 1) append(" x$quantity")
            if (opcionesNombres.isNotEmpty()) append(" con ${opcionesNombres.joinToString(", ")}")
            if (!renglon.comentario.isNullOrBlank()) append(" (${renglon.comentario})")
            append("\n")
            // This shows the total of the whole order, not the price of the line just added.
            append("Total del pedido: ${formatPrecio(ventaViewModel.totales.total)}")
            
            // Si tiene adicionales (extras) y no se proporcionaron opciones, mostrar vista previa
            if (tieneAdicionales && (options == null || options.isEmpty())) {
                append("\n\n")
                append("🍴 EXTRAS DISPONIBLES (opcional, con costo adicional):\n")
                
                // Agrupar por sagruparpor si existe
                val adicionalesPorGrupo = mutableMapOf<String, MutableList<ProductoOpcional>>()
                // Extras with no sagruparpor are collected under "Extras". The map is a
                // LinkedHashMap, so groups print in the order they first appear in adicionales.
                adicionales.forEach { adic ->
                    val grupo = adic.sagruparpor ?: "Extras"
                    adicionalesPorGrupo.getOrPut(grupo) { mutableListOf() }.add(adic)
                }
                
                adicionalesPorGrupo.forEach { (grupo, items) ->
                    append("• $grupo:\n")
                    items.forEach { item ->
                        val precio = item.rcantidad
                        append("  - ${item.snombre}: +${formatPrecio(precio)}\n")
                    }
                }
                append("Preguntale al cliente si quiere agregar algún extra.\n")
            }
        }

        // Si hay extras disponibles y no se proporcionaron, incluir el JSON de extras en la respuesta
        val responseData = if (tieneAdicionales && (options == null || options.isEmpty())) {
            JSONObject().apply {
                put("added", true)
                put("product_id", producto.id)
                put("product_name", producto.snombre)
                put("has_extras", true)
                put("requires_options", false)
                
                // Incluir información de extras disponibles
                val extrasArray = JSONArray()
                adicionales.forEach { adic ->
                    val extraObj = JSONObject().apply {
                        // The id sent back is idproducto of the optional row, not the extension
                        // row id.
                        put("id", adic.idproducto)
                        put("name", adic.snombre)
                        put("price", adic.rcantidad)
                    }
                    extrasArray.put(extraObj)
                }
                put("extras", extrasArray)
            }
        } else {
            JSONObject().apply {
                put("added", true)
                put("product_id", producto.id)
                put("product_name", producto.snombre)
            }
        }

        // The success result carries added = true in both data shapes, and the extra keys appear
        // only in the preview case.
        return ToolResult.success(message = mensaje, data = responseData)
    }

    /**
     * Parsea las opciones de varias formas:
     * - Map<String, Any?>
     * - String JSON
     */
    private fun parseOptions(optionsRaw: Any?, onCommentFound: (String) -> Unit): Map<String, Any?>? {
        // Only two input shapes are accepted. Anything else, including a JSONObject already built
        // or null, gives null, which callers treat as "no options".
        return when {
            // The map passes through unchecked: keys are assumed to be strings, a "comment" key is
            // neither extracted nor removed, and onCommentFound is never called on this path.
            optionsRaw is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                optionsRaw as Map<String, Any?>
            }
            // Values taken from the JSON keep their org.json types, so a list such as {"Base":
            // ["Arroz"]} yields a JSONArray value. Both the validator and procesarOpciones handle
            // that type.
            optionsRaw is String -> {
                try {
                    // Intentar parsear como JSON
                    val json = JSONObject(optionsRaw)
                    // Buscar si hay un campo "comment" para extraer
                    if (json.has("comment")) {
                        // optString turns a JSON null or a non-string value into text, so the
                        // callback can receive a string that is not really a comment. handleAdd
                        // ignores it only when it is blank.
                        val comment = json.optString("comment", "")
                        onCommentFound(comment)
                    }
                    // Convertir a Map excluyendo "comment"
                    val map = mutableMapOf<String, Any?>()
                    json.keys().forEach { key ->
                        if (key != "comment") {
                            map[key] = json.get(key)
                        }
                    }
                    // A JSON object whose only key is "comment" yields null. In handleAdd that
                    // then counts as "no options", which can trigger the requires_options reply.
                    if (map.isNotEmpty()) map else null
                } catch (e: Exception) {
                    // A string that is not a JSON object is dropped, and the add continues as if
                    // no options had been sent.
                    Log.w(TAG, "No se pudo parsear options como JSON: $optionsRaw")
                    null
                }
            }
            else -> null
        }
    }

    /**
     * Carga los grupos opcionales disponibles para un producto
     */
    private suspend fun cargarGruposOpcionales(producto: Productos, stipoExtendido: String? = "O"): List<GrupoOpcional> {
        // With no extension rows loaded at all, the product is treated as having no groups, so the
        // mandatory check in handleAdd and handleOptions passes.
        val todosExtendidos = ventaViewModel.productosextendido ?: return emptyList()

        // Only active rows ("T") for this product are kept. Passing null for stipoExtendido keeps
        // every type, while the default "O" keeps only option rows, which is what both callers in
        // this class use.
        val extendidosRelevantes = todosExtendidos.filter { ext ->
            ext.idproductoextendido == producto.id &&
            ext.bactivo == "T" &&
            (stipoExtendido == null || ext.stipoextendido == stipoExtendido)
        }

        if (extendidosRelevantes.isEmpty()) return emptyList()

        // The database is obtained even though the IO block below is the only place it is used.
        val db = POSBerryRoomDatabase.getDatabase(appContext)
        val grupos = mutableListOf<ProductoOpcional>()

        // The product lookups run on the IO dispatcher, one per matching extension row.
        withContext(Dispatchers.IO) {
            // This call goes to the four-argument overload, not a recursive call. The grupos list
            // it receives is read only after the block returns, and an empty list gives no groups.
            cargarGruposOpcionales(extendidosRelevantes, db, grupos, producto)
        }

        return if (grupos.isNotEmpty()) {
            // OpcionalesHelper turns the flat option list into GrupoOpcional objects. Their nombre
            // and cantMinima are what the mandatory checks in this class rely on.
            OpcionalesHelper.agruparOpcionalesConPrioridad(grupos, producto)
        } else {
            emptyList()
        }
    }

    /**
     * Carga los adicionales disponibles para un producto
     */
    private suspend fun cargarAdicionales(producto: Productos): List<ProductoOpcional> {
        val todosExtendidos = ventaViewModel.productosextendido ?: return emptyList()

        // Extras are the active extension rows of type "A" for the product. Rows of any other type
        // are neither extras here nor, unless "O", option groups.
        val extendidosRelevantes = todosExtendidos.filter { ext ->
            ext.idproductoextendido == producto.id &&
            ext.bactivo == "T" &&
            ext.stipoextendido == "A"
        }

        if (extendidosRelevantes.isEmpty()) return emptyList()

        val db = POSBerryRoomDatabase.getDatabase(appContext)
        val adicionales = mutableListOf<ProductoOpcional>()

        withContext(Dispatchers.IO) {
            cargarAdicionales(extendidosRelevantes, db, adicionales, producto)
        }

        // The list is returned as filled, with no grouping; handleAdd groups it by sagruparpor
        // only for the preview text.
        return adicionales
    }

    /**
     * Valida que las opciones proporcionadas cumplen con los grupos obligatorios
     */
    private fun validarOpcionesContraGrupos(
        options: Map<String, Any?>,
        grupos: List<GrupoOpcional>
    ): Pair<Boolean, String> {
        // Every mandatory group is checked and all failures are gathered, so the message lists
        // each short group rather than only the first.
        val errores = mutableListOf<String>()

        grupos.filter { it.cantMinima > 0 }.forEach { grupo ->
            val seleccion = options[grupo.nombre]
            // Example: for group "Base" with cantMinima 1, {"Base": "Arroz"} counts 1 and passes,
            // while {"Base": ""}, {"Base": []} or a missing key counts 0 and adds "Base: se
            // requieren al menos 1, se proporcionaron 0".
            val cantidadSeleccionada = when (seleccion) {
                is List<*> -> seleccion.size
                is JSONArray -> seleccion.length()
                is String -> if (seleccion.isNotBlank()) 1 else 0
                else -> {
                    Log.w(TAG, ">>> Tipo de selección no reconocido para ${grupo.nombre}: ${seleccion?.javaClass?.simpleName}")
                    0
                }
            }

            Log.d(TAG, ">>> Validación grupo '${grupo.nombre}': min=${grupo.cantMinima}, seleccionadas=$cantidadSeleccionada, tipo=${seleccion?.javaClass?.simpleName}")

            // Only the minimum is enforced; selecting more than a group allows is not checked
            // here.
            if (cantidadSeleccionada < grupo.cantMinima) {
                errores.add("${grupo.nombre}: se requieren al menos ${grupo.cantMinima}, se proporcionaron $cantidadSeleccionada")
            }
        }

        return if (errores.isEmpty()) {
            true to ""
        } else {
            // Errors are joined with "; " and appended by handleAdd after "Faltan opciones
            // obligatorias: ".
            false to errores.joinToString("; ")
        }
    }

    /**
     * Procesa las opciones seleccionadas y las agrega al renglón
     */
    private suspend fun procesarOpciones(
        renglon: RengVentas,
        producto: Productos,
        options: Map<String, Any?>
    ) {
        // Without any loaded extension rows, every option is silently dropped and the line stays
        // as created.
        val todosExtendidos = ventaViewModel.productosextendido ?: return

        // Obtener los extendidos activos de este producto
        val gruposExtendidos = todosExtendidos.filter { ext ->
            ext.idproductoextendido == producto.id && ext.bactivo == "T"
        }

        // The same database handle is reused for every lookup in the nested loops below.
        val db = POSBerryRoomDatabase.getDatabase(appContext)

        // The group key is not used to choose extension rows. Each selected name is compared
        // against every row of the product, and the key only becomes stitulo and sagruparpor of
        // the entries added.
        options.forEach { (nombreGrupo, seleccion) ->
            val selecciones = when (seleccion) {
                is List<*> -> seleccion.mapNotNull { it?.toString() }
                is JSONArray -> {
                    (0 until seleccion.length()).map { seleccion.getString(it) }
                }
                is String -> listOf(seleccion)
                else -> {
                    Log.w(TAG, ">>> Tipo de selección no reconocido en procesarOpciones: ${seleccion?.javaClass?.simpleName}")
                    emptyList()
                }
            }

            Log.d(TAG, ">>> Procesando grupo '$nombreGrupo' con ${selecciones.size} selecciones: $selecciones")

            // Buscar cada selección
            selecciones.forEach { nombreOpcion ->
                // Buscar en los extendidos disponibles
                gruposExtendidos.forEach { ext ->
                    // Cargar el producto opcional y compararlo por nombre
                    val opcionalProducto = withContext(Dispatchers.IO) {
                        prodOpcional(db, ext)
                    }

                    // A row whose product cannot be loaded is skipped without a log.
                    if (opcionalProducto != null &&
                        opcionalProducto.snombre.contains(nombreOpcion, ignoreCase = true)) {

                        val nuevaOpcion = ProductoOpcional(
                            snombre = opcionalProducto.snombre,
                            id = ext.id,
                            idproducto = opcionalProducto.id,
                            idproductoextendido = producto.id,
                            rcantidad = 1.0,
                            stipoproducto = ext.stipoextendido ?: "O",
                            activo = true,
                            sfamilia = opcionalProducto.sfamilia ?: "",
                            stitulo = nombreGrupo,
                            sagruparpor = nombreGrupo
                        )

                        // Rows of type "O" only attach the choice to the line. Every other type is
                        // treated as an extra and adds the optional product's own unit price to
                        // the line: a 1000 line with a 200 extra ends at 1200 before onChangeData
                        // runs.
                        if (ext.stipoextendido == "O") {
                            renglon.opcionales.add(nuevaOpcion)
                        } else {
                            renglon.adicionales += nuevaOpcion
                            renglon.rpreciou += opcionalProducto.rpreciou
                        }
                    }
                }
            }
        }
    }

    /**
     * Only lines are removed here; unlike handleClear, tarjetas is left untouched.
     */
    private fun handleRemove(params: Map<String, Any?>): ToolResult {
        // Position is 1-based, and 0 means "not given".
        val position = getInt(params, "position", 0)
        val productName = getString(params, "product_name")

        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.success("El pedido está vacío, no hay nada que eliminar.")
        }

        val index: Int
        val renglon: RengVentas?

        when {
            // Branch order decides the target. A valid position wins; otherwise a name picks the
            // last matching line; otherwise an out-of-range position fails; with neither position
            // nor name the last line is removed. With 3 lines, position 5 and no name gives
            // NOT_FOUND, while position 5 with name "coca" removes the last line containing
            // "coca".
            position > 0 && position <= ventaViewModel.renglones.size -> {
                index = position - 1
                renglon = ventaViewModel.renglones[index]
            }
            !productName.isNullOrBlank() -> {
                renglon = ventaViewModel.renglones.findLast {
                    it.snombre.contains(productName, ignoreCase = true)
                }
                // indexOf returns -1 when no line matches the name, which the check below turns
                // into NOT_FOUND.
                index = ventaViewModel.renglones.indexOf(renglon)
            }
            position > 0 -> {
                index = -1
                renglon = null
            }
            else -> {
                index = ventaViewModel.renglones.size - 1
                renglon = ventaViewModel.renglones[index]
            }
        }

        if (renglon == null || index < 0) {
            return ToolResult.error(
                code = "NOT_FOUND",
                message = "No encontré ese producto en el pedido."
            )
        }

        val nombreProducto = renglon.snombre
        // Removal is by index, so when two equal lines exist the one found above is the one
        // removed.
        ventaViewModel.renglones.removeAt(index)
        ventaViewModel.totales.calcularTotales()

        activityRef.get()?.actualizarResumenPedido()

        val mensaje = buildString {
            append("Eliminado: $nombreProducto")
            append("\n")
            // After removing the last line, the reply says the order is empty instead of showing a
            // zero total.
            if (ventaViewModel.renglones.isEmpty()) {
                append("El pedido está vacío.")
            } else {
                append("Total del pedido: ${formatPrecio(ventaViewModel.totales.total)}")
            }
        }

        return ToolResult.success(message = mensaje)
    }

    /**
     * Only the quantity changes; options, extras and comment of the line stay as they were.
     */
    private fun handleUpdate(params: Map<String, Any?>): ToolResult {
        val position = getInt(params, "position", 0)
        val productName = getString(params, "product_name")
        val quantity = getInt(params, "quantity", 0)

        // Zero and negative quantities are refused here; removal has its own action.
        if (quantity <= 0) {
            return ToolResult.invalidParams(
                "La cantidad debe ser mayor a 0. Si querés eliminar el producto, usá la acción de eliminar."
            )
        }

        // With a name, this picks the first matching line, while remove, comment and options pick
        // the last one. With neither position nor name there is no default line, unlike comment
        // and options.
        val renglon = when {
            position > 0 && position <= ventaViewModel.renglones.size ->
                ventaViewModel.renglones[position - 1]
            !productName.isNullOrBlank() -> {
                ventaViewModel.renglones.find {
                    it.snombre.contains(productName, ignoreCase = true)
                }
            }
            else -> null
        }

        if (renglon == null) {
            return ToolResult.error(
                code = "NOT_FOUND",
                message = "No encontré ese producto en el pedido."
            )
        }

        // The old quantity is truncated to an integer for the message only, so 1.5 is reported as
        // 1.
        val cantidadAnterior = renglon.rcantidad.toInt()
        renglon.rcantidad = quantity.toDouble()
        // onChangeData is called after the quantity is set so the line reflects it before totals
        // are recalculated.
        renglon.onChangeData()
        ventaViewModel.totales.calcularTotales()

        activityRef.get()?.actualizarResumenPedido()

        val mensaje = buildString {
            append("Actualizado: ${renglon.snombre}")
            append("\n")
            append("Cantidad: $cantidadAnterior -> $quantity")
            append("\n")
            append("Total del pedido: ${formatPrecio(ventaViewModel.totales.total)}")
        }

        return ToolResult.success(message = mensaje)
    }

    /**
     * The order is emptied as soon as this runs; handleClear itself asks for no confirmation.
     */
    private fun handleClear(): ToolResult {
        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.success("El pedido ya está vacío.")
        }

        val cantidad = ventaViewModel.renglones.size
        ventaViewModel.renglones.clear()
        // Cards are cleared along with the lines, so any card data already attached to the sale is
        // lost too.
        ventaViewModel.tarjetas.clear()
        ventaViewModel.totales.calcularTotales()

        activityRef.get()?.actualizarResumenPedido()

        return ToolResult.success("Pedido cancelado. Se eliminaron $cantidad producto(s). ¿Querés empezar de nuevo?")
    }

    /**
     * Agrega un comentario/nota a un producto existente del pedido.
     * Si el producto ya tiene comentario, lo agrega separado por coma.
     */
    private fun handleComment(params: Map<String, Any?>): ToolResult {
        val position = getInt(params, "position", 0)
        val productName = getString(params, "product_name")
        val comment = getString(params, "comment")

        if (comment.isNullOrBlank()) {
            return ToolResult.invalidParams("Debe proporcionar un comentario.")
        }

        // Validar el comentario contra contenido inapropiado
        val validationError = ContentFilter.getValidationError(comment)
        // Unlike handleAdd, which drops a rejected comment and still adds the product, this path
        // returns an error and changes nothing.
        if (validationError != null) {
            Log.w(TAG, "Comentario rechazado por contenido inapropiado: $comment")
            return ToolResult.error(
                code = "INVALID_PARAMS",
                message = "No puedo agregar ese comentario. Por favor, usá un lenguaje apropiado."
            )
        }

        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.error(
                code = "NOT_FOUND",
                message = "El pedido está vacío. Primero agregá productos antes de añadir comentarios."
            )
        }

        // Buscar el renglón
        val renglon = when {
            // A valid position wins, then the last line whose name contains the text, then the
            // last line of the order when neither is given.
            position > 0 && position <= ventaViewModel.renglones.size ->
                ventaViewModel.renglones[position - 1]
            !productName.isNullOrBlank() -> {
                ventaViewModel.renglones.findLast {
                    it.snombre.contains(productName, ignoreCase = true)
                }
            }
            else -> {
                // Si no se especificó, usar el último producto
                ventaViewModel.renglones.lastOrNull()
            }
        }

        if (renglon == null) {
            return ToolResult.error(
                code = "NOT_FOUND",
                message = "No encontré ese producto en el pedido."
            )
        }

        // Agregar el comentario (append si ya existe uno)
        renglon.comentario = if (renglon.comentario.isNullOrBlank()) {
            comment
        } else {
            "${renglon.comentario}, $comment"
        }

        Log.d(TAG, "Comentario agregado a ${renglon.snombre}: ${renglon.comentario}")

        // Actualizar UI
        activityRef.get()?.actualizarResumenPedido()

        val mensaje = "Anotado en ${renglon.snombre}: ${renglon.comentario}"
        return ToolResult.success(mensaje)
    }

    /**
     * Agrega opcionales a un producto ya existente en el pedido.
     * Usa los grupos de opciones del producto original.
     */
    private suspend fun handleOptions(params: Map<String, Any?>): ToolResult {
        val position = getInt(params, "position", 0)
        val productName = getString(params, "product_name")
        val options = params["options"]

        // An empty order is reported before the options are looked at, so a call with neither gets
        // this error.
        if (ventaViewModel.renglones.isEmpty()) {
            return ToolResult.error(
                code = "NOT_FOUND",
                message = "El pedido está vacío. Primero agregá productos."
            )
        }

        // Buscar el renglón
        val renglon = when {
            position > 0 && position <= ventaViewModel.renglones.size ->
                ventaViewModel.renglones[position - 1]
            !productName.isNullOrBlank() -> {
                ventaViewModel.renglones.findLast {
                    it.snombre.contains(productName, ignoreCase = true)
                }
            }
            else -> ventaViewModel.renglones.lastOrNull()
        }

        if (renglon == null) {
            return ToolResult.error(
                code = "NOT_FOUND",
                message = "No encontré ese producto en el pedido."
            )
        }

        // Parsear opciones
        val optionsMap = parseOptions(options) { }

        if (optionsMap == null || optionsMap.isEmpty()) {
            return ToolResult.invalidParams("Debe proporcionar las opciones a agregar.")
        }

        // Cargar el producto original para obtener los grupos disponibles
        val producto = ventaViewModel.productos?.find { it.id == renglon.id }
        if (producto == null) {
            return ToolResult.error(
                code = "NOT_FOUND",
                message = "No pude encontrar el producto original para ver sus opciones disponibles."
            )
        }

        // Validar que las opciones cumplen con los grupos
        val grupos = cargarGruposOpcionales(producto)
        val gruposObligatorios = grupos.filter { it.cantMinima > 0 }

        // Validar cantidad mínima (solo se registra en el log)
        if (gruposObligatorios.isNotEmpty()) {
            // Current choices are grouped by sagruparpor with "Opcionales" as fallback, and new
            // ones are merged per key. Only adicionales are not counted, so extras never help
            // satisfy a minimum.
            val opcionesActuales = renglon.opcionales.groupBy { it.sagruparpor ?: "Opcionales" }
                .mapValues { it.value.map { opc -> opc.snombre } }
                .toMutableMap()

            // Agregar las nuevas opciones
            optionsMap.forEach { (grupo, seleccion) ->
                val nuevas = when (seleccion) {
                    is List<*> -> seleccion.mapNotNull { it?.toString() }
                    is String -> listOf(seleccion)
                    else -> emptyList()
                }
                // Only List and String values add names here. JSONArray values, which a
                // JSON-string options value produces, add none to this count even though
                // procesarOpciones still applies them.
                opcionesActuales[grupo] = opcionesActuales[grupo].orEmpty() + nuevas
            }

            // Verificar mínimos
            val faltantes = gruposObligatorios.filter { grupo ->
                val cantidad = opcionesActuales[grupo.nombre]?.size ?: 0
                cantidad < grupo.cantMinima
            }

            // A shortfall such as "Proteinas: faltan 1" is only logged; the options are applied
            // and the reply reports success either way.
            if (faltantes.isNotEmpty()) {
                val mensajes = faltantes.map { grupo ->
                    val faltan = grupo.cantMinima - (opcionesActuales[grupo.nombre]?.size ?: 0)
                    "${grupo.nombre}: faltan $faltan"
                }
                Log.d(TAG, "Validación de opciones fallida: $mensajes")
            }
        }

        // Procesar y agregar las opciones
        procesarOpciones(renglon, producto, optionsMap)

        renglon.onChangeData()
        ventaViewModel.totales.calcularTotales()

        // Actualizar UI
        activityRef.get()?.actualizarResumenPedido()

        // Obtener nombres de opciones para mostrar
        val opcionesAgregadas = mutableListOf<String>()
        // The reply lists every active option and extra on the line, not just the ones added by
        // this call.
        renglon.opcionales.filter { it.activo }.forEach { opcionesAgregadas.add(it.snombre) }
        renglon.adicionales.filter { it.activo }.forEach { opcionesAgregadas.add(it.snombre) }

        val mensaje = buildString {
            append("Opciones agregadas a ${renglon.snombre}:\n")
            if (opcionesAgregadas.isNotEmpty()) {
                append("  ${opcionesAgregadas.joinToString(", ")}\n")
            }
            append("Total del pedido: ${formatPrecio(ventaViewModel.totales.total)}")
        }

        return ToolResult.success(message = mensaje)
    }

    /**
     * With 0 decimals the amount is truncated, not rounded: 1234.7 prints as "$1234". Otherwise
     * String.format rounds to the configured places using the default locale, so 1234.5 with 2
     * decimals becomes "$1234.50" or "$1234,50" depending on that locale.
     */
    private fun formatPrecio(precio: Double): String {
        return if (decimales == 0) {
            "$simboloMoneda${precio.toLong()}"
        } else {
            "$simboloMoneda${String.format("%.${decimales}f", precio)}"
        }
    }
}
