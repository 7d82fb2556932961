/*
 * Builds the kiosk's cashless top-up screen from the ViewModel's state flow: a header bar with the
 * card name, three step circles and a cancel button, and below it one block of content chosen by
 * the current KioscoCashlessState. Each button forwards to a ViewModel method or to
 * onCancelPayment, and the screen then redraws from the next state emitted, so no flow logic lives
 * here. TarjetaLeidaContent keeps the typed amount and the selected history entry in local Compose
 * state, and hands the amount to the ViewModel only on Continue. DetalleMovimientoDialog loads a
 * sale's items on the IO dispatcher into its own state holders.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.kiosco.cashless.DevolucionEstado
import com.rallenix.posberry.kiosco.cashless.KioscoCashlessState
import com.rallenix.posberry.kiosco.cashless.KioscoCashlessViewModel
import com.rallenix.posberry.kiosco.cashless.MovimientoNFC
import com.rallenix.posberry.kiosco.cashless.ui.components.NFCPositionIndicator
import com.rallenix.posberry.kiosco.cashless.ui.components.TecladoNumerico
import com.rallenix.posberry.kiosco.cashless.ui.components.toNFCReaderPosition
import com.rallenix.posberry.kiosco.i18n.KioscoTextos
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.payment.PaymentMethod
import com.rallenix.posberry.recibos.ReciboItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pantalla de recarga cashless del kiosco: un contenido por cada estado del ViewModel.
 * Pasos: 1 tarjeta, 2 monto, 3 pago y carga.
 */
@Composable
fun KioscoCashlessScreen(
    viewModel: KioscoCashlessViewModel,
    posicionLectorNFC: String?,
    nombreTarjeta: String?,
    onCancelPayment: () -> Unit
) {
    // collectAsState recomposes the whole screen on every emission of the ViewModel's state flow.
    val state by viewModel.state.collectAsState()
    // The texts are read on each recomposition and passed down as a KioscoTextos.Cashless.
    val t = KioscoTranslationManager.getCashless()
    // The reader-position preference is turned into an NFCReaderPosition, which every NFC
    // indicator below uses.
    val posicion = posicionLectorNFC.toNFCReaderPosition()
    // Maps the state to the highlighted header step: the card states are 1, amount entry and
    // payment-method choice are 2, and everything else, including every error state and
    // Devolucion, is 3. An ErrorGeneral therefore lights all three circles whichever step came
    // before it.
    val paso = when (state) {
        is KioscoCashlessState.Bienvenida, is KioscoCashlessState.EsperandoTarjeta, is KioscoCashlessState.LeyendoTarjeta -> 1
        is KioscoCashlessState.TarjetaLeida, is KioscoCashlessState.IngresandoMonto,
        is KioscoCashlessState.SeleccionandoMedioPago -> 2
        else -> 3
    }

    Column(modifier = Modifier.fillMaxSize().background(RecargaColors.Background)) {
        Row(
            modifier = Modifier.fillMaxWidth().background(RecargaColors.Primary).padding(horizontal = 24.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = nombreTarjeta ?: "Cashless",
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            // Circles up to the current step are white and later ones are dark. With paso = 2,
            // circles 1 and 2 are white, 1 is marked completed, 2 is active and 3 is neither.
            for (step in 1..3) {
                Box(
                    modifier = Modifier.padding(horizontal = 6.dp).size(40.dp)
                        .background(if (step <= paso) Color.White else RecargaColors.PrimaryDark, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    KioscoHeaderStep(
                        circleSize = 40f,
                        step = step,
                        isActive = step == paso,
                        isCompleted = step < paso,
                        primaryColor = RecargaColors.Primary,
                        onPrimaryColor = Color.White,
                        fontSize = 18.sp
                    )
                }
            }
            Spacer(Modifier.width(16.dp))
            // This cancel button shows in every state, including while the card is being written
            // after payment, and it always calls onCancelPayment.
            TextButton(onClick = onCancelPayment) {
                Text(t.cancelar, color = Color.White, fontWeight = FontWeight.SemiBold)
            }
        }

        // weight(1f) gives the state content all the height left under the header.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Binding state to s lets each branch smart-cast to its subtype, which the delegated
            // property alone does not allow.
            when (val s = state) {
                is KioscoCashlessState.Bienvenida, is KioscoCashlessState.EsperandoTarjeta -> Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Because it is weighted inside the Column, the indicator takes the free
                    // height and pushes the message to the bottom.
                    NFCPositionIndicator(position = posicion, modifier = Modifier.weight(1f))
                    Spacer(Modifier.height(24.dp))
                    MensajeGrande(t.acerqueTarjetaParaCargar)
                }
                is KioscoCashlessState.LeyendoTarjeta -> Progreso(s.mensaje.ifEmpty { t.leyendoTarjeta })
                is KioscoCashlessState.TarjetaLeida -> TarjetaLeidaContent(viewModel, s, t)
                is KioscoCashlessState.IngresandoMonto -> Row(verticalAlignment = Alignment.CenterVertically) {
                    // Unlike TarjetaLeidaContent, this branch keeps the amount in the ViewModel:
                    // each key goes through actualizarMonto or borrarDigito, and the text comes
                    // back in s.montoIngresado.
                    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.weight(1f)) {
                        Text("Saldo: $ ${formatearMonto(s.saldoActual)}", color = RecargaColors.SaldoText, fontSize = 22.sp)
                        Spacer(Modifier.height(16.dp))
                        // An empty amount shows as "$ 0". The digits are printed as typed, without
                        // formatearMonto.
                        Text("$ ${s.montoIngresado.ifEmpty { "0" }}", color = RecargaColors.RecargaText, fontSize = 48.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(24.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            OutlinedButton(onClick = { viewModel.volverATarjetaLeida() }) { IngresarMontoCancelar(t) }
                            // Continue stays disabled until at least one digit has been typed.
                            Button(
                                onClick = { viewModel.mostrarMediosPago() },
                                enabled = s.montoIngresado.isNotEmpty(),
                                colors = ButtonDefaults.buttonColors(containerColor = RecargaColors.AcceptGreen)
                            ) { IngresarMontoContinuar(t) }
                        }
                    }
                    TecladoNumerico(onDigito = { viewModel.actualizarMonto(it) }, onBorrar = { viewModel.borrarDigito() })
                }
                is KioscoCashlessState.SeleccionandoMedioPago -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    MensajeGrande("$ ${formatearMonto(s.monto)}")
                    Spacer(Modifier.height(24.dp))
                    // There is one wide button for each available method. Tapping one starts the
                    // payment for s.monto with that method.
                    s.mediosDisponibles.forEach { medio ->
                        Button(
                            onClick = { viewModel.iniciarPago(s.monto, medio) },
                            colors = ButtonDefaults.buttonColors(containerColor = colorMedioPago(medio)),
                            modifier = Modifier.fillMaxWidth(0.6f).padding(vertical = 8.dp).height(64.dp)
                        ) { Text(medio.displayName, fontSize = 20.sp, fontWeight = FontWeight.Bold) }
                    }
                    Spacer(Modifier.height(16.dp))
                    // Cancel here returns to the card screen through volverATarjetaLeida, not
                    // through the header's onCancelPayment.
                    OutlinedButton(onClick = { viewModel.volverATarjetaLeida() }) { Text(t.cancelar) }
                }
                is KioscoCashlessState.EsperandoPago -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    MensajeGrande("$ ${formatearMonto(s.monto)} • ${s.metodoPago.displayName}")
                    Spacer(Modifier.height(16.dp))
                    // The bitmap is copied to a local so the null check smart-casts. Until a QR
                    // bitmap arrives, a spinner is shown in its place.
                    val qr = s.qrBitmap
                    if (qr != null) {
                        Image(bitmap = qr.asImageBitmap(), contentDescription = null, modifier = Modifier.size(320.dp))
                    } else {
                        CircularProgressIndicator(color = RecargaColors.Primary)
                    }
                    Spacer(Modifier.height(16.dp))
                    // An empty ViewModel message falls back to the generic processing text. The
                    // same ifEmpty pattern is used for the reading and card-writing messages.
                    Text(s.mensaje.ifEmpty { t.procesandoPago }, color = RecargaColors.TextSecondary, fontSize = 18.sp)
                    Spacer(Modifier.height(24.dp))
                    // This button shares the header's handler, so both cancel buttons during
                    // payment behave the same.
                    OutlinedButton(onClick = onCancelPayment) { Text(t.cancelar) }
                }
                is KioscoCashlessState.PagoAprobado -> Progreso(t.procesandoPago)
                is KioscoCashlessState.CargandoEnTarjeta -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    NFCPositionIndicator(position = posicion, modifier = Modifier.weight(1f))
                    Spacer(Modifier.height(24.dp))
                    MensajeGrande(s.mensaje.ifEmpty { t.paseOAcerqueTarjeta })
                    Text(t.getMantengaTarjetaHastaCompletar(), color = RecargaColors.Warning, fontSize = 18.sp)
                }
                is KioscoCashlessState.EscribiendoTarjetaNoCancelable -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    NFCPositionIndicator(position = posicion, modifier = Modifier.weight(1f))
                    Spacer(Modifier.height(24.dp))
                    // A non-null uidIncorrecto replaces any message with the wrong-card text,
                    // which asks for the same card again.
                    MensajeGrande(if (s.uidIncorrecto != null) t.tarjetaIncorrecta else s.mensaje.ifEmpty { t.paseOAcerqueTarjeta })
                    Text(t.getPagoYaCobrado(), color = RecargaColors.TextSecondary, fontSize = 18.sp, textAlign = TextAlign.Center)
                    Text(t.getMantengaTarjetaHastaCompletar(), color = RecargaColors.Warning, fontSize = 18.sp, textAlign = TextAlign.Center)
                    // The report button appears when either flag is set, so an unavailable NFC
                    // reader shows it even when permiteReportar is false.
                    if (s.permiteReportar || s.nfcNoDisponible) {
                        Spacer(Modifier.height(24.dp))
                        Button(
                            onClick = { viewModel.reportarProblema() },
                            colors = ButtonDefaults.buttonColors(containerColor = RecargaColors.Warning)
                        ) { Text("Reportar problema", fontWeight = FontWeight.Bold) }
                    }
                }
                is KioscoCashlessState.CargaExitosa -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    MensajeGrande("+ $ ${formatearMonto(s.monto)}", RecargaColors.Success)
                    Spacer(Modifier.height(16.dp))
                    // Shows the balance before and after the top-up as the ViewModel computed
                    // them; nothing is added here.
                    Text("Saldo: $ ${formatearMonto(s.saldoAnterior)} → $ ${formatearMonto(s.saldoNuevo)}", color = RecargaColors.SaldoText, fontSize = 24.sp)
                    // The card-cost line appears only for a positive charge; a zero or negative
                    // amount hides it.
                    if (s.montoCostoTarjeta > 0.0) {
                        Text("Costo tarjeta: $ ${formatearMonto(s.montoCostoTarjeta)}", color = RecargaColors.Warning, fontSize = 16.sp)
                    }
                    Spacer(Modifier.height(24.dp))
                    Button(onClick = { viewModel.volverAInicio() }) { Text(t.continuar, fontWeight = FontWeight.Bold) }
                }
                is KioscoCashlessState.ErrorPago -> ErrorContenido(
                    mensaje = s.mensaje,
                    reintentar = "Reintentar Pago" to { viewModel.reintentarPago() },
                    cerrar = "Cerrar" to { viewModel.volverAInicio() }
                )
                is KioscoCashlessState.ErrorCargaTarjeta -> ErrorContenido(
                    mensaje = s.mensaje,
                    reintentar = "Reintentar" to { viewModel.reintentarCarga() },
                    cerrar = t.cancelar to { viewModel.cancelarConDevolucion() }
                )
                is KioscoCashlessState.ErrorGeneral -> ErrorContenido(
                    mensaje = s.mensaje,
                    reintentar = if (s.puedeReintentar) "Reintentar" to { viewModel.volverATarjetaLeida() } else null,
                    cerrar = "Cerrar" to { viewModel.volverAInicio() }
                )
                is KioscoCashlessState.Devolucion -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    MensajeGrande("Devolución: $ ${formatearMonto(s.monto)}")
                    Spacer(Modifier.height(16.dp))
                    // The when covers PROCESANDO, EXITOSA and FALLIDA with no else branch, so the
                    // spinner stays until the ViewModel changes estado.
                    when (s.estado) {
                        DevolucionEstado.PROCESANDO -> CircularProgressIndicator(color = RecargaColors.Primary)
                        DevolucionEstado.EXITOSA -> Text("Devolución realizada", color = RecargaColors.Success, fontSize = 22.sp)
                        DevolucionEstado.FALLIDA -> Text("No se pudo realizar la devolución", color = RecargaColors.Error, fontSize = 22.sp)
                    }
                    // The Entendido button appears only once the refund has a result, whether
                    // success or failure.
                    if (s.estado != DevolucionEstado.PROCESANDO) {
                        Spacer(Modifier.height(24.dp))
                        Button(onClick = { viewModel.volverAInicio() }) { Text("Entendido") }
                    }
                }
            }
        }
    }
}

/** Saldo e historial a la izquierda; monto a recargar con teclado a la derecha. */
@Composable
private fun TarjetaLeidaContent(
    viewModel: KioscoCashlessViewModel,
    s: KioscoCashlessState.TarjetaLeida,
    t: KioscoTextos.Cashless
) {
    // Keyed on the card uid: reading a different card starts from an empty amount, while
    // recompositions for the same card keep the typed digits. The value is dropped when this state
    // leaves composition.
    val montoIngresado = remember(s.uid) { mutableStateOf("") }
    // Holds the history entry whose detail dialog is open, and null means no dialog is open. It is
    // passed into HistorialCompactoLista and cleared when the dialog is dismissed.
    val movimientoSeleccionado = remember { mutableStateOf<MovimientoNFC?>(null) }
    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        Card(
            modifier = Modifier.weight(1f).fillMaxSize(),
            colors = CardDefaults.cardColors(containerColor = RecargaColors.SaldoBackground),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("$ ${formatearMonto(s.saldo)}", color = RecargaColors.SaldoText, fontSize = 40.sp, fontWeight = FontWeight.Bold)
                // The card-cost warning needs both a first load and a positive cost, so a free
                // card on its first load shows nothing.
                if (s.esPrimeraCarga && s.costoTarjeta > 0) {
                    SaldoCompactoCostoTarjetaWarning(s.costoTarjeta)
                }
                Spacer(Modifier.height(8.dp))
                // The list is weighted so that it scrolls in the space left over and the page
                // controls stay at the bottom of the card.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    HistorialCompactoLista(s.historial, movimientoSeleccionado)
                }
                // paginaActual is zero-based. On page 0 of 3 the label reads "1 / 3" and "<" is
                // disabled; on page 2 the test 2 + 1 < 3 fails, so ">" is disabled.
                if (s.totalPaginas > 1) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TextButton(onClick = { viewModel.historialPaginaAnterior() }, enabled = s.paginaActual > 0) { Text("<") }
                        Text("${s.paginaActual + 1} / ${s.totalPaginas}", color = RecargaColors.TextSecondary)
                        TextButton(onClick = { viewModel.historialPaginaSiguiente() }, enabled = s.paginaActual + 1 < s.totalPaginas) { Text(">") }
                    }
                }
            }
        }
        Card(
            modifier = Modifier.weight(1f).fillMaxSize(),
            colors = CardDefaults.cardColors(containerColor = RecargaColors.RecargaBackground),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("$ ${montoIngresado.value.ifEmpty { "0" }}", color = RecargaColors.RecargaText, fontSize = 44.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(12.dp))
                // The keypad edits the local amount. agregarDigitoAlMonto ignores any digit once
                // the text has 7 characters, and borrarUltimoDigitoDelMonto does nothing when the
                // text is empty.
                TecladoNumerico(
                    onDigito = agregarDigitoAlMonto(montoIngresado),
                    onBorrar = borrarUltimoDigitoDelMonto(montoIngresado)
                )
                Spacer(Modifier.height(12.dp))
                // The typed text is parsed only here. At most seven digits stay within Int range,
                // so "0500" becomes 500, and the ?: 0 fallback covers any text that toIntOrNull
                // rejects.
                Button(
                    onClick = {
                        viewModel.confirmarMontoDirecto(
                            uid = s.uid,
                            saldoActual = s.saldo,
                            monto = montoIngresado.value.toIntOrNull() ?: 0,
                            esPrimeraCarga = s.esPrimeraCarga
                        )
                    },
                    enabled = montoIngresado.value.isNotEmpty(),
                    colors = ButtonDefaults.buttonColors(containerColor = RecargaColors.AcceptGreen),
                    modifier = Modifier.fillMaxWidth().height(56.dp)
                ) { Text(t.continuar, fontSize = 20.sp, fontWeight = FontWeight.Bold) }
            }
        }
    }
    // The dialog is composed after the Row whenever a movement is selected, and dismissing it
    // clears the selection.
    movimientoSeleccionado.value?.let { movimiento ->
        DetalleMovimientoDialog(movimiento) { movimientoSeleccionado.value = null }
    }
}

/** Detalle de la venta de un consumo (sus ítems), o los datos del movimiento si no tiene venta. */
@Composable
private fun DetalleMovimientoDialog(movimiento: MovimientoNFC, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // These holders start empty and are filled by cargarDetalleVenta; until then the dialog shows
    // only the movement row.
    val items: MutableState<List<ReciboItem>> = remember { mutableStateOf(emptyList()) }
    val tipoComprobante = remember { mutableStateOf("") }
    val puntoVenta = remember { mutableStateOf("") }
    val numeroComprobante = remember { mutableStateOf("") }
    val idVenta = movimiento.idVenta
    // A movement without a sale id skips the load entirely, so items stays empty and no receipt
    // line appears.
    if (idVenta != null) {
        // Keyed on idVenta, the load runs once per sale while the dialog is shown and is cancelled
        // when the dialog leaves composition. withContext moves the work onto the IO dispatcher,
        // off the main thread.
        LaunchedEffect(idVenta) {
            withContext(Dispatchers.IO) {
                cargarDetalleVenta(context, idVenta, items, tipoComprobante, puntoVenta, numeroComprobante)
            }
        }
    }
    // If the local POS has no currency symbol, "$" is used instead.
    val simbolo = LocalPOS.getLocalPOS().ssimbolomoneda ?: "$"
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Información", fontWeight = FontWeight.Bold) },
        text = {
            Column {
                MovimientoRow(movimiento)
                // The receipt line appears only once a receipt number has loaded. It prints the
                // type, then the point of sale and the number joined by a dash.
                if (numeroComprobante.value.isNotEmpty()) {
                    Text("${tipoComprobante.value} ${puntoVenta.value}-${numeroComprobante.value}", color = RecargaColors.TextSecondary)
                }
                LazyColumn {
                    items(items.value) { item -> DetalleVentaItemRow(item = item, simbolo = simbolo) }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Cerrar") } }
    )
}

/**
 * Shared error layout with a close button that always shows and a retry button that shows only
 * when reintentar is non-null. ErrorPago pairs reintentarPago with volverAInicio, and
 * ErrorCargaTarjeta pairs reintentarCarga with cancelarConDevolucion. ErrorGeneral gets a retry,
 * which goes back through volverATarjetaLeida, only when puedeReintentar is true.
 */
@Composable
private fun ErrorContenido(mensaje: String, reintentar: Pair<String, () -> Unit>?, cerrar: Pair<String, () -> Unit>) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        MensajeGrande(mensaje, RecargaColors.Error)
        Spacer(Modifier.height(24.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedButton(onClick = cerrar.second) { Text(cerrar.first, fontWeight = FontWeight.SemiBold) }
            if (reintentar != null) {
                Button(
                    onClick = reintentar.second,
                    colors = ButtonDefaults.buttonColors(containerColor = RecargaColors.AcceptGreen)
                ) { Text(reintentar.first, fontWeight = FontWeight.Bold) }
            }
        }
    }
}

/**
 * A spinner above a large message, used while reading a card and after an approved payment.
 */
@Composable
private fun Progreso(mensaje: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(color = RecargaColors.Primary)
        Spacer(Modifier.height(24.dp))
        MensajeGrande(mensaje)
    }
}

/**
 * Large, bold, centred text. Its colour defaults to the primary text colour and is overridden for
 * error and success messages.
 */
@Composable
private fun MensajeGrande(texto: String, color: Color = RecargaColors.TextPrimary) {
    Text(
        text = texto,
        style = MaterialTheme.typography.headlineMedium,
        color = color,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * Picks a button colour from substrings of the method id, tested in this order, and the first
 * match wins. An id containing both "tarjeta" and "clover" gets Clover, one with both "qr" and
 * "point" gets QR, and an id matching none of them gets Default.
 */
private fun colorMedioPago(medio: PaymentMethod): Color = when {
    medio.id.contains("qr", ignoreCase = true) -> MedioPagoColors.QR
    medio.id.contains("point", ignoreCase = true) -> MedioPagoColors.MPPoint
    medio.id.contains("clover", ignoreCase = true) -> MedioPagoColors.Clover
    medio.id.contains("card", ignoreCase = true) || medio.id.contains("tarjeta", ignoreCase = true) -> MedioPagoColors.Tarjeta
    else -> MedioPagoColors.Default
}
