package com.rallenix.posberry.nfc

import com.rallenix.posberry.BaseActivity

// Nested result types for counter validation, the feedback kind enum, and the private tab operation enum.
class StandardCashlessActivity : BaseActivity() {

    // ─── Tabs de operación ────────────────────────────────────────────────────

    private enum class TabOperacion { CARGAR, RETIRAR }

    // ─── Validación de contadores ─────────────────────────────────────────────

    sealed class CounterValidation {
        data class Valid(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        /**
         * Rollback carries the same two fields as Valid, so callers must tell them apart by
         * subtype rather than by the counter values.
         */
        data class Rollback(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        /**
         * NewCard is a single object with no counters, so match it with `is` or identity.
         */
        object NewCard : CounterValidation()
        data class SameCounter(val counter: Int) : CounterValidation()
        data class Error(val message: String) : CounterValidation()
    }

    // ─── Feedback visual ──────────────────────────────────────────────────────

    enum class FeedbackTipo { SUCCESS, ERROR, WARNING }
}
