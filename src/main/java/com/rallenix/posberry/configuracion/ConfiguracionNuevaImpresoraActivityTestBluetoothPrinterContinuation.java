/*
 * Continuation for activity.testBluetoothPrinter: on resume it keeps the value it was resumed
 * with, marks label and calls that method again with itself.
 */
package com.rallenix.posberry.configuracion;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterContinuation extends ContinuationImpl {
    Object state0;
    Object state1;
    int label;
    Object result;
    final ConfiguracionNuevaImpresoraActivity activity;

    ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterContinuation(ConfiguracionNuevaImpresoraActivity activity,
            Continuation<Object> completion) {
        super(completion);
        // The activity is kept so invokeSuspend can call back into it; completion receives the
        // method's final value.
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the state machine as resumed before re-entering it
        label |= 0x80000000;
        // The return is either the final result or the suspension marker, passed straight up to
        // the caller.
        return activity.testBluetoothPrinter(null, this);
    }
}
