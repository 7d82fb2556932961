/*
 * Holds the SDK's global entry point: the host app calls initialize once with its Application and
 * an MPConfig, and afterwards reads feature components such as payment, printing, Bluetooth and
 * camera from public properties. Each component is resolved lazily from the stored config on first
 * read and cached, so initialize must run before any property is read. Initialization also
 * registers a lifecycle observer, logs through Beat, runs messenger setup and then runs
 * login-validation setup backed by a content resolver.
 */
package com.quanerex.android.point_integration_sdk.nativesdk

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfig
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.InitMessengerConfig
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.InitializationConfigurable
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfig
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.SdkLifecycleObserver
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentInstallmentTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.login.LoginValidatorContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.ValidateLoginUseCase

object MPManager {

  private const val THROW_MESSAGE =
    "Module not configured. Please check the initialization configuration"
  private var appContext: Application? = null

  /**
   * Publicly readable and set only by initialize. Every lazy delegate below reads it at first
   * access, so a null value makes that access throw.
   */
  internal var config: MPConfig? = null
    private set

  fun initialize(appContext: Application, config: MPConfig) {
    // Assigned first because sdkLifecycleObserver, used two lines below, is a lazy value built
    // from config and would throw if config were still null.
    this.config = config
    this.appContext = appContext
    appContext?.registerActivityLifecycleCallbacks(sdkLifecycleObserver)
    Beat.i(this, "initialize SDK MP")
    InitMessengerConfig().configure(appContext)
    launchInitializationConfig(appContext)
  }

  /**
   * Each public component getter forwards to a private Lazy delegate. A component is therefore
   * built on first read, and every later read returns that same instance.
   */
  val bluetooth: BluetoothConfig
    get() = bluetoothDelegate.value

  val bluetoothUiSettings: BluetoothUiSettings
    get() = bluetoothUiSettingsDelegate.value


  val paymentFlow: PaymentFlow
    get() = paymentFlowDelegate.value

  val bitmapPrinter: BitmapPrinter
    get() = bitmapPrinterDelegate.value

  val cameraScanner: CameraScanner
    get() = cameraScannerDelegate.value

  val paymentMethodsTools: PaymentMethodsTools
    get() = paymentMethodsToolsDelegate.value

  /**
   * Resolved on the first initialize call. A config without an observer makes initialize throw
   * before the messenger and login setup run.
   */
  private val sdkLifecycleObserver by lazy {
    getInstance(config?.sdkLifecycleObserver) as SdkLifecycleObserver
  }

  val smartInformationTools: SmartInformationTools
    get() = smartInformationToolsDelegate.value

  val paymentInstallmentTools: PaymentInstallmentTools
    get() = paymentInstallmentToolsDelegate.value

  val paymentStatus: PaymentStatus
    get() = paymentStatusDelegate.value

  /**
   * A Kotlin lazy whose initializer throws caches nothing, so a read before initialize throws, and
   * a later read after initialize succeeds. A value once resolved stays fixed even if initialize
   * is called again with a different config.
   */
  private val bluetoothDelegate: Lazy<BluetoothConfig> =
      lazy { getInstance(config?.bluetooth) as BluetoothConfig }
  private val bluetoothUiSettingsDelegate: Lazy<BluetoothUiSettings> =
      lazy { getInstance(config?.bluetoothUiSettings) as BluetoothUiSettings }
  private val paymentFlowDelegate: Lazy<PaymentFlow> =
      lazy { getInstance(config?.paymentFlow) as PaymentFlow }
  private val bitmapPrinterDelegate: Lazy<BitmapPrinter> =
      lazy { getInstance(config?.bitmapPrinter) as BitmapPrinter }
  private val cameraScannerDelegate: Lazy<CameraScanner> =
      lazy { getInstance(config?.cameraScanner) as CameraScanner }
  private val paymentMethodsToolsDelegate: Lazy<PaymentMethodsTools> =
      lazy { getInstance(config?.paymentMethodsTools) as PaymentMethodsTools }
  private val smartInformationToolsDelegate: Lazy<SmartInformationTools> =
      lazy { getInstance(config?.smartInformationTools) as SmartInformationTools }
  private val paymentInstallmentToolsDelegate: Lazy<PaymentInstallmentTools> =
      lazy { getInstance(config?.paymentInstallmentTools) as PaymentInstallmentTools }
  private val paymentStatusDelegate: Lazy<PaymentStatus> =
      lazy { getInstance(config?.paymentStatus) as PaymentStatus }

  /**
   * Returns the value unchanged when it is non-null, and throws IllegalArgumentException with
   * THROW_MESSAGE for null. Callers then cast the result to the expected component type.
   */
  private fun getInstance(instance: Any?): Any {
    return instance ?: throw IllegalArgumentException(THROW_MESSAGE)
  }

  private fun launchInitializationConfig(application: Application) {
    Beat.i(this, "launchInitializationConfig")
    // Login validation queries the fixed content URI through the app context's ContentResolver.
    // ValidateLoginUseCase wraps that resolver and is handed to InitializationConfigurable, which
    // configures against the Application.
    val resolver: LoginValidatorContentResolver =
        LoginValidatorContentResolver(
            application.applicationContext.contentResolver,
            "content://com.mercadopago.smartpos.provider.integration")
    var vluc = ValidateLoginUseCase(resolver)
    InitializationConfigurable(vluc).configure(application)
  }

}
