/*
 * Renders the reservation summary as a stateless panel: every value comes from the caller. The
 * quantity buttons only report the requested new quantity through onCantidadChange, so the caller
 * owns the count and passes it back. Texts come from KioscoTextos.Turnos. Amounts use the default
 * locale's currency format, and the total is the unit price times the current quantity.
 */
package com.rallenix.posberry.kiosco.turnos.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rallenix.posberry.kiosco.i18n.KioscoTextos
import java.text.NumberFormat

/**
 * Datos de la reserva: turno, cupos libres, valor de la entrada, documento ingresado y la cantidad
 * (de 1 a maxCantidad) con su total.
 */
@Composable
fun TurnoDataPanel(
    turnoHorario: String,
    cuposDisponibles: Int,
    precioUnitario: Double,
    documento: String,
    cantidad: Int,
    maxCantidad: Int,
    textos: KioscoTextos.Turnos,
    onCantidadChange: (Int) -> Unit
) {
    // Currency format of the device's default locale, shared by the unit price and the total and
    // rebuilt on each recomposition.
    val moneda = NumberFormat.getCurrencyInstance()
    val oscuro = Color(0xFF1E293B)
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = textos.datosReserva, fontSize = 24.sp, fontWeight = FontWeight.Bold, color = oscuro)
        // detalleTurno is a format string that receives the time slot as its argument.
        Text(text = String.format(textos.detalleTurno, turnoHorario), fontSize = 20.sp, color = oscuro)
        Text(text = "${textos.quedanLibres}: $cuposDisponibles ${textos.cuposDisponibles}", fontSize = 18.sp, color = oscuro)
        Text(text = "${textos.valorEntrada}: ${moneda.format(precioUnitario)}", fontSize = 18.sp, color = oscuro)
        // An empty document shows a dash instead of an empty line.
        Text(
            text = documento.ifEmpty { "—" },
            fontSize = 28.sp,
            fontWeight = FontWeight.SemiBold,
            color = oscuro,
            modifier = Modifier.fillMaxWidth()
        )
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Decrement is disabled at 1, and the onClick guard repeats the check, so the panel
            // never requests fewer than one. The shown number changes only after the caller passes
            // the new cantidad back.
            Button(
                onClick = { if (cantidad > 1) onCantidadChange(cantidad - 1) },
                enabled = cantidad > 1,
                shape = CircleShape,
                modifier = Modifier.size(56.dp)
            ) { Text(text = "−", fontSize = 24.sp) }
            Text(text = cantidad.toString(), fontSize = 32.sp, fontWeight = FontWeight.Bold, color = oscuro)
            // Increment stops at maxCantidad; if maxCantidad is 1 or less, the button is disabled
            // from the start.
            Button(
                onClick = { if (cantidad < maxCantidad) onCantidadChange(cantidad + 1) },
                enabled = cantidad < maxCantidad,
                shape = CircleShape,
                modifier = Modifier.size(56.dp)
            ) { Text(text = "+", fontSize = 24.sp) }
        }
        // Total for the chosen quantity, for example 2500.0 × 3 = 7500.0, formatted in the same
        // currency.
        Text(
            text = moneda.format(precioUnitario * cantidad),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            color = oscuro
        )
    }
}
