/*
 * Holds fifteen composable lambdas, each built once with composableLambdaInstance and rendering
 * fixed Spanish text for the buttons, dialog titles and dialog bodies of the cashless kiosk
 * screen. Plain slots use the Function2<Composer, Int, Unit> shape, while row-scoped slots such as
 * button bodies use the Function3 shape that also takes a RowScope, which the blocks ignore. No
 * block reads any state or parameter, so each object can be shared by every caller and reused
 * across recompositions. Callers pick the content by field name, since the fields have no other
 * meaning.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Contenidos fijos de botones y diálogos de la pantalla de kiosco cashless
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$KioscoCashlessScreenKt` {
  /**
   * Retry label for the payment action: titleMedium bold, held to one line so a narrow button
   * ellipsizes the text instead of wrapping it.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 1693266642,
    tracked = false,
    block = @Composable {
      Text(text = "Reintentar Pago", style = MaterialTheme.typography.titleMedium,
          fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function2<Composer, Int, Unit>

  /**
   * Row-scoped close label with no style argument, so it takes the surrounding text style and only
   * raises the weight to Medium.
   */
  internal val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -1990224292,
    tracked = false,
    block = @Composable { _: RowScope ->
      Text(text = "Cerrar", fontWeight = FontWeight.Medium)
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Report-problem button body: a warning icon, a gap, then bold text, laid out left to right by
   * the enclosing Row.
   */
  internal val lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = 1024100873,
    tracked = false,
    block = @Composable { _: RowScope ->
      Icon(imageVector = Icons.Filled.Warning, contentDescription = null, modifier =
          Modifier.size(20.dp))
      // The 8dp spacer is the only gap between the 20dp icon and the label.
      Spacer(modifier = Modifier.width(8.dp))
      Text(text = "Reportar problema", style = MaterialTheme.typography.titleMedium, fontWeight =
          FontWeight.Bold)
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Continue label in the same bold, single-line, ellipsized style as the other row-scoped action
   * labels.
   */
  internal val lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -1395364813,
    tracked = false,
    block = @Composable { _: RowScope ->
      Text(text = "Continuar", style = MaterialTheme.typography.titleMedium, fontWeight =
          FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 148398668,
    tracked = false,
    block = @Composable {
      // Plain close text limited to one line with ellipsis and no custom style or weight.
      Text(text = "Cerrar", maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function2<Composer, Int, Unit>

  internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = -319281460,
    tracked = false,
    block = @Composable {
      // Dialog title in titleLarge. lambda_8 renders exactly the same title under a different key,
      // so each dialog gets its own instance.
      Text(text = "Información", style = MaterialTheme.typography.titleLarge, fontWeight =
          FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function2<Composer, Int, Unit>

  internal val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 265608799,
    tracked = false,
    block = @Composable {
      // Message body for a terminal already bound to another point of sale. It allows up to 5
      // lines, and with no overflow argument any sixth line is clipped rather than ellipsized.
      Text(
        text =
            "Esta terminal Point ya tiene asignado un punto de venta en BerryPos. Por favor, elija una terminal diferente.",
        maxLines = 5,
      )
    },
  ) as Function2<Composer, Int, Unit>

  internal val lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = -1211555397,
    tracked = false,
    block = @Composable {
      Text(text = "Información", style = MaterialTheme.typography.titleLarge, fontWeight =
          FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function2<Composer, Int, Unit>

  internal val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 2115450970,
    tracked = false,
    block = @Composable {
      // Message body for a terminal whose point of sale already has a cash register, with no line
      // limit so the text wraps as far as the dialog allows.
      Text(text =
          "La terminal Point asignada para este punto de venta ya tiene una caja asignada en explorer.")
    },
  ) as Function2<Composer, Int, Unit>

  internal val lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 845925821,
    tracked = false,
    block = @Composable {
      // Retry label in titleLarge, one size larger than the titleMedium retry label in lambda_14.
      Text(text = "Reintentar", style = MaterialTheme.typography.titleLarge, fontWeight =
          FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function2<Composer, Int, Unit>

  internal val lambda_11: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -61409871,
    tracked = false,
    block = @Composable { _: RowScope ->
      Text(text = "Entendido", maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_12: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -520455697,
    tracked = false,
    block = @Composable { _: RowScope ->
      Text(text = "Cancelar", style = MaterialTheme.typography.titleMedium, fontWeight =
          FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 248835909,
    tracked = false,
    block = @Composable {
      // Payment-error body asking the user to reposition the card and retry. It has no line limit,
      // so the long sentence wraps freely.
      Text(text =
          "Hubo un error durante el pago. Por favor verifique que la tarjeta se encuentre correctamente posicionada y vuelva a intentarlo.")
    },
  ) as Function2<Composer, Int, Unit>

  internal val lambda_14: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -480653398,
    tracked = false,
    block = @Composable { _: RowScope ->
      Text(text = "Reintentar", style = MaterialTheme.typography.titleMedium, fontWeight =
          FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_15: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = 1306132972,
    tracked = false,
    block = @Composable { _: RowScope ->
      Text(text = "Cerrar", style = MaterialTheme.typography.titleMedium, fontWeight =
          FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    },
  ) as Function3<RowScope, Composer, Int, Unit>
}
