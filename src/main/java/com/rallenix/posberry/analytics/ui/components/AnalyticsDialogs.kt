package com.rallenix.posberry.analytics.ui.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.Window
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.rallenix.posberry.analytics.i18n.AnalyticsTranslationManager
import com.rallenix.posberry.analytics.models.AllProductSales
import com.rallenix.posberry.analytics.models.CashlessTransactionDetail
import com.rallenix.posberry.analytics.models.TransactionDetail
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod
import java.text.NumberFormat
import java.util.Calendar

/**
 * Oculta las barras del sistema en la ventana propia de un diálogo (null: no hace nada).
 */
internal fun applyImmersiveModeToDialogWindow(window: Window?) {
    if (window == null) return
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.hide(WindowInsetsCompat.Type.systemBars())
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Cierra el menú; el período personalizado pide las fechas, los demás se aplican directamente.
 */
internal fun PeriodOptionClick(
    period: AnalyticsPeriod,
    onCustomDateRequest: () -> Unit,
    onPeriodSelected: (AnalyticsPeriod) -> Unit,
    expanded: MutableState<Boolean>
) {
    expanded.value = false
    if (period == AnalyticsPeriod.PERSONALIZADO) {
        onCustomDateRequest()
    } else {
        onPeriodSelected(period)
    }
}

@Composable
internal fun PeriodLabelText(label: String) {
    Text(text = label, style = MaterialTheme.typography.bodyLarge)
}

@Composable
private fun DetalleDialogBase(
    titulo: String,
    subtitulo: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    ImmersiveModeDialog(onDismissRequest = onDismiss) {
        Card(shape = RoundedCornerShape(16.dp), modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(text = titulo, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(text = subtitulo, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
                content()
                TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
                    Text(text = AnalyticsTranslationManager.periods.cancelar)
                }
            }
        }
    }
}

@Composable
private fun FilaDetalle(izquierda: String, centro: String, derecha: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = izquierda, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f),
            maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(text = centro, style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
        Text(text = derecha, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
    }
}

private fun textoCuotas(cuotas: Int): String {
    val t = AnalyticsTranslationManager.paymentMethods
    return "$cuotas ${if (cuotas == 1) t.cuota else t.cuotas}"
}

/**
 * Operaciones de una tarjeta de un medio de pago.
 */
@Composable
fun TransactionDetailDialog(
    cardName: String,
    methodName: String,
    transactions: List<TransactionDetail>,
    currencyFormat: NumberFormat,
    onDismiss: () -> Unit
) {
    val t = AnalyticsTranslationManager.paymentMethods
    DetalleDialogBase(titulo = cardName, subtitulo = "$methodName · ${transactions.size} ${t.transacciones}", onDismiss = onDismiss) {
        if (transactions.isEmpty()) {
            Text(text = t.sinDatos, style = MaterialTheme.typography.bodyMedium)
        } else {
            LazyColumn(modifier = Modifier.heightIn(max = 420.dp)) {
                items(transactions) { tx ->
                    FilaDetalle(
                        izquierda = listOfNotNull(tx.date, tx.last4Digits?.let { "**** $it" }).joinToString("  "),
                        centro = textoCuotas(tx.installments),
                        derecha = currencyFormat.format(tx.amount)
                    )
                }
            }
            HorizontalDivider()
            FilaDetalle(t.total, "", currencyFormat.format(transactions.sumOf { it.amount }))
        }
    }
}

/**
 * Operaciones de carga sin efectivo (NFC) de una tarjeta de un medio de pago.
 */
@Composable
fun CashlessTransactionDetailDialog(
    cardName: String,
    methodName: String,
    transactions: List<CashlessTransactionDetail>,
    currencyFormat: NumberFormat,
    onDismiss: () -> Unit
) {
    val t = AnalyticsTranslationManager.cashless
    DetalleDialogBase(titulo = cardName, subtitulo = "$methodName · ${transactions.size} ${t.ops}", onDismiss = onDismiss) {
        if (transactions.isEmpty()) {
            Text(text = t.sinActividad, style = MaterialTheme.typography.bodyMedium)
        } else {
            LazyColumn(modifier = Modifier.heightIn(max = 420.dp)) {
                items(transactions) { tx ->
                    FilaDetalle(
                        izquierda = listOfNotNull(tx.date, tx.last4Digits?.let { "**** $it" }).joinToString("  "),
                        centro = listOfNotNull(textoCuotas(tx.installments), tx.nfcUid?.let { "NFC $it" }).joinToString(" · "),
                        derecha = currencyFormat.format(tx.amount)
                    )
                }
            }
            HorizontalDivider()
            FilaDetalle(t.total, "", currencyFormat.format(transactions.sumOf { it.amount }))
        }
    }
}

/**
 * Listado completo de productos vendidos en el período.
 */
@Composable
fun AllProductsDialog(
    products: List<AllProductSales>,
    currencyFormat: NumberFormat,
    onDismiss: () -> Unit
) {
    val t = AnalyticsTranslationManager.topProducts
    DetalleDialogBase(titulo = t.listadoCompleto, subtitulo = "${products.size} ${t.productos}", onDismiss = onDismiss) {
        if (products.isEmpty()) {
            Text(text = t.sinDatos, style = MaterialTheme.typography.bodyMedium)
        } else {
            FilaDetalle("${t.codigo} / ${t.producto}", t.cantidad, t.total)
            HorizontalDivider()
            LazyColumn(modifier = Modifier.heightIn(max = 460.dp)) {
                items(products) { p ->
                    FilaDetalle(
                        izquierda = "${p.productCode} ${p.productName}",
                        centro = formatoCantidad(p.quantitySold),
                        derecha = currencyFormat.format(p.totalRevenue)
                    )
                }
            }
        }
    }
}

/**
 * Rango personalizado: desde hoy 00:00 hasta ahora; entrega "yyyy-MM-dd HH:mm" de cada extremo.
 */
@Composable
fun CustomDateRangeDialog(
    onDismiss: () -> Unit,
    onDateRangeSelected: (String, String) -> Unit
) {
    val ahora = remember { Calendar.getInstance() }
    val desdeYear = remember { mutableStateOf(ahora.get(Calendar.YEAR)) }
    val desdeMonth = remember { mutableStateOf(ahora.get(Calendar.MONTH) + 1) }
    val desdeDay = remember { mutableStateOf(ahora.get(Calendar.DAY_OF_MONTH)) }
    val desdeHour = remember { mutableStateOf(0) }
    val desdeMinute = remember { mutableStateOf(0) }
    val hastaYear = remember { mutableStateOf(ahora.get(Calendar.YEAR)) }
    val hastaMonth = remember { mutableStateOf(ahora.get(Calendar.MONTH) + 1) }
    val hastaDay = remember { mutableStateOf(ahora.get(Calendar.DAY_OF_MONTH)) }
    val hastaHour = remember { mutableStateOf(ahora.get(Calendar.HOUR_OF_DAY)) }
    val hastaMinute = remember { mutableStateOf(ahora.get(Calendar.MINUTE)) }
    val contenido = DateRangeDialogContent(
        AnalyticsTranslationManager.periods,
        desdeYear, desdeMonth, desdeDay, desdeHour, desdeMinute,
        hastaYear, hastaMonth, hastaDay, hastaHour, hastaMinute,
        onDismiss, onDateRangeSelected
    )
    ImmersiveModeDialog(onDismissRequest = onDismiss) {
        Card(shape = RoundedCornerShape(16.dp), modifier = Modifier.fillMaxWidth()) {
            Column {
                with(contenido) { invoke() }
            }
        }
    }
}

/**
 * Botón con la fecha (mes 1..12) que abre el selector de fecha del sistema.
 */
@Composable
fun DateSelector(
    year: Int,
    month: Int,
    day: Int,
    onDateChange: (Int, Int, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    OutlinedButton(
        modifier = modifier,
        onClick = {
            DatePickerDialog(context, { _, y, m, d -> onDateChange(y, m + 1, d) }, year, month - 1, day).show()
        }
    ) {
        Text(text = "%02d/%02d/%04d".format(day, month, year))
    }
}

/**
 * Botón con la hora que abre el selector de hora del sistema (24 h).
 */
@Composable
fun TimeSelector(
    hour: Int,
    minute: Int,
    onTimeChange: (Int, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    OutlinedButton(
        modifier = modifier,
        onClick = {
            TimePickerDialog(context, { _, h, m -> onTimeChange(h, m) }, hour, minute, true).show()
        }
    ) {
        Text(text = "%02d:%02d".format(hour, minute))
    }
}
