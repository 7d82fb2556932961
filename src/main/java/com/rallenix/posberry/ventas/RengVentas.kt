/*
 * Represents one line of a point-of-sale sale and keeps its money amounts consistent with its
 * inputs. Product data is passed to the constructor and copied into mutable properties.
 * `onChangeData` then derives net, subtotal, internal taxes, retentions, promotions, discounts,
 * VAT and total from quantity, unit price and the rates. The price, quantity and promotion setters
 * change their inputs and then call `onChangeData`. A field assigned directly needs a later
 * `onChangeData` call before the totals reflect it. The global `LocalPOS` settings
 * `usarPrecioNeto`, `codeBarDecimales` and `gbGrabarPSP` choose how the net is derived, the
 * rounding scale and whether retentions are charged.
 */
package com.rallenix.posberry.ventas

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.roundToTwoDecimals
import kotlin.math.truncate

/**
 * Constructor parameters only shadow the properties of the same name; `init` copies each one into
 * its property, so a parameter has no effect unless `init` assigns it.
 */
class RengVentas(

    idrenglon: String,
    id: String,
    idfamilia: String,
    snombre: String,
    scodproducto: String,
    rcantidad: Double,
    rpreciou: Double,
    rcostou: Double,
    rporciva: Double,
    rporcdgr: Double,
    rvalorimpinterno: Double,
    stipoproducto: String,
    rstock: Double,
    rtopedescuento:Double ,
    fraccionado: Boolean,
    unidadesporbulto: Double,
    topedescuento: Double,
    topedescuentopromociones: Double,
    rpreciousinpromocion: Double,
    idnumlinea: Int,
    nocategorizado: Boolean,
    sean:String,
    spromocion:String=""
) {

    /**
     * Reset to false whenever a promotion percentage or value is accepted; nothing in this class
     * sets it to true.
     */
    var bpromocionconimpuestos = false

    var idrenglon:String=""
        get() {
            return field
        }
        set(value) {
            field = value
        }

    var rbruto: Double = 0.0


    /**
     * Percentage promotion applied to `rneto`. Accepting a percentage zeroes `promotionvalue`, and
     * accepting a value zeroes this, so only one of the two is in force after a setter call.
     */
    var promotionporc: Double = 0.0

    /**
     * Percentage discount on the net after the percentage promotion. Exactly 100 takes the
     * free-line branch of `onChangeData`, where `rtotal` becomes 0.
     */
    var discount: Double = 0.0
    /**
     * This and the amounts down to `promotionvalue` (except `promotionvalue` itself, which is an
     * input) are overwritten on every `onChangeData` call.
     */
    var rdescuentos: Double = 0.0
    var rimpuestos: Double = 0.0
    var rimpinternos: Double = 0.0
    var rnetointernos: Double = 0.0
    var retenciones: Double = 0.0
    var riibb: Double = 0.0
    var rpercepcioniva: Double = 0.0
    var rneto: Double = 0.0
    var riva: Double = 0.0
    var rpromociones: Double = 0.0
    var rsubtotal: Double = 0.0
    var rtotal: Double = 0.0
    var promotionvalue: Double = 0.0
    /**
     * Recomputed by `onChangeData` as quantity greater than `rstock`; an equal quantity is not
     * flagged.
     */
    var sinstock: Boolean = false
    var esRenglonRecargo: Boolean = false
    var idRenglonPadre: String? = null
    /**
     * When true, the promotion setters rewrite `rpreciou` from `rpreciousinpromocion` instead of
     * storing a promotion amount, so the discount ends up inside the unit price.
     */
    var promocionaplicasobreelprecio = false
    var esAdicional:Boolean=false
    var itag: Int = 0
    var itag2: Int = 0

    var  id:String=""

    var  idfamilia:String=""
    var  snombre:String=""
    var  scodproducto:String=""
    var  rcantidad:Double=0.0
    var  rpreciou:Double=0.0
    var  rcostou:Double=0.0
    var  rporciva:Double=0.0
    var  rporcdgr:Double=0.0
    var  rvalorimpinterno:Double=0.0
    var  stipoproducto:String=""
    var  rstock:Double=0.0
    var  rtopedescuento:Double=0.0
    var  fraccionado:Boolean=false
    var  unidadesporbulto:Double=0.0
    var  topedescuento:Double=0.0
    var  topedescuentopromociones:Double=0.0
    /**
     * Base price that price-based promotions recompute from, so repeated promotions do not
     * compound on an already reduced `rpreciou`.
     */
    var  rpreciousinpromocion:Double=0.0
    var  idnumlinea:Int=0
    var  nocategorizado:Boolean=false
    var  sean:String=""
    var  spromocion:String=""
    var  comentario:String=""
    var  idpromocion:String=""
    var  descpromocion:String=""
    var  descpromocionant:String=""

    var leyendaticket:String=""
    var leyendaticketant:String=""
    /**
     * `init` stores the rounded constructor price here; `seteaPrecio` stores the value unrounded.
     */
    var preciosincoeficiente:Double=0.0

    var opcionales:MutableList<ProductoOpcional> = ArrayList<ProductoOpcional>()
    var adicionales:List<ProductoOpcional> = ArrayList<ProductoOpcional>()



    var receta:List<Productosextendido> = ArrayList<Productosextendido>()

    /**
     * Applied only to `rtotal`, as the last step of `onChangeData`; the other amounts stay those
     * of a single line.
     */
    var multiplicador:Int=1


    var imagen:String?=""
    var iniciales:String=""
    /**
     * For type "U", `init` copies the constructor's `rvalorimpinterno` here as a percentage.
     * `onChangeData` then turns it into an amount per unit: a value of 8 with price 50 makes
     * `rvalorimpinterno` 4.00.
     */
    var fporcinterno: Double = 0.0


    /**
     * Takes the uppercased first letter of the first one or two space-separated words, so "coca
     * cola zero" gives "CC". An empty name, or a double space that yields an empty second word,
     * makes `substring` throw. The exception is logged and `iniciales` keeps its previous value.
     */
    fun calcularIniciales()
    {
        try {
            val palabras = this.snombre.trim().split(" ")

            if (palabras.size ==1) {
                this.iniciales = palabras[0].substring(0, 1).uppercase()
            }

            if (palabras.size >1) {
                this.iniciales = palabras[0].substring(0, 1).uppercase() + palabras[1].substring(0, 1).uppercase()
            }

        } catch (ex:Exception)
        {
            Globales.logException("RENGVENTAS",ex)
        }

    }

    /**
     * Sets the current, no-coefficient and pre-promotion prices to the same value, which drops any
     * price-based promotion. A stored `promotionporc` or `promotionvalue` is not cleared and still
     * applies in the recompute.
     */
    fun seteaPrecio(precio: Double) {
        this.rpreciou = precio
        this.preciosincoeficiente = precio
        this.rpreciousinpromocion = precio
        onChangeData()  // Recalcular todos los totales
    }

    fun incCantidad(){

        // Rounding keeps repeated steps on fractional quantities from drifting. Neither this nor
        // `decCantidad` bounds the result, so decrementing can reach zero or go negative.
        rcantidad = (rcantidad + 1.0).roundToTwoDecimals()
      onChangeData()
    }

    fun decCantidad(){
        rcantidad = (rcantidad - 1.0).roundToTwoDecimals()
        onChangeData()
    }

    /**
     * The previous text is saved only when the new one differs, so repeating the same value does
     * not overwrite the saved previous text with the current one.
     */
    fun setDescPromocion(value: String)
    {
        if (value != descpromocion) {
            descpromocionant = descpromocion
            descpromocion = value
        }
    }

    fun setLeyendaTicket(value: String)
    {
        if (value != leyendaticket) {
            leyendaticketant = leyendaticket
            leyendaticket = value
        }
    }


    /**
     * Entry is rounded to two decimals before any comparison.
     */
    fun setPromotionPorc(value: Double) {
        var value = value.roundToTwoDecimals()

        // Si la promoción se aplica sobre el precio, recalcular desde el precio original
        if (promocionaplicasobreelprecio && value != 0.0) {
            // Recalcular el precio con descuento desde el precio original
            val precioOriginal = this.rpreciousinpromocion
            // Example: base price 200 and value 10 give `rpreciou` 180.00. The percentage itself
            // is not stored, so `onChangeData` does not discount it a second time. A value of 0
            // skips this branch and goes through the normal path.
            this.rpreciou = (precioOriginal - value / 100 * precioOriginal).roundToTwoDecimals()
            onChangeData()  // Recalcular todos los totales con el nuevo precio
            return
        }

        if (value != 0.0) {
            // Precio de referencia por cantidad; si rpreciou es 0.0 se toma promotionvalue
            val precioPorCantidad = ((if (this.rpreciou == 0.0) {
                this.promotionvalue.roundToTwoDecimals()
            } else {
                this.rpreciou.roundToTwoDecimals()
            }) * this.rcantidad).roundToTwoDecimals()
            // Guards the division below when price or quantity is zero.
            val precioReferencia = if (precioPorCantidad == 0.0) 1.0 else precioPorCantidad
            // Percentage that the current fixed `promotionvalue` represents of the line amount.
            // For example, price 50, quantity 2 and `promotionvalue` 10 give 10.00. A positive
            // entry below this is raised to it.
            val maxDescuento = (this.promotionvalue / precioReferencia * 100).roundToTwoDecimals()

            if ((value < maxDescuento) && (value > 0.0)) {
                value = maxDescuento.roundToTwoDecimals()
            }

            if ((value > maxDescuento) && (value < 0.0)) {
                value = maxDescuento.roundToTwoDecimals()
            }
        }
        if (value != this.promotionporc) {
            // Only a larger positive value, a smaller negative value or zero is accepted. With
            // `promotionporc` at 15, setting 10 is ignored until 0 is set first.
            if ((this.promotionporc < value) && (value != 0.0) && (value > 0.0) ||
                (this.promotionporc > value) && (value != 0.0) && (value < 0.0)|| value == 0.0) {

                // Accepting a percentage clears the fixed value. `onChangeData` does not read
                // `bpromocionconimpuestos`, so resetting it after the recompute does not change
                // the totals.
                this.promotionporc = value.roundToTwoDecimals()
                this.promotionvalue = 0.0
                onChangeData()
                this.bpromocionconimpuestos = false
            }

        }
    }

    /**
     * Value is the amount off the whole line.
     */
    fun setPromotionValue(value: Double) {
        var value = value.roundToTwoDecimals()

        // Si la promoción se aplica sobre el precio, recalcular desde el precio original
        if (promocionaplicasobreelprecio) {
            if (value != 0.0 && this.rcantidad != 0.0) {
                // Recalcular el precio con descuento desde el precio original
                val precioOriginal = this.rpreciousinpromocion
                // Spread per unit. Base price 100, quantity 4 and value 20 give `rpreciou` 95.00.
                // A nonzero value with quantity 0 falls through to the normal path.
                this.rpreciou = (precioOriginal - value / this.rcantidad).roundToTwoDecimals()
                onChangeData()  // Recalcular todos los totales con el nuevo precio
                return
            } else if (value == 0.0) {
                // Para quitar la promoción, restaurar el precio original
                this.rpreciou = this.rpreciousinpromocion
                this.promotionvalue = 0.0
                onChangeData()  // Recalcular todos los totales
                return
            }
        }

        // With VAT-inclusive prices, the entered amount is converted to net: 121 at 21% becomes
        // 100.00.
        if ((!LocalPOS.getLocalPOS().usarPrecioNeto) && (value != 0.0 && this.rporciva > 0)) {
            value = (value / (1 + this.rporciva / 100)).roundToTwoDecimals()
        }

        if (value != 0.0) {
            // Unit amount of the current percentage promotion. A positive entry below it is raised
            // to it, but accepting a value then sets `promotionporc` to 0.
            var maxDescuento = (this.rpreciou * (this.promotionporc / 100)).roundToTwoDecimals()
            if ((value < maxDescuento) && (value > 0.0)) {
                value = maxDescuento.roundToTwoDecimals()
            }
            if ((value > maxDescuento) && (value < 0.0)) {
                value = maxDescuento.roundToTwoDecimals()
            }
        }
        if (value != this.promotionvalue) {
            // Same rule as for the percentage: grow a positive value, shrink a negative value, or
            // reset to zero. Any other change is ignored.
            if ((this.promotionvalue < value) && (value != 0.0) && (value > 0.0) ||
                (this.promotionvalue > value) && (value != 0.0) && (value < 0.0)|| value == 0.0) {
                this.promotionvalue = value.roundToTwoDecimals()
                this.bpromocionconimpuestos = false
                this.promotionporc = 0.0
                onChangeData()
            }

        }
    }


    /**
     * Recomputes every derived amount from quantity, price, rates, promotions, discount and
     * `multiplicador`. `rneto`, `rsubtotal`, `riva` and `rtotal` use `RENG_DECIMALES` (3 when
     * `codeBarDecimales` is 3, else 2). The other amounts round to two decimals.
     */
    fun onChangeData() {
        var RENG_DECIMALES = if (LocalPOS.getLocalPOS().codeBarDecimales == 3) 3 else 2

        Log.wtf("PRECIO_DEBUG", "========== RengVentas.onChangeData() ==========")
        Log.wtf("PRECIO_DEBUG", "Producto: $snombre")
        Log.wtf("PRECIO_DEBUG", "Tipo producto: $stipoproducto")
        Log.wtf("PRECIO_DEBUG", "rpreciou (precio unitario): $rpreciou")
        Log.wtf("PRECIO_DEBUG", "rcantidad: $rcantidad")
        Log.wtf("PRECIO_DEBUG", "multiplicador: $multiplicador")

        LocalPOS.getLocalPOS()
        // Recomputed on each call from the current price, so changing the price of a "U" product
        // also changes its internal tax per unit.
        if (fporcinterno>0 && stipoproducto=="U")
        {
            rvalorimpinterno=(rpreciou *(fporcinterno/100)).roundToTwoDecimals()
            Log.wtf("PRECIO_DEBUG", "Es tipo U con fporcinterno > 0")
            Log.wtf("PRECIO_DEBUG", "fporcinterno: $fporcinterno")
            Log.wtf("PRECIO_DEBUG", "rvalorimpinterno calculado: $rvalorimpinterno")
        }


        if (!this.fraccionado)
        {
            // Non-fractional products truncate toward zero: 2.7 becomes 2.0 and -1.5 becomes -1.0.
            rcantidad=truncate(rcantidad).roundToTwoDecimals()
        }


        sinstock = rcantidad > rstock


        var adicionalesprecio:Double=0.0

        adicionales.forEach {adicional-> if (adicional.rcantidad> 0.0) { adicionalesprecio += adicional.rcantidad*0.0 } }
        Log.wtf("PRECIO_DEBUG", "Precio total de adicionales: $adicionalesprecio")


        // In this mode `rpreciou` is already net of VAT, so the net is quantity times price. The
        // `BigDecimal` values are built from strings so the decimal text, not the binary double,
        // is multiplied.
        if (LocalPOS.getLocalPOS().usarPrecioNeto) {
            // Calcular rneto con precisión BigDecimal
            val rcantidadBD = java.math.BigDecimal(rcantidad.toString())
            val rpreciouBD = java.math.BigDecimal(rpreciou.toString())
            val adicionalesBD = java.math.BigDecimal(adicionalesprecio.toString())

            val precioTotalBD = rcantidadBD.multiply(rpreciouBD)
            val rnetoBD = precioTotalBD.add(adicionalesBD)

            // Redondear al final
            rneto = rnetoBD.setScale(RENG_DECIMALES, java.math.RoundingMode.HALF_UP).toDouble()
            Log.wtf("PRECIO_DEBUG", "UsarPrecioNeto=true, rneto = (cantidad * precio) + adicionales = ($rcantidad * $rpreciou) + $adicionalesprecio = $rneto")
        } else {


            // In this mode the price includes VAT and internal taxes. The net is (quantity × price
            // − quantity × internal tax) / (1 + VAT/100). For example, quantity 2, price 121, no
            // internal tax and 21% VAT give 242 / 1.21 = 200.00.
            val rcantidadBD = java.math.BigDecimal(rcantidad.toString())
            val rpreciouBD = java.math.BigDecimal(rpreciou.toString())
            val rvalorimpinternoBD = java.math.BigDecimal(rvalorimpinterno.toString())
            val rporcivaBD = java.math.BigDecimal(rporciva.toString())

            val precioTotalBD = rcantidadBD.multiply(rpreciouBD).setScale(10, java.math.RoundingMode.HALF_UP)
            val valorImpInternosBD = rcantidadBD.multiply(rvalorimpinternoBD).setScale(10, java.math.RoundingMode.HALF_UP)
            val totalSinImpInternosBD = precioTotalBD.subtract(valorImpInternosBD)

            val ivaPorcentajeBD = rporcivaBD.divide(java.math.BigDecimal("100"), 10, java.math.RoundingMode.HALF_UP)
            val factorIvaBD = java.math.BigDecimal("1").add(ivaPorcentajeBD)
            val rnetoBD = totalSinImpInternosBD.divide(factorIvaBD, 10, java.math.RoundingMode.HALF_UP)


            rneto = rnetoBD.setScale(RENG_DECIMALES, java.math.RoundingMode.HALF_UP).toDouble()


            Log.wtf("PRECIO_DEBUG", "UsarPrecioNeto=false, calculando con IVA")
            Log.wtf("PRECIO_DEBUG", "precioTotal: ${precioTotalBD.toPlainString()}")
            Log.wtf("PRECIO_DEBUG", "rneto final: $rneto")
        }


        // Calcular rsubtotal con precisión BigDecimal
        val rcantidadBD = java.math.BigDecimal(rcantidad.toString())
        val rpreciouBD = java.math.BigDecimal(rpreciou.toString())
        val subtotalBD = rcantidadBD.multiply(rpreciouBD)
        rsubtotal = subtotalBD.setScale(RENG_DECIMALES, java.math.RoundingMode.HALF_UP).toDouble()



        android.util.Log.wtf("PRECIO_DEBUG", "rsubtotal = cantidad * precio = $rcantidad * $rpreciou = $rsubtotal")

        android.util.Log.d("REDONDEO", "Producto: $snombre, Cantidad: $rcantidad, Precio: $rpreciou")
        android.util.Log.d("REDONDEO", "Subtotal BD: ${subtotalBD.toPlainString()}, Subtotal Double: $rsubtotal")
        android.util.Log.wtf("REDONDEO_PAPA", "PAPA FRITA - Cantidad: $rcantidad, Precio: $rpreciou, Subtotal: $rsubtotal")
        android.util.Log.wtf("REDONDEO_PAPA", "PAPA FRITA - rneto calculado: $rneto")



        rimpinternos = (rcantidad * rvalorimpinterno).roundToTwoDecimals()
        // Subtotal with the internal taxes removed; the VAT perception below uses it as its base.
        rnetointernos = (rsubtotal - rimpinternos).roundToTwoDecimals()
        rpercepcioniva=0.0
        riibb=0.0


        // Retentions are charged only when `gbGrabarPSP` is false; otherwise both stay 0. IIBB is
        // (net + internal taxes) × `rporcdgr`%, so a net of 200 at 3% gives 6.00. For
        // `nocategorizado` a 10.5% VAT perception is added and IIBB is taken on the subtotal
        // instead.
        if (!LocalPOS.getLocalPOS().gbGrabarPSP)
        {
            riibb = ((rneto + rimpinternos) * rporcdgr / 100).roundToTwoDecimals()
            if (nocategorizado)
            {

                rpercepcioniva=(rnetointernos * 10.5 / 100).roundToTwoDecimals()
                riibb=(rsubtotal * rporcdgr / 100).roundToTwoDecimals()
            }
            Log.d("RENGVENTAS", "percepcion iva ${rpercepcioniva}")
            Log.d("RENGVENTAS", "iibb ${riibb}")
        }

        retenciones=(rpercepcioniva+riibb).roundToTwoDecimals()

        // Percentage promotion only, at this point. For example, 10% of a net of 200 gives 20.00.
        rpromociones=((promotionporc / 100) * rneto).roundToTwoDecimals()

        // Free line: the percentage promotion is dropped and VAT is taken on the full net.
        // `rdescuentos` absorbs net plus all taxes, so the whole value shows as discount.
        // `promotionvalue` is not used in this branch.
        if (discount==100.0)
        {
            rpromociones=0.0
            riva = java.math.BigDecimal(rneto.toString())
                .multiply(java.math.BigDecimal(rporciva.toString()).divide(java.math.BigDecimal("100"), 10, java.math.RoundingMode.HALF_UP))
                .setScale(RENG_DECIMALES, java.math.RoundingMode.HALF_UP)
                .toDouble()
            rimpuestos = (riva+retenciones+rimpinternos).roundToTwoDecimals()
            rdescuentos=(rneto+rpromociones+rimpuestos).roundToTwoDecimals()
            rtotal=0.0
        }
        else {
            Log.wtf("DISCOUNT_CALC", "onChangeData() - Calculando descuento para $snombre")
            Log.wtf("DISCOUNT_CALC", "  discount%: $discount")
            Log.wtf("DISCOUNT_CALC", "  rneto: $rneto")
            Log.wtf("DISCOUNT_CALC", "  rsubtotal: $rsubtotal")
            Log.wtf("DISCOUNT_CALC", "  rpromociones: $rpromociones")

            // El descuento siempre se calcula sobre el neto (baseSinImpuestos)
            val baseSinImpuestos = rneto-rpromociones
            // Example: net 200, percentage promotion 20 and discount 5% give 9.00.
            rdescuentos = ((discount / 100) * baseSinImpuestos).roundToTwoDecimals()

            Log.wtf("DISCOUNT_CALC", "  Base para descuento (siempre neto): $baseSinImpuestos")
            Log.wtf("DISCOUNT_CALC", "  rdescuentos calculado (neto): $rdescuentos")

            // En el rtotal transformo con los impuestos
            rpromociones = (rpromociones + promotionvalue).roundToTwoDecimals()
            // VAT is taken on net − discount − promotions. Continuing the example: (200 − 9 − 20)
            // × 0.21 = 35.91.
            riva = java.math.BigDecimal(rneto.toString())
                .subtract(java.math.BigDecimal(rdescuentos.toString()))
                .subtract(java.math.BigDecimal(rpromociones.toString()))
                .setScale(10, java.math.RoundingMode.HALF_UP)
                .multiply(java.math.BigDecimal(rporciva.toString()).divide(java.math.BigDecimal("100"), 10, java.math.RoundingMode.HALF_UP))
                .setScale(RENG_DECIMALES, java.math.RoundingMode.HALF_UP)
                .toDouble()
            rimpuestos = (riva + retenciones + rimpinternos).roundToTwoDecimals()
            Log.wtf("REDONDEO_CALC", "ANTES DE TOTAL - rneto: $rneto (${rneto.toDouble()}), rimpuestos: $rimpuestos")
            // Calcular rtotal con precisión BigDecimal para evitar errores de redondeo de punto flotante
            val rnetoBD = java.math.BigDecimal(rneto.toString())
            val rpromocionesBD = java.math.BigDecimal(rpromociones.toString())
            val rdescuentosBD = java.math.BigDecimal(rdescuentos.toString())
            val rimpuestosBD = java.math.BigDecimal(rimpuestos.toString())
            // Continuing the example with no retentions or internal taxes: 200 − 20 − 9 + 35.91 =
            // 206.91.
            val totalBD = rnetoBD.subtract(rpromocionesBD).subtract(rdescuentosBD).add(rimpuestosBD)
            rtotal = totalBD.setScale(RENG_DECIMALES, java.math.RoundingMode.HALF_UP).toDouble()

            // ⚠️ WORKAROUND: Si el item no tiene ajustes (promociones ni descuentos)
            // y el total tiene una diferencia de ±0.02, ajustar al subtotal
            // para evitar centavos introducidos por redondeo de IVA
            if (rpromociones == 0.0 && rdescuentos == 0.0 && kotlin.math.abs(rtotal - rsubtotal) <= 0.02) {
                android.util.Log.wtf("REDONDEO_FIX", "Ajustando total de $rtotal a $rsubtotal para evitar centavos por redondeo de IVA")
                rtotal = rsubtotal
            }

            android.util.Log.d("REDONDEO", "rtotal cálculo: rneto=$rneto, rpromociones=$rpromociones, rdescuentos=$rdescuentos, rimpuestos=$rimpuestos, riva=$riva")
            android.util.Log.d("REDONDEO", "rtotal BD: ${totalBD.toPlainString()}, rtotal Double: $rtotal")
            android.util.Log.wtf("REDONDEO_TOTAL", "TOTAL FINAL - rtotal: $rtotal, totalBD: ${totalBD.toPlainString()}")
        }


        Log.wtf("PRECIO_DEBUG", "rtotal ANTES de multiplicador: $rtotal")
        // Also applied in the free-line branch, where 0 stays 0.
        rtotal = (rtotal * multiplicador).roundToTwoDecimals()
        Log.wtf("PRECIO_DEBUG", "rtotal DESPUÉS de multiplicador ($multiplicador): $rtotal")
        Log.wtf("PRECIO_DEBUG", "========== FIN onChangeData() ==========")
    }


    /**
     * Copies each constructor parameter into its property. `fporcinterno` must be set before the
     * final `onChangeData`, which reads it. For type "U", the passed `rvalorimpinterno` is taken
     * as a percentage, and that first recompute replaces it with an amount per unit when it is
     * positive.
     */
    init {

        this.idrenglon = idrenglon
        this.id = id
        this.idfamilia = idfamilia
        this.snombre = snombre
        this.scodproducto = scodproducto
        this.rcantidad = rcantidad
        this.rpreciou = rpreciou
        this.rcostou = rcostou
        this.rporciva = rporciva
        this.rporcdgr = rporcdgr
        this.rvalorimpinterno = rvalorimpinterno
        this.stipoproducto = stipoproducto
        this.rstock = rstock
        this.rtopedescuento = rtopedescuento
        this.fraccionado = fraccionado
        this.unidadesporbulto = unidadesporbulto
        this.topedescuento = topedescuento
        this.topedescuentopromociones = topedescuentopromociones
        this.rpreciousinpromocion = rpreciousinpromocion
        this.idnumlinea = idnumlinea
        this.nocategorizado = nocategorizado
        this.sean = sean
        this.spromocion = spromocion
        this.comentario = ""
        this.idpromocion = ""
        this.descpromocion = ""
        this.descpromocionant = ""
        this.leyendaticket = ""
        this.leyendaticketant = ""
        this.preciosincoeficiente = rpreciou.roundToTwoDecimals()
        this.opcionales = ArrayList<ProductoOpcional>()
        this.adicionales = ArrayList<ProductoOpcional>()
        this.receta = ArrayList<Productosextendido>()
        this.multiplicador = 1
        this.imagen = ""
        this.iniciales = ""

        if (stipoproducto=="U") {
            this.fporcinterno = this.rvalorimpinterno.roundToTwoDecimals()
        }


        calcularIniciales()
        onChangeData()
    }
}
