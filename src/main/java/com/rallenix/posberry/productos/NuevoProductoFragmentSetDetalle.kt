/*
 * Copies every stored attribute of productoEditable into the editing form of
 * NuevoProductoFragment, converting nullable numbers, "T"/"F" flag strings and type codes into
 * field text, checkbox states and spinner text. All writes happen between
 * desactivarPrecioCostoChange and activarPrecioCostoChange, and the fragment's scolor property is
 * updated as a side effect.
 */
package com.rallenix.posberry.productos

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos

/**
 * Pobla la UI de edición (campos, spinners y switches) con un producto ya seleccionado.
 */
internal fun NuevoProductoFragment.setDetalleFields() {
    // Paired with activarPrecioCostoChange at the end; any new field write belongs between these
    // two calls so it runs while that toggle is off.
    desactivarPrecioCostoChange()
    editNombre.setText(productoEditable.snombre)
    editCodigo.setText(productoEditable.scodproducto)
    // rpreciou is read without a fallback, while prices 2 to 7 and the cost show 0.0 formatted by
    // Globales when null.
    editPrecio.setText(Globales.formatearDecimales(productoEditable.rpreciou))
    editPrecio2.setText(Globales.formatearDecimales(productoEditable.rpreciou2 ?: 0.0))
    editPrecio3.setText(Globales.formatearDecimales(productoEditable.rpreciou3 ?: 0.0))
    editPrecio4.setText(Globales.formatearDecimales(productoEditable.rpreciou4 ?: 0.0))
    editPrecio5.setText(Globales.formatearDecimales(productoEditable.rpreciou5 ?: 0.0))
    editPrecio6.setText(Globales.formatearDecimales(productoEditable.rpreciou6 ?: 0.0))
    editPrecio7.setText(Globales.formatearDecimales(productoEditable.rpreciou7 ?: 0.0))
    editCosto.setText(Globales.formatearDecimales(productoEditable.rcostou ?: 0.0))
    // These three use String.format with the default locale, so 3.5 becomes "3.50" and the decimal
    // separator may be a comma, unlike the Globales-formatted prices above.
    editImpuestoInterno.setText("%.2f".format(productoEditable.rvalorimpinterno ?: 0.0))
    editTopeDescuento.setText("%.2f".format(productoEditable.rtopedescuento))
    editMargenGanancia.setText("%.2f".format(productoEditable.rmargenganancia ?: 0.0))

    // Flags are stored as strings: only "T" checks the box, so "F", null or any other value leaves
    // it unchecked.
    checkEsFraccionado.setChecked(productoEditable.besfraccionado == "T")
    checkActivo.setChecked(productoEditable.bactivo == "T")
    checkOferta.setChecked(productoEditable.boferta == "T")
    rg532923.setChecked(productoEditable.brg532923 == "T")
    // A null color falls back to white; scolor is fragment state, not a visible field.
    scolor = productoEditable.scolor ?: "#FFFFFF"
    ivaExento.setChecked(productoEditable.bivaexento == "T")

    // Seleccionar el tipo de producto en el spinner
    when (productoEditable.stipoproducto) {
        "P" -> spinnerTipo.setText(getString(R.string.new_product_kind_1))
        "S" -> spinnerTipo.setText(getString(R.string.new_product_kind_2))
        "I" -> spinnerTipo.setText(getString(R.string.new_product_kind_3))
        "R" -> spinnerTipo.setText(getString(R.string.new_product_kind_4))
        "U" -> spinnerTipo.setText(getString(R.string.new_product_kind_5))
    }

    // Seleccionar impresora1 en el spinner
    productoEditable.itag?.let {
        // As with the type codes above, a null tag or an unlisted type code leaves the spinner's
        // current text unchanged instead of clearing it.
        spinnerImpresora.setText(it.toString())
    }
    // Seleccionar impresora2 en el spinner
    productoEditable.itag2?.let {
        spinnerImpresora2.setText(it.toString())
    }

    // Código de barras
    editCodigoBarras.setText(productoEditable.sean ?: "")
    // Missing barcodes become empty text so the field never shows "null".
    editCodigoBarras2.setText(productoEditable.sean2 ?: "")
    editCodigoBarras3.setText(productoEditable.sean3 ?: "")
    editCodigoBarras4.setText(productoEditable.sean4 ?: "")
    editCodigoBarras5.setText(productoEditable.sean5 ?: "")

    // Código proveedor
    editCodigoProveedor.setText(productoEditable.scodproveedor ?: "")

    // Favorito
    checkFavorito.setChecked(productoEditable.bfavorito == "T")

    // Marcado salvo que el valor sea "F" (también si es null)
    switchMostrarEnKiosco.setChecked(productoEditable.bmostrarenKiosco != "F")

    // Configurar cantidad opcionales
    if (productoEditable.icantidadopcionales != null) {
        // The checkbox, its layout and the field are switched together; a null count shows "0"
        // with both input views disabled.
        checkCantidadOpcionales.setChecked(true)
        editCantidadOpcionales.setText(productoEditable.icantidadopcionales.toString())
        tilCantidadOpcionales.isEnabled = true
        editCantidadOpcionales.isEnabled = true
    } else {
        checkCantidadOpcionales.setChecked(false)
        editCantidadOpcionales.setText("0")
        tilCantidadOpcionales.isEnabled = false
        editCantidadOpcionales.isEnabled = false
    }

    // Configurar cantidad mínima y máxima de opcionales
    editCantMinimaOpcionales.setText(productoEditable.icantminimaopcionales?.toString() ?: "0")
    // Defaults to a range of 0 to 1 optionals when either bound is null.
    editCantMaximaOpcionales.setText(productoEditable.icantmaximaopcionales?.toString() ?: "1")

    // Configurar texto del panel
    editTextoPanel.setText(productoEditable.splutext ?: "")

    // Configurar promoción
    editSpromocion.setText(productoEditable.spromocion ?: "")

    // Configurar días de stock
    editDiasStock.setText(productoEditable.idiasdestock?.toString() ?: "")

    // Stock mínimo y cantidad UMX
    editStockMinimo.setText((productoEditable.rstockminimo ?: 0.0).toString())
    // Plain Double.toString, so 2.0 appears as "2.0" rather than with two fixed decimals.
    quantityUMX.setText((productoEditable.rcantidadumx ?: 0.0).toString())

    // Días de vencimiento, consumo preferente e impresión de fecha de envasado
    editDiasVencimiento.setText(productoEditable.idiasvencimiento?.toString() ?: "")
    // A null day count leaves the field empty rather than "0".
    editDiasConsumoPreferente.setText(productoEditable.idiasconsumopreferente?.toString() ?: "")
    switchImprimirFechaEnvasado.setChecked(productoEditable.bimprimirfechaenvasado == "T")
    // Re-enables the toggle only after every field has been written.
    activarPrecioCostoChange()
}
