package com.rallenix.posberry.productos

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.CustomEditText
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Proveedores
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NuevoProductoFragment : Fragment() {


    lateinit var editNombre: CustomEditText
    lateinit var editPrecio: EditText
    lateinit var checkActivo: Switch
    lateinit var checkOferta: Switch
    lateinit var checkFavorito: Switch
    lateinit var switchMostrarEnKiosco: Switch
    lateinit var checkEsFraccionado: Switch
    lateinit var ivaExento: Switch

    lateinit var spinnerTipo: AutoCompleteTextView
    lateinit var spinnerImpresora: AutoCompleteTextView
    lateinit var spinnerImpresora2: AutoCompleteTextView

    lateinit var checkCantidadOpcionales: CheckBox
    lateinit var editCantidadOpcionales: EditText
    lateinit var editCantMinimaOpcionales: EditText
    lateinit var editCantMaximaOpcionales: EditText

    lateinit var editPrecio2: EditText
    lateinit var editPrecio3: EditText
    lateinit var editPrecio4: EditText
    lateinit var editPrecio5: EditText
    lateinit var editPrecio6: EditText
    lateinit var editPrecio7: EditText
    lateinit var editCosto: EditText
    lateinit var editMargenGanancia: EditText
    lateinit var editCodigo: EditText

    lateinit var editCodigoBarras: EditText
    lateinit var editCodigoBarras2: EditText
    lateinit var editCodigoBarras3: EditText
    lateinit var editCodigoBarras4: EditText
    lateinit var editCodigoBarras5: EditText
    lateinit var editCodigoProveedor: EditText

    lateinit var editTextoPanel: EditText
    lateinit var editSpromocion: EditText
    lateinit var editTopeDescuento: EditText
    lateinit var editImpuestoInterno: EditText
    lateinit var editStockMinimo: EditText
    lateinit var editDiasStock: EditText
    lateinit var quantityUMX : EditText
    private lateinit var unitsUMX : AutoCompleteTextView
    lateinit var rg532923 : Switch

    lateinit var productoEditable: Productos
    private lateinit var proveedores: List<Proveedores>
    private lateinit var familias: List<Familias>
    private lateinit var productos: List<Productos>
    private lateinit var empresas: Empresas

    private lateinit var spinnerFamilias: AutoCompleteTextView
    private lateinit var spinnerProveedores: AutoCompleteTextView
    private lateinit var spinnerIVA: AutoCompleteTextView
    private lateinit var productosViewModel: ProductosViewModel
    lateinit var editDiasVencimiento: EditText
    lateinit var editDiasConsumoPreferente: EditText
    lateinit var switchImprimirFechaEnvasado: SwitchMaterial

    private var id: String = ""
    var scolor: String = "#FFFFFF"
        /**
         * Validates the form and then either updates the product with this id or inserts a new one
         * with a random UUID. Every failed check shows a toast and returns without writing
         * anything.
         */
        fun guardarProducto() {
            // When bUsarGetin is enabled, the first barcode is mandatory for both insert and
            // update.
            if ((LocalPOS.getLocalPOS().bUsarGetin) && TextUtils.isEmpty(editCodigoBarras.text)) {
                Toast.makeText(context, "Ingrese el codigo de barras.", Toast.LENGTH_LONG).show()
                return
            }
            val returnIntent = Intent()
            // If the selected label matches none of the five kind strings, the type stays "P".
            var stipoproducto = "P";
            // The type letter comes from comparing the displayed label with the localized strings.
            // Changing those strings changes which letter is saved.
            if (spinnerTipo.text.toString() == getString(R.string.new_product_kind_1)) stipoproducto = "P"
            else if (spinnerTipo.text.toString() == getString(R.string.new_product_kind_2)) stipoproducto = "S"
            else if (spinnerTipo.text.toString() == getString(R.string.new_product_kind_3)) stipoproducto = "I"
            else if (spinnerTipo.text.toString() == getString(R.string.new_product_kind_4)) stipoproducto = "R"
            else if (spinnerTipo.text.toString() == getString(R.string.new_product_kind_5)) stipoproducto = "U"

            // Unparseable or empty text counts as 0.0, so it never trips the 95% limit. The limit
            // applies only to type "U".
            val impuestoInterno = editImpuestoInterno.text.toString().toDoubleOrNull() ?: 0.0
            if (stipoproducto == "U" && impuestoInterno > 95.0) {
                Toast.makeText(
                    context,
                    "Error de porcentaje muy alto en impuesto interno.",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            // The family is matched by its exact sfamilia text. Text typed in the dropdown that is
            // not in the list gives null, which blocks the save below.
            val familia = familias.firstOrNull { it.sfamilia == spinnerFamilias.text.toString() }
            // The country only matches "panama" after trimming and lowercasing. Any other spelling
            // skips this rate check.
            if(LocalPOS.getLocalPOS().pais.trim().toString().lowercase() == "panama"){
                var array = arrayOf<Double>(0.0,7.0,10.0,15.0 )
                // indexOf compares Doubles exactly, so the parsed text must equal an allowed rate.
                // For example, "10,5" or "10.5" gives 10.5, which passes here only for Argentina.
                // The check reads the spinner text even when ivaExento is on.
                if (array.indexOf(Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString())) == -1){
                    //tiene un porcentaje raro, mombrar warning
                    Toast.makeText(context, "Impuesto no válido", Toast.LENGTH_LONG).show()
                    return
                }
            }

            if(LocalPOS.getLocalPOS().pais.trim().toString().lowercase() == "argentina"){
                var array = arrayOf<Double>(0.0,10.5,21.0,27.0 )
                if (array.indexOf(Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString())) == -1){
                    //tiene un porcentaje raro, mombrar warning
                    Toast.makeText(context, "Impuesto no válido", Toast.LENGTH_LONG).show()
                    return
                }
            }


            // Price may be left empty only for type "U". Every other type needs code, name, price,
            // discount limit and a family that matches the list.
            if (TextUtils.isEmpty(editCodigo.text) ||
                TextUtils.isEmpty(editNombre.text) ||
                (TextUtils.isEmpty(editPrecio.text) && (stipoproducto != "U")) ||
                TextUtils.isEmpty(editTopeDescuento.text) ||
                familia == null
            ) {
                val missingCode = TextUtils.isEmpty(editCodigo.text)
                val missingName = TextUtils.isEmpty(editNombre.text)
                val missingPrice = TextUtils.isEmpty(editPrecio.text) && stipoproducto != "U"
                val missingDiscountLimit = TextUtils.isEmpty(editTopeDescuento.text)
                val missingFamily = familia == null

                // Only the first missing field in this order is reported. For example, if code and
                // name are both empty, only the missing-code message is shown.
                val errorMessage = when {
                    missingCode -> getString(R.string.new_product_missing_code)
                    missingName -> getString(R.string.new_product_missing_name)
                    missingPrice -> getString(R.string.new_product_missing_price)
                    missingDiscountLimit -> getString(R.string.new_product_missing_discount_limit)
                    missingFamily -> getString(R.string.new_product_missing_family)
                    else -> ""
                }

                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                return
            }
            // The provider is matched against the "razon social (code)" label format. No match is
            // allowed and saves a null idproveedor.
            val proveedor =
                proveedores.firstOrNull { "${it.srazonsocial} (${it.scodproveedor})" == spinnerProveedores.text.toString() }
            //actualizar
            if (id.length > 0) {
                // The update runs on the IO dispatcher. The activity result is only set from
                // inside this coroutine, so the screen stays open until the write returns.
                lifecycleScope.launch(Dispatchers.IO) {
                    val existenteOptional = productosViewModel.traerProducto(id)
                    if (existenteOptional != null) {
                        // Producto encontrado, resetear productoEditable y actualizar con los datos existentes
                        productoEditable = existenteOptional

                        productoEditable.scodproducto = editCodigo.text.toString()
                        productoEditable.snombre = editNombre.text.toString()
                        productoEditable.rpreciou = Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio.text.toString())
                        // The discount limit is capped at 100, so 150 is stored as 100.0. There is
                        // no lower bound.
                        productoEditable.rtopedescuento = if (Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString()) > 100) 100.0 else Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString())

                        // Boolean flags are stored as the strings "T" and "F".
                        productoEditable.besfraccionado = if (checkEsFraccionado.isChecked) "T" else "F"
                        productoEditable.bivaexento = if (ivaExento.isChecked) "T" else "F"
                        productoEditable.bactivo = if (checkActivo.isChecked) "T" else "F"
                        productoEditable.boferta = if (checkOferta.isChecked) "T" else "F"
                        productoEditable.stipoproducto = stipoproducto
                        productoEditable.rcostou =  Globales.GetDecimalStringAnyLocaleAsDouble(editCosto.text.toString())

                        productoEditable.rmargenganancia = Globales.GetDecimalStringAnyLocaleAsDouble(editMargenGanancia.text.toString())
                        // Empty barcode fields are stored as null rather than an empty string.
                        productoEditable.sean = if (TextUtils.isEmpty(editCodigoBarras.text)) null else editCodigoBarras.text.toString()
                        productoEditable.sean2 = if (TextUtils.isEmpty(editCodigoBarras2.text)) null else editCodigoBarras2.text.toString()
                        productoEditable.sean3 = if (TextUtils.isEmpty(editCodigoBarras3.text)) null else editCodigoBarras3.text.toString()
                        productoEditable.sean4 = if (TextUtils.isEmpty(editCodigoBarras4.text)) null else editCodigoBarras4.text.toString()
                        productoEditable.sean5 = if (TextUtils.isEmpty(editCodigoBarras5.text)) null else editCodigoBarras5.text.toString()
                        productoEditable.scodproveedor = if (TextUtils.isEmpty(editCodigoProveedor.text)) null else editCodigoProveedor.text.toString()
                        productoEditable.bfavorito = if (checkFavorito.isChecked) "T" else "F"
                        productoEditable.bmostrarenKiosco = if (switchMostrarEnKiosco.isChecked) "T" else "F"

                        // This is null when the checkbox is off or the text is not an integer. The
                        // min and max below are always set, defaulting to 0 and 1.
                        productoEditable.icantidadopcionales = if (checkCantidadOpcionales.isChecked) {
                            try { editCantidadOpcionales.text.toString().toIntOrNull() } catch (e: Exception) { null }
                        } else null
                        productoEditable.icantminimaopcionales = try {
                            editCantMinimaOpcionales.text.toString().toIntOrNull() ?: 0
                        } catch (e: Exception) { 0 }
                        productoEditable.icantmaximaopcionales = try {
                            editCantMaximaOpcionales.text.toString().toIntOrNull() ?: 1
                        } catch (e: Exception) { 1 }

                        // Marking the product IVA exempt forces the rate to 0.0, whatever the
                        // spinner shows.
                        productoEditable.rporciva = if (ivaExento.isChecked) 0.0 else Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString())
                        productoEditable.rvalorimpinterno =  Globales.GetDecimalStringAnyLocaleAsDouble(editImpuestoInterno.text.toString())

                        productoEditable.splutext = editTextoPanel.text?.toString() ?: ""
                        productoEditable.spromocion = if (TextUtils.isEmpty(editSpromocion.text)) null else editSpromocion.text.toString()
                        productoEditable.sfamilia = spinnerFamilias.text?.toString() ?: ""
                        productoEditable.idfamilia = familia?.id
                        productoEditable.idproveedor = proveedor?.id

                        // Empty or non-numeric day counts are stored as null, never as 0.
                        productoEditable.idiasdestock = if (TextUtils.isEmpty(editDiasStock.text)) null else {
                            try { Integer.parseInt(editDiasStock.text.toString()) } catch (e: Exception) { null }
                        }

                        productoEditable.rstockminimo =  Globales.GetDecimalStringAnyLocaleAsDouble(editStockMinimo.text.toString())
                        // An empty printer field passes isDigitsOnly, so parseInt("") throws and
                        // itag becomes null. Non-numeric text such as "Cocina" becomes "0" and
                        // stores 0. A digit string too large for Int throws and also yields null.
                        productoEditable.itag = try {
                            val impresora1 = if (TextUtils.isDigitsOnly(spinnerImpresora.text.toString()))
                                spinnerImpresora.text.toString() else "0"
                            Integer.parseInt(impresora1)
                        } catch (e: Exception) { null }
                        productoEditable.itag2 = try {
                            val impresora2 = if (TextUtils.isDigitsOnly(spinnerImpresora2.text.toString()))
                                spinnerImpresora2.text.toString() else "0"
                            Integer.parseInt(impresora2)
                        } catch (e: Exception) { null }
                        productoEditable.rpreciou2= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio2.text.toString())
                        productoEditable.rpreciou3= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio3.text.toString())
                        productoEditable.rpreciou4= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio4.text.toString())
                        productoEditable.rpreciou5= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio5.text.toString())
                        productoEditable.rpreciou6= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio6.text.toString())
                        productoEditable.rpreciou7= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio7.text.toString())
                        productoEditable.rcantidadumx = Globales.GetDecimalStringAnyLocaleAsDouble(quantityUMX.text.toString())
                        productoEditable.sunidadumx = unitsUMX.text.toString()
                        productoEditable.brg532923 = if (rg532923.isChecked) "T" else "F"

                        productoEditable.idiasvencimiento = if (TextUtils.isEmpty(editDiasVencimiento.text)) null else {
                            try { Integer.parseInt(editDiasVencimiento.text.toString()) } catch (e: Exception) { null }
                        }
                        productoEditable.idiasconsumopreferente = if (TextUtils.isEmpty(editDiasConsumoPreferente.text)) null else {
                            try { Integer.parseInt(editDiasConsumoPreferente.text.toString()) } catch (e: Exception) { null }
                        }

                        productoEditable.bimprimirfechaenvasado = if (switchImprimirFechaEnvasado.isChecked) "T" else "F"
                        productoEditable.updatedon = null

                        productoEditable.scolor = scolor

                        // Actualizar producto en la base de datos
                        productosViewModel.actualizarProducto(productoEditable)

                        // When esTablet is true and the activity was opened without an "id" extra,
                        // the activity is left open after saving.
                        if (esTablet && requireActivity().intent.getStringExtra("id").isNullOrEmpty()) {
                            return@launch
                        }
                        // 1) Chequeá si el Fragment fue agregado a su Activity
                        if (isAdded && activity != null) {
                            activity?.runOnUiThread {
                                activity?.setResult(Activity.RESULT_OK, returnIntent)
                                activity?.finish()
                            }

                        }
                        return@launch
                    } else {
                        // If no stored product exists for this id, nothing is written and the form
                        // is refreshed on the main thread.
                        withContext(Dispatchers.Main) {
                            refrescarProductoEditable(this@NuevoProductoFragment)
                        }
                        return@launch
                    }
                }
            } else {
                // Insertar un nuevo producto
                val nuevoProducto = Productos(
                    UUID.randomUUID().toString(),
                    empresas.id,
                    editCodigo.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras.text)) null else editCodigoBarras.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras2.text)) null else editCodigoBarras2.text.toString(),
                    null,
                    if (TextUtils.isEmpty(editDiasStock.text)) null else {
                        // The constructor arguments are positional, so their order must match the
                        // Productos parameter order exactly.
                        try { Integer.parseInt(editDiasStock.text.toString()) } catch (e: Exception) { null }
                    },
                    try {
                        // The same printer rule as in the update applies here: empty text gives
                        // null and non-digit text gives 0.
                        val impresora1 = if (TextUtils.isDigitsOnly(spinnerImpresora.text.toString()))
                            spinnerImpresora.text.toString() else "0"
                        Integer.parseInt(impresora1)
                    } catch (e: Exception) { null },
                    try {
                        val impresora2 = if (TextUtils.isDigitsOnly(spinnerImpresora2.text.toString()))
                            spinnerImpresora2.text.toString() else "0"
                        Integer.parseInt(impresora2)
                    } catch (e: Exception) { null },
                    editNombre.text.toString(),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio2.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio3.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio4.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio5.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio6.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio7.text.toString()),
                    null,
                    null,
                    null,
                    null,
                    if (TextUtils.isEmpty(editTextoPanel.text)) null else editTextoPanel.text.toString(),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editCosto.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editMargenGanancia.text.toString()),
                    null,
                    if (ivaExento.isChecked) 0.0 else Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString()),
                    null,
                    Globales.GetDecimalStringAnyLocaleAsDouble(editImpuestoInterno.text.toString()),
                    proveedor?.id,
                    if (checkActivo.isChecked) "T" else "F",
                    Globales.GetDecimalStringAnyLocaleAsDouble(editStockMinimo.text.toString()),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    stipoproducto,
                    if (checkFavorito.isChecked) "T" else "F",
                    null,
                    spinnerFamilias.text.toString(),
                    familia.id,
                    if (Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString()) > 100) 100.0 else Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString()),
                    null,
                    if (checkEsFraccionado.isChecked) "T" else "F",
                    null,
                    null,
                    null,
                    try{editCantMinimaOpcionales.text.toString().toIntOrNull() ?: 0}catch (e:Exception){0},try{editCantMaximaOpcionales.text.toString().toIntOrNull() ?: 1}catch (e:Exception){1},
                    Globales.GetDecimalStringAnyLocaleAsDouble(quantityUMX.text.toString()),
                    unitsUMX.text.toString(),
                    null,
                    if (rg532923.isChecked) "T" else "F",
                    scolor,
                    if (checkOferta.isChecked) "T" else "F",
                    if (ivaExento.isChecked) "T" else "F",
                    if (TextUtils.isEmpty(editCodigoProveedor.text)) null else editCodigoProveedor.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras3.text)) null else editCodigoBarras3.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras4.text)) null else editCodigoBarras4.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras5.text)) null else editCodigoBarras5.text.toString(),
                    if (switchMostrarEnKiosco.isChecked) "T" else "F",
                    if(checkCantidadOpcionales.isChecked)
                    {
                        // Same rule as the update: the optional count is null when the checkbox is
                        // off or the text is not an integer.
                        try{
                            editCantidadOpcionales.text.toString().toIntOrNull() ?: null
                        }
                        catch (e:Exception){
                            null
                        }
                    }else null,
                    if (TextUtils.isEmpty(editSpromocion.text)) null else editSpromocion.text.toString(),
                    if (TextUtils.isEmpty(editDiasVencimiento.text)) null else {
                        // Same as the update: empty or non-numeric days become null.
                        try { Integer.parseInt(editDiasVencimiento.text.toString()) } catch (e: Exception) { null }
                    },
                    if (TextUtils.isEmpty(editDiasConsumoPreferente.text)) null else {
                        try { Integer.parseInt(editDiasConsumoPreferente.text.toString()) } catch (e: Exception) { null }
                    },
                    if (switchImprimirFechaEnvasado.isChecked) "T" else "F"
                )

                // Insertar el nuevo producto en la base de datos
                lifecycleScope.launch(Dispatchers.IO) {
                    productosViewModel.insertarProducto(nuevoProducto)
                    setId(nuevoProducto.id)

                    if (esTablet && requireActivity().intent.getStringExtra("id").isNullOrEmpty()) {
                        return@launch
                    }
                    // 2) Chequeá si el Fragment fue agregado a su Activity
                    if (isAdded && activity != null) {
                        // setResult and finish are switched to the main dispatcher because this
                        // coroutine runs on IO.
                        withContext(Dispatchers.Main) {
                            activity?.setResult(Activity.RESULT_OK, returnIntent)
                            activity?.finish()
                        }

                    }
                }
            }

            // The context is null once the fragment is detached, and in that case the keyboard
            // step is skipped.
            context?.let { ctx ->
                val view = requireView()
                cerrarTecladoSiEstaDesplegado(ctx, view)
            }
            // This toast, and the keyboard handling above it, run right after the coroutine is
            // launched, before the insert or update has finished. The message appears whatever the
            // database outcome is.
            Toast.makeText(context, getString(R.string.guardado), Toast.LENGTH_LONG).show()
    }


}
