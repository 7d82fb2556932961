/*
 * Exposes three screen actions for the kiosk: show one product, cycle through several products,
 * and hide the product being shown. handle sends each action name to one private method. Each
 * method picks products from the sale view model's current product list and then calls the
 * activity held by a weak reference. Success results carry data about what was shown. A missing
 * product gives NOT_FOUND, and an activity that is no longer reachable gives INTERNAL_ERROR. The
 * handler keeps no mutable state between calls.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import android.content.Context
import android.util.Log
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.kiosco.asistente.KioscoAsistenteActivity
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.rallenix.posberry.ventas.VentaViewModel
import java.lang.ref.WeakReference

/**
 * Handler para acciones de UI/pantalla.
 *
 * Controla lo que se muestra en la pantalla del kiosco.
 */
class UIActionHandler(
    context: Context,
    private val ventaViewModel: VentaViewModel,
    private val activityRef: WeakReference<KioscoAsistenteActivity>
) : BaseActionHandler(context) {

    companion object {
        private const val TAG = "UIActionHandler"
    }

    /**
     * The same "ui" value is reused as the category of every capability below.
     */
    override val domain = "ui"

    /**
     * Capability names carry the "ui." prefix, while handle matches only the bare suffix. Rules
     * such as preferring ids over names live in the when-order of the handlers, not in these
     * definitions. ui.hide declares no parameters.
     */
    override val capabilities = listOf(
        Capability(
            name = "ui.highlight",
            description = "Muestra un producto en pantalla para que el cliente lo vea mientras hablás de él. Úsalo cuando el cliente pregunte por un producto específico.",
            category = domain,
            parameters = listOf(
                ParameterDef("product_id", ParamType.STRING, required = false, description = "ID del producto a mostrar (preferido)"),
                ParameterDef("product_name", ParamType.STRING, required = false, description = "Nombre del producto a mostrar (alternativa)")
            ),
            examples = listOf(
                "Mostrame la hamburguesa de nuevo",
                "¿Cómo es la pizza 4 quesos?"
            )
        ),
        Capability(
            name = "ui.carousel",
            description = "Muestra varios productos en pantalla como carrusel. Los productos se mostrarán en orden, 2.5 segundos cada uno. Podés usar product_ids (preferido), product_names, o family_name para mostrar todos los productos de una categoría.",
            category = domain,
            parameters = listOf(
                ParameterDef("product_ids", ParamType.ARRAY, required = false, description = "Lista de IDs de productos (preferido)"),
                ParameterDef("product_names", ParamType.ARRAY, required = false, description = "Lista de nombres de productos (alternativa)"),
                ParameterDef("family_name", ParamType.STRING, required = false, description = "Nombre de la familia/categoría para mostrar todos sus productos")
            ),
            examples = listOf(
                "¿Qué hamburguesas tienen?",
                "¿Qué me recomendás?",
                "Mostrame las bebidas"
            )
        ),
        Capability(
            name = "ui.hide",
            description = "Oculta el producto destacado de la pantalla",
            category = domain,
            examples = listOf(
                "Listo, gracias",
                "Ok, entendido"
            )
        )
    )

    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        Log.d(TAG, "Handling action: $action with params: $params")

        // Only the exact strings highlight, carousel and hide are handled; anything else,
        // including a prefixed name such as "ui.hide", returns notFound.
        return when (action) {
            "highlight" -> handleHighlight(params)
            "carousel" -> handleCarousel(params)
            "hide" -> handleHide()
            else -> ToolResult.notFound("Acción '$action' en ui")
        }
    }

    private fun handleHighlight(params: Map<String, Any?>): ToolResult {
        val productId = getString(params, "product_id")
        val productName = getString(params, "product_name")

        val productos = ventaViewModel.productos

        // An id wins even when a name is also given, and it must match exactly. A name lookup
        // skips products whose bmostrarenKiosco is "F" and returns the first product in list order
        // whose snombre contains the text, ignoring case; for example, "quesos" matches "Pizza 4
        // Quesos". A null product list makes the result null.
        val producto = when {
            !productId.isNullOrBlank() -> productos?.find { it.id == productId }
            !productName.isNullOrBlank() -> {
                productos?.filter { it.bmostrarenKiosco != "F" }
                    ?.find { it.snombre.contains(productName, ignoreCase = true) }
            }
            else -> null
        }

        // Also reached when neither parameter is given or both are blank.
        if (producto == null) {
            return ToolResult.error("NOT_FOUND", "No encontré ese producto para mostrar. ¿Podés decirme el nombre exacto?")
        }

        // Mostrar en pantalla
        val activity = activityRef.get()
        // The activity is held weakly so this handler does not keep it alive. If it has been
        // collected, the product was found but nothing is shown, and an error is returned instead.
        if (activity != null) {
            activity.mostrarProductoDestacado(producto)
            Log.d(TAG, ">>> Producto destacado mostrado: ${producto.snombre}")
            // has_image is true only when surlimage1 is neither null nor empty.
            return ToolResult.success(
                message = "Mostrando ${producto.snombre} en pantalla.",
                data = mapOf(
                    "product_id" to producto.id,
                    "product_name" to producto.snombre,
                    "product_price" to producto.rpreciou,
                    "has_image" to !producto.surlimage1.isNullOrEmpty()
                )
            )
        }

        return ToolResult.error("INTERNAL_ERROR", "No se pudo acceder a la pantalla.")
    }

    private fun handleCarousel(params: Map<String, Any?>): ToolResult {
        // Acepta tanto una lista como un string suelto; si no existe,
        // se usa una lista vacía.
        val productIds = when (val ids = params["product_ids"]) {
            is List<*> -> ids.mapNotNull { it?.toString() }
            is String -> listOf(ids)
            else -> emptyList()
        }
        // Elements are converted with toString and nulls are dropped. For example, [12, null]
        // becomes ["12"], and any other type becomes an empty list.
        val productNames = when (val names = params["product_names"]) {
            is List<*> -> names.mapNotNull { it?.toString() }
            is String -> listOf(names)
            else -> emptyList()
        }
        val familyName = getString(params, "family_name")

        val productos = ventaViewModel.productos

        // Priorizar IDs sobre nombres
        val productosAMostrar = when {
            // Prioridad 1: IDs
            productIds.isNotEmpty() -> {
                Log.d(TAG, ">>> Carousel por IDs: $productIds")
                // Only the first non-empty source is used, in the order ids, then names, then
                // family. Unknown ids are dropped without notice, and the result keeps request
                // order: ["3","99","1"] with no product 99 shows 3 and then 1. A repeated id shows
                // that product twice.
                productIds.mapNotNull { id ->
                    productos?.find { it.id == id }
                }
            }
            // Prioridad 2: Nombres
            productNames.isNotEmpty() -> {
                Log.d(TAG, ">>> Carousel por nombres: $productNames")
                // Each name resolves on its own to the first visible product that contains it. Two
                // names can therefore resolve to the same product, which then appears twice.
                productNames.mapNotNull { name ->
                    productos?.filter { it.bmostrarenKiosco != "F" }
                        ?.find { it.snombre.contains(name, ignoreCase = true) }
                }
            }
            // Prioridad 3: Por familia
            !familyName.isNullOrBlank() -> {
                Log.d(TAG, ">>> Carousel por familia: $familyName")
                // Takes the first family whose sfamilia contains the text, ignoring case; for
                // example, "beb" matches "Bebidas". Products are then matched by idfamilia against
                // that family's id.
                val familia = ventaViewModel.familias
                    ?.find { it.sfamilia.contains(familyName, ignoreCase = true) }

                if (familia != null) {
                    productos?.filter {
                        // Only visible products of the family are kept, capped at the first 10 in
                        // list order.
                        it.bmostrarenKiosco != "F" && it.idfamilia == familia.id
                    }?.take(10) ?: emptyList()
                } else {
                    emptyList()
                }
            }
            else -> emptyList()
        }

        // Empty when every id or name missed, the family is unknown or has no visible products, or
        // the product list is null.
        if (productosAMostrar.isEmpty()) {
            return ToolResult.error(
                "NOT_FOUND",
                "No encontré productos para mostrar. Verificá los IDs, nombres o categoría."
            )
        }

        // Iniciar carousel
        val activity = activityRef.get()
        if (activity != null) {
            // The activity receives the list in the order resolved above. The message joins the
            // names with ", ".
            activity.iniciarCarruselProductos(productosAMostrar)
            Log.d(TAG, ">>> Carrusel iniciado con ${productosAMostrar.size} productos")
            return ToolResult.success(
                message = "Mostrando carrusel con ${productosAMostrar.size} productos: ${productosAMostrar.map { it.snombre }.joinToString(", ")}",
                data = mapOf(
                    "product_count" to productosAMostrar.size,
                    "products" to productosAMostrar.map { it.snombre },
                    "product_ids" to productosAMostrar.map { it.id }
                )
            )
        }

        return ToolResult.error("INTERNAL_ERROR", "No se pudo acceder a la pantalla.")
    }

    private fun handleHide(): ToolResult {
        // Hiding does not check whether anything is currently shown, so it succeeds whenever the
        // activity is still reachable.
        val activity = activityRef.get()
        if (activity != null) {
            activity.ocultarProductoDestacado()
            Log.d(TAG, ">>> Producto destacado ocultado")
            return ToolResult.success("Producto ocultado de pantalla.")
        }

        return ToolResult.error("INTERNAL_ERROR", "No se pudo acceder a la pantalla.")
    }
}
