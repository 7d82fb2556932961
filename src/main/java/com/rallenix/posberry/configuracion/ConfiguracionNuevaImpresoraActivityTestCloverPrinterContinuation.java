/*
 * Continuation for activity.testCloverPrinter, with three state slots where the Bluetooth one has
 * two; on resume invokeSuspend saves the value it was resumed with, marks label and calls
 * testCloverPrinter again with itself.
 */
package com.rallenix.posberry.configuracion;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class ConfiguracionNuevaImpresoraActivityTestCloverPrinterContinuation extends ContinuationImpl {
    Object state0;
    Object state1;
    Object state2;
    int label;
    Object result;
    final ConfiguracionNuevaImpresoraActivity activity;

    ConfiguracionNuevaImpresoraActivityTestCloverPrinterContinuation(ConfiguracionNuevaImpresoraActivity activity,
            Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the state machine as resumed before re-entering it
        label |= 0x80000000;
        // Returns whatever the re-entered method returns, which is the final result or the
        // suspension marker.
        return activity.testCloverPrinter(null, this);
    }
}
