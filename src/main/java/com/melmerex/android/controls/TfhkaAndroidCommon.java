package com.melmerex.android.controls;


import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Base para las clases de Bluetooth.
 */
public abstract class TfhkaAndroidCommon extends TfhkaBluetoothControl {

	private PrinterStatus StatusErrorPrinter; // Objeto de Estatus

	/**
	 * Inicia la comunicación de la librería con el dispositivo Vía Bluetooth.
	 * 
	 * @param bluetoothDevice
	 *            Dispositivo Bluetooth a conectar.
	 * @return Retorna True si puede establecer la comunicación.
	 */
	public boolean OpenBTPrinter(BluetoothDevice bluetoothDevice) {
		return OpenBTPrinter(bluetoothDevice.getAddress());
	}

	public boolean OpenBTPrinter(String dirmac) {
		Log.d("TfhkaAndroid", String.format("Execute: OpenBTPrinter(%1$s)", dirmac));

		if (bluetoothAdapter == null) {
			Log.d("TfhkaAndroid","OpenBTPrinter: No Bluetooth Adapter");
			return false;
		}

		if (!bluetoothAdapter.isEnabled()) {
			Log.d("TfhkaAndroid","OpenBTPrinter: Bluetooth Disabled");
			return false;
		}

		// checkBluetoothAddress accepts only upper-case hex, so the address is upper-cased here
		// and for getRemoteDevice.
		if (!BluetoothAdapter.checkBluetoothAddress(dirmac.toUpperCase(Locale.US))) {
			Log.d("TfhkaAndroid","OpenBTPrinter: No Valid Bluetooth Address");
			return false;
		}

		mDevice = bluetoothAdapter.getRemoteDevice(dirmac.toUpperCase(Locale.US));

		if (mDevice.equals(null)) {
			Log.d("TfhkaAndroid","OpenBTPrinter: Bluetooth Device not found");
			return false;
		}

		try {
			mmSocket = mDevice.createRfcommSocketToServiceRecord(SerialPortServiceClass_UUID);
			// Discovery is cancelled before connect because an active scan slows the RFCOMM
			// connection.
			bluetoothAdapter.cancelDiscovery();
			mmSocket.connect();
			mmOutputStream = mmSocket.getOutputStream();
			mmInputStream = mmSocket.getInputStream();
			// The address is stored as given, not upper-cased.
			_deviceMac = dirmac;
			estado = true;
			return true;
		} catch (IOException e) {
			Log.d("TfhkaAndroid","OpenBTPrinter: IOException, " + e.getMessage());
			return false;
		}
	}

	/**
	 * Cierra la comunicación entre la librería de la controladora y el
	 * dispositivo.
	 */
	public void CloseBTPrinter()   {
		if (mmSocket != null && mmSocket.isConnected())
		{
			try
			{
				mmSocket.close();
				// estado is cleared only when a connected socket closes without error.
				estado = false;
			}catch (Exception e)
			{
				Log.d("TfhkaAndroid","CloseBTPrinter: IOException, " + e.getMessage());
			}
		}
	}

	/**
	 * Envía un comando a la gaveta o display, también puede obtener una
	 * respuesta del dispositivo.
	 * 
	 * @param comando
	 *            Comando a ser enviado al dispositivo.
	 * @return Retorna True si se envió correctamente el comando y False si
	 *         hubo error al enviar el comando.
	 */
	public boolean SendCmd(String comando) {
		Log.d("TfhkaAndroid","Execute: SendCmd");
		
		if (mmSocket == null) {
			Log.d("TfhkaAndroid","SendCmd: No active connection (null socket).");			
			return false;
		}
		
		if (!mmSocket.isConnected()) {
			Log.d("TfhkaAndroid","SendCmd: No active connection.");
			return false;
		}
		
		int r = 0;

		_mensaje = STX + comando + ETX + LRC;
		char[] cmdSend = _mensaje.toCharArray();
		// The LRC placeholder is overwritten: the last character of the frame becomes Do_XOR of
		// the command alone, without STX or ETX.
		cmdSend[cmdSend.length - 1] = Do_XOR(comando);

		try {			
				Log.d("TfhkaAndroid","SendCmd: " + comando);		
				r = bluetoothWriteAndRead(cmdSend, true);
				
		} catch (IOException e) {
			Log.d("TfhkaAndroid","SendCmd: IOException, " +e.getMessage());
			return false;
		} catch (Exception e) {
			Log.d("TfhkaAndroid","SendCmd: Exception, " + e.getMessage());
			return false;
		}

		if ((r == 1) && (bResp[0] == (byte) ACK)) {
			Log.d("Response:","ACK");
			return true;
		} else {
			Log.d("Received:", String.format("0x%02X", bResp[0]));
		}


		// Retries happen only while the last reply byte is NAK, at most getSendCmdRetryAttempts()
		// times. An exception during a retry leaves r and bResp as they were.
		for (int i = 0; ((bResp[0] == (byte) NAK)
				&& (i < getSendCmdRetryAttempts())); i++) {
						
			Log.d("TfhkaAndroid","SendCmd: Retrying");

			try {
				Thread.sleep(getSendCmdRetryInterval());
			} catch (InterruptedException e) {
				Log.d("TfhkaAndroid","SendCmd: InterruptedException");
			}

			try {
					
					r = bluetoothWriteAndRead(cmdSend, true);
									
					} catch (IOException e) {
					Log.d("TfhkaAndroid","SendCmd: IOException");
			} catch (Exception e) {
				Log.d("TfhkaAndroid","SendCmd: Exception");
			}

			}

			// After the retries, ACK returns true; NAK, a -1 timeout or any other reply returns
			// false.
			if ((r == 1) && (bResp[0] == (byte) ACK))
			{
				Log.d("Response:","ACK");
				return true;
			}
			else if ((r == 1) && (bResp[0] == (byte) NAK))
			{
				Log.d("Response:","NAK");
				return false;
			}else if (r == -1)
			{
					Log.d("Response:","Timeout");
					return false;
			}
			Log.d("Response:","Other False");
			return false;

	}

	/**
	 * Envía comandos al dispositivo a partir de un archivo de texto plano, cada
	 * comando debe esta separado por línea. Cada renglón se envía a través del
	 * método SendCmd(String). También regresa un int indicando el número de
	 * comandos enviados exitosamente.
	 * 
	 * @param nombreArchivo
	 *            Nombre y ruta relativa o absoluta del archivo con los
	 *            comandos a enviar.
	 * @return Retorna un valor de acuerdo al siguiente criterio: 1. Si retorna
	 *         un 0: que no se leyó ningún comando. 2. Si retorna un -1: que no
	 *         se encontró ningún archivo con el nombre y ruta especificado. 3.
	 *         Mayor a cero: que devolverá el número de comandos que se leyeron
	 *         satisfactoriamente.
	 */
	public int SendFileCmd(String nombreArchivo) {
		try {
			FileReader f = new FileReader(nombreArchivo);
			BufferedReader b = new BufferedReader(f);
			int cont = 0;
			String cmd;
			while ((cmd = b.readLine()) != null) {
				// Every line is sent, empty ones included; only acknowledged commands are counted.
				if (SendCmd(cmd)) {
					cont++;
				}
			}
			b.close();
			return cont;
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			// A read error returns 0, dropping the count of commands already sent.
			return 0;
		}
	}

	/**
	 * Lee el estatus de la impresora.
	 * 
	 * @return Retorna True si se obtuvo el estatus y el error del dispositivo.
	 */
	public boolean ReadFpStatus() {
		try {
			int Timeouttmp = _BluetoothReceiveTimeout;
			// The receive timeout is lowered to 2 for the ENQ poll and put back before the reply
			// is parsed.
			_BluetoothReceiveTimeout = 2;

			int nRet;
			try {
				nRet = bluetoothWriteAndRead(new char[] { ENQ }, false);
				// A negative result means nothing was read, so the ENQ is sent once more.
				if (0 > nRet)
					nRet = bluetoothWriteAndRead(new char[] { ENQ }, false);
			} finally {
				_BluetoothReceiveTimeout = Timeouttmp;
			}

			// Only a reply of exactly five bytes is parsed. Byte 1 is the status, byte 2 the error
			// and byte 4 the check; bytes 0 and 3 are not read.
			if (nRet == 5) {
				byte bstatus, berror, bcheck;
				bstatus = berror = bcheck = 0;
				for (int i = 0; i < 5; i++) {
					if (i == 1) {
						bstatus = bResp[i];
					} else if (i == 2) {
						berror = bResp[i];
					} else if (i == 4) {
						bcheck = bResp[i];
					}
				}

				// The check byte must equal status XOR error XOR 0x03. For status 0x40 and error
				// 0x00 it is 0x43. A mismatch is reported as error 0x90.
				byte btemp1 = (byte) (bstatus ^ berror ^ (byte) 0x03);

				if (btemp1 != bcheck) {
					DarStatus_Error(0, 0x90);
				} else {
					DarStatus_Error(bstatus, berror);
				}
			
				if ((status != null) && (error != null)) {
					Estado = "OK...";
				} else {
					Estado = "No hay Repuesta";
					ErroValid = false;
					descripStatus = "No Answer";
					descripError = "No Answer";
					ReiniciarVariables();
					return false;
				}
			} else {
				DarStatus_Error(0, 0x89);
				ReiniciarVariables();
				return false;
			}
			ReiniciarVariables();
			return true;
		} catch (IOException e) {
			Estado = "Error... " + e.getMessage();
			ReiniciarVariables();
			return false;
		} catch (Exception e) {
			Estado = "Error... " + e.getMessage();
			ReiniciarVariables();
			return false;
		}
	}

	/**
	 * Lee al dispositivo, que debe esta previamente conectado, tanto el
	 * estatus como el error de la gaveta o display y devuelve un objeto de tipo
	 * PrinterStatus que contiene los mismos.
	 * 
	 * @return Objeto tipo PrinterStatus con toda la información de estatus y
	 *         error de la gaveta o display.
	 */
	public PrinterStatus getPrinterStatus() {
		ReadFpStatus();

		// When the poll set neither field, DarStatus_Error is called with status 0 and error 0x80
		// before both are parsed below.
		if ((status == null) && (error == null)) {
			DarStatus_Error(0, 0x80);
		}

		StatusErrorPrinter = new PrinterStatus(Integer.parseInt(status),
				Integer.parseInt(error), ErroValid,
				descripStatus, descripError);
		return StatusErrorPrinter;
	}

	/**
	 * Lee del dispositivo, que debe esta previamente conectado, los datos del
	 * reporte solicitado y escribe un archivo con los datos recibidos.
	 * 
	 * @return Retorna True si se obtuvieron datos del dispositivo.
	 */
	public boolean UploadReportCmd(String parametro, String nombreArchivo) {
		boolean r = false;
		try {
			// The file is created before the device is queried and is written even when no data
			// arrives. The result depends only on SubirDataReport being nonzero.
			FileWriter f = new FileWriter(nombreArchivo);
			BufferedWriter b = new BufferedWriter(f);
			PrintWriter p = new PrintWriter(b);
			String cadena = "";

			int i_r = SubirDataReport(parametro);
			for (int i = 0; i < dataLectorFisc.size(); i++) {
				Object o = dataLectorFisc.get(i);
				// Entries are joined with CRLF and println adds one more line end, so the file
				// ends with a blank line.
				cadena += (String) o + "\r\n";
			}
			p.println(cadena);

			p.close();
			if (i_r != 0) {
				r = true;
			}
			ReiniciarVariables();
			return r;
		} catch (IOException e) {
			ReiniciarVariables();
			return r;
		} catch (NullPointerException n) {
			ReiniciarVariables();
			return r;
		}
	}

	/**
	 * Lee el dispositivo, que debe esta previamente conectado, tanto el
	 * estatus como el error de la gaveta o display y escribe un archivo con los
	 * datos recibidos.
	 *
	 * @return Retorna True si se obtuvieron datos del dispositivo.
	 */
	public boolean UploadStatusCmd(String parametro, String nombreArchivo) {
		boolean r = false;
		try {
			FileWriter f = new FileWriter(nombreArchivo);
			BufferedWriter b = new BufferedWriter(f);
			PrintWriter p = new PrintWriter(b);

			int i_r = SubirDataStatus(parametro);

			// The file is written whatever SubirDataStatus returns; only a nonzero result yields
			// true.
			p.println(sDataSubida);

			p.close();
			if (i_r != 0) {
				r = true;
			}
			ReiniciarVariables();
			return r;
		} catch (IOException e) {
			ReiniciarVariables();
			return r;
		} catch (NullPointerException n) {
			ReiniciarVariables();
			return r;
		}
	}
}
