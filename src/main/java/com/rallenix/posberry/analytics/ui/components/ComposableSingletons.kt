/*
 * Holds one close-icon lambda per screen. Each one draws Icons.Default.Close with the theme's
 * onSurfaceVariant tint and no content description. Since each lambda is a val inside an object,
 * it is created once and reused, not rebuilt at every call site.
 */
package com.rallenix.posberry.analytics.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The three nested lambdas are the same. Editing one changes the close icon for that screen only.
 */
object ComposableSingletons {
  // Close icon used in CashlessCard.kt
  object CashlessCardKt {
    internal val lambda1: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.Default.Close,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant
      )
    }
  }

  // Close icon used in PaymentMethodsCard.kt
  object PaymentMethodsCardKt {
    internal val lambda1: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.Default.Close,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant
      )
    }
  }

  // Close icon used in AllProductsDialog.kt
  object AllProductsDialogKt {
    internal val lambda1: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.Default.Close,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant
      )
    }
  }
}
