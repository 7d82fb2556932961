/*
 * Handler that holds its activity only through a WeakReference; for messages with what equal to 0
 * it expects obj to be a String, and the cast throws otherwise.
 */
package csp.baccredomatic.com.middleware.helper;

import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class UsbHandler extends Handler {
    private WeakReference<AppCompatActivity> _activity;

    public UsbHandler(AppCompatActivity context) {
        this._activity = new WeakReference<>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String resultCardData = (String)msg.obj;
        }
    }
}
