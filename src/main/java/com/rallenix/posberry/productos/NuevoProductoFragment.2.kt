package com.rallenix.posberry.productos

import android.text.TextUtils
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Switch
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.componentes.CustomEditText
import com.rallenix.posberry.data.Productos
import com.google.android.material.switchmaterial.SwitchMaterial

class NuevoProductoFragment : Fragment() {
    private var productoAInsertar = null
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"

    private var isModificacionProducto = false
    lateinit var productoEditable: Productos

    lateinit var editCodigoBarras: EditText
    lateinit var editCodigoBarras2: EditText
    lateinit var editCodigo: EditText
    lateinit var editNombre: CustomEditText
    lateinit var editPrecio: EditText
    lateinit var editPrecio2: EditText
    lateinit var editPrecio3: EditText
    lateinit var editPrecio4: EditText
    lateinit var editPrecio5: EditText
    lateinit var editPrecio6: EditText
    lateinit var editPrecio7: EditText
    lateinit var editTopeDescuento: EditText
    lateinit var editImpuestoInterno: EditText

    private lateinit var spinnerFamilias: AutoCompleteTextView


    private lateinit var unitsUMX: AutoCompleteTextView

    lateinit var editCosto: EditText

    lateinit var spinnerImpresora: AutoCompleteTextView
    lateinit var spinnerImpresora2: AutoCompleteTextView


    lateinit var checkEsFraccionado: Switch
    lateinit var checkActivo: Switch
    lateinit var checkOferta: Switch
    lateinit var checkFavorito: Switch
    lateinit var editTextoPanel: EditText
    lateinit var editDiasStock: EditText
    lateinit var editDiasConsumoPreferente: EditText
    lateinit var editStockMinimo: EditText
    lateinit var editDiasVencimiento: EditText
    lateinit var quantityUMX: EditText

    lateinit var rg532923: Switch

    lateinit var switchImprimirFechaEnvasado: SwitchMaterial

    private lateinit var spinnerIVA: AutoCompleteTextView




    private lateinit var productosFragmentInterface: ProductosFragment.ProductosFragmentInterface

    /**
     * Reports whether any field on screen differs from productoEditable, stopping at the first
     * difference. Any exception thrown inside, including reading productoEditable before it is
     * assigned, makes it report no changes.
     */
    fun huboCambios(): Boolean {

        try {
            // Elvis binds tighter than !=, so a null stored value is compared as "" or 0. A null
            // field and an empty box therefore count as unchanged.
            if (productoEditable.scodproducto ?: "" != editCodigo.text.toString())
                return true

            if (productoEditable.snombre ?: "" != editNombre.text.toString())
                return true

            // The text is parsed with Globales.GetDecimalStringAnyLocaleAsDouble and compared to
            // the stored price with exact Double equality.
            if (productoEditable.rpreciou ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio.text.toString()))
                return true

            if (productoEditable.rtopedescuento ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString()))
                return true

            // Switches map to "T" or "F". A null stored flag becomes "", which never equals either
            // value, so it always counts as a change.
            if (productoEditable.besfraccionado ?: "" != (if (checkEsFraccionado.isChecked) "T" else "F"))
                return true

            if (productoEditable.bactivo ?: "" != (if (checkActivo.isChecked) "T" else "F"))
                return true

            if (productoEditable.boferta ?: "" != (if (checkOferta.isChecked) "T" else "F"))
                return true

            if (productoEditable.rcostou ?:0.0 !=Globales.GetDecimalStringAnyLocaleAsDouble(editCosto.text.toString()))
                return true


            if (productoEditable.sean ?: "" != editCodigoBarras.text.toString())
                return true

            if (productoEditable.sean2 ?: "" != editCodigoBarras2.text.toString())
                return true

            if (productoEditable.bfavorito ?: "" != (if (checkFavorito.isChecked) "T" else "F"))
                return true

            if (productoEditable.rporciva ?:0.0!= Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString()))
                return true

            if (productoEditable.rvalorimpinterno ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editImpuestoInterno.text.toString())) {
                return true
            }

            if (productoEditable.splutext ?: "" != editTextoPanel.text.toString())
                return true

            if (productoEditable.sfamilia ?: "" != spinnerFamilias.text.toString())
                return true

            // An empty box counts as 0. Non-numeric text makes toInt throw, and the catch at the
            // end reports no changes.
            if (productoEditable.idiasdestock ?: 0 !=
                if (TextUtils.isEmpty(editDiasStock.text))
                    0
                else
                    editDiasStock.text.toString().toInt())
            {
                return true
            }

            if (productoEditable.rstockminimo ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editStockMinimo.text.toString())) {
                return true
            }



            // A blank printer selection counts as 0. Any other non-numeric text throws and ends
            // the whole check as unchanged.
            if ((productoEditable.itag?: 0) != (spinnerImpresora.text.toString().takeIf { it.isNotBlank() }?.toInt()?:0))
                return true

            if ((productoEditable.itag2?: 0) != (spinnerImpresora2.text.toString().takeIf { it.isNotBlank() }?.toInt()?:0))
                return true

            if (productoEditable.rpreciou2 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio2.text.toString()))
                return true

            if (productoEditable.rpreciou3 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio3.text.toString()))
                return true

            if (productoEditable.rpreciou4 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio4.text.toString()))
                return true

            if (productoEditable.rpreciou5 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio5.text.toString()))
                return true

            if (productoEditable.rpreciou6 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio6.text.toString()))
                return true

            if (productoEditable.rpreciou7 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio7.text.toString()))
                return true


            if (productoEditable.rcantidadumx ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(quantityUMX.text.toString()))
                return true


            if (productoEditable.sunidadumx ?: "" != unitsUMX.text.toString())
                return true


            // Unlike editDiasStock, bad text here is caught locally and read as 0. The remaining
            // fields are still compared.
            if (productoEditable.idiasvencimiento ?: 0 != if (!TextUtils.isEmpty(editDiasVencimiento.text))
                    try {
                        editDiasVencimiento.text.toString().toInt()
                    } catch (e: Exception){
                        0
                    }
                else 0)
            {
                return true
            }


            if (productoEditable.idiasconsumopreferente ?: 0 != if (!TextUtils.isEmpty(editDiasConsumoPreferente.text))
                try {
                    editDiasConsumoPreferente.text.toString().toInt()
                } catch (e: Exception){
                    0
                }
            else 0)
            {
                return true
            }

            // Only this flag defaults a null to "F", so a null stored value with the switch off
            // counts as unchanged.
            if (productoEditable.bimprimirfechaenvasado ?: "F" != (if (switchImprimirFechaEnvasado.isChecked) "T" else "F"))
                return true

            if (productoEditable.brg532923 ?: "" != (if (rg532923.isChecked) "T" else "F"))
                return true


        } catch (e: Exception) {
            // Any failure is treated as "no changes" rather than passed on to the caller.
            e.printStackTrace()
            return false
        }

        return false;
    }

    /**
     * This must be called before the interface is used, since the lateinit field throws if read
     * unset.
     */
    fun setProductosFragmentInterface(productosFragmentInterface: ProductosFragment.ProductosFragmentInterface)
    {
        this.productosFragmentInterface = productosFragmentInterface
    }



}
