/*
 * Keeps the suspended state of iniciarFlujoPago between resumptions: three untyped slots, a step
 * label and the last result.
 */
package com.rallenix.posberry.fiservqr;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuación del estado de iniciarFlujoPago
final class ConfirmarFiservQRActivityIniciarFlujoPagoContinuation extends ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    int label;
    Object result;
    private final ConfirmarFiservQRActivity activity;

    ConfirmarFiservQRActivityIniciarFlujoPagoContinuation(ConfirmarFiservQRActivity activity, Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, then re-enters iniciarFlujoPago with null as the first
        // argument and this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return activity.iniciarFlujoPago(null, this);
    }
}
