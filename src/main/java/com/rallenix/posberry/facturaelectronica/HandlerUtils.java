package com.rallenix.posberry.facturaelectronica;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes each message to an IHandlerIntent. The receiver is held weakly,
 * so a handler left in the queue does not keep its activity alive.
 */
public class HandlerUtils {

    public interface IHandlerIntent {
        void handlerIntent(Message msg);
    }

    public static class MyHandler extends Handler {
        private final WeakReference<IHandlerIntent> owner;

        public MyHandler(IHandlerIntent intent) {
            super(Looper.getMainLooper());
            owner = new WeakReference<>(intent);
        }

        @Override
        public void handleMessage(Message msg) {
            IHandlerIntent intent = owner.get();
            if (intent != null) {
                intent.handlerIntent(msg);
            }
        }
    }
}
