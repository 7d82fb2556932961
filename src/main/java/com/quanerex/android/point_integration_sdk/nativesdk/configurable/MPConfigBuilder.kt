/*
 * Assembles the SDK's object graph in one constructor pass and hands it out as an MPConfig. The
 * init block wraps the host's ContentResolver in content resolver classes, builds use cases on
 * them, then layers a messenger-backed message data source, monitoring, validation and payment
 * repositories on top. Each step reads only fields assigned before it. Callers then chain the
 * with* methods to add optional Bluetooth, Bluetooth UI, bitmap printer, camera scanner or extra
 * metadata, and finally call build(). build() creates new tool objects from factories on every
 * call, but they all share the repositories and data sources created once in init.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable

import android.app.Application
import android.content.ContentResolver

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfig
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfigFactory
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothUIConfigFactory
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothLifecycleImpl
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.camera.configurable.CameraScannerFactory
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothLifecycleRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowEventBuilderImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowEventDataBuilder
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.PaymentFlowRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.PaymentFlowRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.PaymentFlowSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.PaymentFlowSubscriberImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.printer.BitmapPrinterRepository
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.FrameworkDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.impl.FrameworkDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.HandlerMessengerClient
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.MessageDatasourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.MessengerFactory
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageUtil
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl.PackageManagerWrapperImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl.PackageUtilImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl.SmartAppTypeDetectorImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.preference.PwaMiniAppPreferences
import com.quanerex.android.point_integration_sdk.nativesdk.framework.preference.PwaMiniAppPreferencesImpl
import com.quanerex.android.point_integration_sdk.nativesdk.info.configurable.SmartInformationToolsFactory
import com.quanerex.android.point_integration_sdk.nativesdk.info.domain.usecase.GetSmartInformationUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.configurable.SdkLifecycleObserverFactory
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.MetadataDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.impl.MetadataDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.impl.MetadataRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.exception.IllegalMetadataParamException
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetClientIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetPlatformIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsOauthEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsSubMerchantEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.GetClientIdFromMetadataUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.GetPlatformIdFromMetadataUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.IsOauthEnabledUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.IsSubMerchantEnabledUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable.PaymentFlowFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable.PaymentInstallmentToolsFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable.PaymentMethodsToolsFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable.PaymentStatusFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider.impl.PaymentParameterProviderImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service.SubMerchantPermissionResolver
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetInstallmentAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetPaymentMethodsUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidateLimitAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidatePaymentMethodUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidateTaxesUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.impl.PaymentDataValidatorImpl
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.configurable.BitmapPrinterConfigFactory
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.device.info.DeviceInfoContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.installment.InstallmentAmountContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.methods.PaymentMethodsContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.taxes.TaxesContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.hardware.HardwareButtonsContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.AmountValidatorContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.security.configurable.impl.UserValidationFactory
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.UpdateHardwareButtonStateUseCase

class MPConfigBuilder @Throws(IllegalMetadataParamException::class) constructor(
    application: Application,
    clientId: String = DEFAULT_CLIENT_ID
) {

    //CONFIG

    private var bluetooth: BluetoothConfig? = null
    /**
     * Like bluetooth above, this field and the next two stay null until their with* method runs.
     * build() passes all four to MPConfig as they are, so a feature that was never requested
     * arrives there as null.
     */
    private var bluetoothUISettings: BluetoothUiSettings? = null
    private var bitmapPrinter: BitmapPrinter? = null
    private var cameraScanner: CameraScanner? = null
    /**
     * Set only by withAdditionalMetadata. It is read when the lazy isOauthEnabledUseCase and
     * getPlatformIdFromMetadataUseCase are first created, which happens inside build(). It must
     * therefore be set before the first build(); a later change does not reach use cases that
     * already exist.
     */
    private var sdkAdditionalMetadata: Map<String, String>? = null

    //INFRA

    private val application: Application
    /**
     * Stored as given; the wiring below passes clientIdFromManifest onward, which falls back to
     * this value.
     */
    private val clientId: String
    private val contentResolver: ContentResolver

    private val packageUtil: PackageUtil

    /**
     * Being lazy keeps this from being created during init, while sdkAdditionalMetadata is still
     * null. It is first read in build(), so a map set through withAdditionalMetadata before then
     * reaches it.
     */
    private val isOauthEnabledUseCase: IsOauthEnabledUseCase by lazy {
        IsOauthEnabledUseCaseImpl(
            sdkAdditionalMetadata, metadataRepository, smartAppTypeDetector
        )
    }
    /**
     * Needs no metadata map, and is first read inside init when subMerchantPermissionResolver is
     * built. Its initializer therefore relies on metadataRepository already being assigned at that
     * point.
     */
    private val isSubMerchantEnabledUseCase: IsSubMerchantEnabledUseCase by lazy { IsSubMerchantEnabledUseCaseImpl(metadataRepository) }
    /**
     * Same timing as isOauthEnabledUseCase: created on first access in build(), with whatever
     * sdkAdditionalMetadata holds then.
     */
    private val getPlatformIdFromMetadataUseCase: GetPlatformIdFromMetadataUseCase by lazy { GetPlatformIdFromMetadataUseCaseImpl(sdkAdditionalMetadata, metadataRepository, smartAppTypeDetector) }

    /**
     * Result of getClientIdFromMetadataUseCase, or the constructor clientId when that returns
     * null. This is the id given to monitoring and to the payment flow.
     */
    private val clientIdFromManifest: String

    //SUPPORT

    private val packageManagerWrapper: PackageManagerWrapperImpl
    private val smartAppTypeDetector: SmartAppTypeDetector
    /**
     * metadataDataSource feeds metadataRepository, and all four metadata use cases in this class
     * read that repository.
     */
    private val metadataDataSource: MetadataDataSource
    private val metadataRepository: MetadataRepository
    private val getClientIdFromMetadataUseCase: GetClientIdFromMetadataUseCase

    //RESOLVERS

    private val paymentMethodsContentResolver: PaymentMethodsContentResolver
    private val taxesContentResolver: TaxesContentResolver
    private val installmentAmountContentResolver: InstallmentAmountContentResolver
    private val hardwareButtonsContentResolver: HardwareButtonsContentResolver
    private val deviceInfoContentResolver: DeviceInfoContentResolver

    //USE CASES

    private val validateAmountUseCase: ValidateLimitAmountUseCase
    private val validatePaymentMethodUseCase: ValidatePaymentMethodUseCase
    private val validateTaxesUseCase: ValidateTaxesUseCase

    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase

    private val getSmartInformationUseCase: GetSmartInformationUseCase
    private val getInstallmentAmountUseCase: GetInstallmentAmountUseCase

    //DATASOURCES

    private val userValidation: UserValidation
    private val handlerMessengerClient: HandlerMessengerClient
    private val messageDataSource: MessageDataSource
    private val pwaMiniAppPreferences: PwaMiniAppPreferences
    private val frameworkDataSource: FrameworkDataSource
    private val monitoringEventDataSource: MonitoringEventDataSource
    private val paymentFlowMonitoringEventBuilder: PaymentFlowEventDataBuilder
    private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource

    //REPOSITORIES

    private val subMerchantPermissionResolver: SubMerchantPermissionResolver
    private val paymentDataValidator: PaymentDataValidator
    private val paymentParameterProvider: PaymentParameterProviderImpl
    private val paymentFlowSubscriber: PaymentFlowSubscriber
    private val paymentFlowRepository: PaymentFlowRepository

    private val bitmapPrinterRepository: BitmapPrinterRepository

    //OBSERVERS AND USE CASES

    private val updateHardwareButtonStateUseCase: UpdateHardwareButtonStateUseCase
    private val bluetoothLifecycleRepository: BluetoothLifecycleRepository
    private val bluetoothLifecycle: BluetoothLifecycleImpl

    /**
     * Order matters here. The lazy isSubMerchantEnabledUseCase is forced partway through, and
     * monitoringEventDataSource needs clientIdFromManifest. Moving metadataRepository or
     * clientIdFromManifest below their readers would hand those readers a field that is not yet
     * set.
     */
    init {

        this.application = application
        this.clientId = clientId

        // Read once; every content resolver wrapper below shares this ContentResolver.
        this.contentResolver = application.contentResolver

        packageUtil = PackageUtilImpl(application)

        // Wraps the host's PackageManager together with the host's own package name.
        // smartAppTypeDetector is built on this wrapper and packageUtil.
        packageManagerWrapper = PackageManagerWrapperImpl(
            packageManager = application.packageManager, application.packageName
        )

        smartAppTypeDetector = SmartAppTypeDetectorImpl(
            packageManagerWrapper = packageManagerWrapper,
            packageUtil = packageUtil
        )

        metadataDataSource = MetadataDataSourceImpl(application)
        metadataRepository = MetadataRepositoryImpl(metadataDataSource)
        getClientIdFromMetadataUseCase = GetClientIdFromMetadataUseCaseImpl(
            metadataRepository, packageUtil = packageUtil
        )
        // Runs the metadata lookup once, during construction; the elvis operator keeps the
        // constructor argument only when the lookup yields null. Example: if the use case returns
        // null and no clientId was passed, DEFAULT_CLIENT_ID becomes clientIdFromManifest.
        clientIdFromManifest = getClientIdFromMetadataUseCase() ?: clientId

        // Resolvers

        paymentMethodsContentResolver =
            PaymentMethodsContentResolver(
                contentResolver = contentResolver,
                authority = AUTHORITY_INTEGRATION
            )

        taxesContentResolver =
            TaxesContentResolver(
                contentResolver = contentResolver,
                authority = AUTHORITY_INTEGRATION
            )

        installmentAmountContentResolver =
            InstallmentAmountContentResolver(
                contentResolver = contentResolver,
                authority = AUTHORITY_INTEGRATION
            )

        // The only resolver that targets AUTHORITY_HARDWARE_BUTTONS_STATE; every other resolver
        // built here uses AUTHORITY_INTEGRATION.
        hardwareButtonsContentResolver =
            HardwareButtonsContentResolver(
                contentResolver = contentResolver,
                producerId = AUTHORITY_HARDWARE_BUTTONS_STATE
            )

        deviceInfoContentResolver =
            DeviceInfoContentResolver(
                contentResolver = contentResolver,
                producerId = AUTHORITY_INTEGRATION
            )

        // Kept as a local variable because validateAmountUseCase is its only user, so it needs no
        // field.
        val amountValidatorContentResolver =
            AmountValidatorContentResolver(
                contentResolver = contentResolver,
                producerId = AUTHORITY_INTEGRATION
            )

        // USE CASE
        validateAmountUseCase = ValidateLimitAmountUseCase(amountValidatorContentResolver)
        // paymentMethodsContentResolver backs both this validation and getPaymentMethodsUseCase
        // below, so both read the same provider.
        validatePaymentMethodUseCase = ValidatePaymentMethodUseCase(paymentMethodsContentResolver)
        validateTaxesUseCase = ValidateTaxesUseCase(taxesContentResolver)

        getPaymentMethodsUseCase = GetPaymentMethodsUseCase(
            paymentMethodsContentResolver = paymentMethodsContentResolver
        )

        // The native SDK version is a string literal here, passed in next to the device info
        // resolver.
        getSmartInformationUseCase =
            GetSmartInformationUseCase(
                deviceInfoContentResolver = deviceInfoContentResolver,
                nativeSdkVersion = "5.0.4"
            )

        getInstallmentAmountUseCase =
            GetInstallmentAmountUseCase(
                installmentAmountContentResolver = installmentAmountContentResolver
            )

        // One UserValidation instance is shared by frameworkDataSource, the Bluetooth UI settings
        // and the payment, payment methods, smart information, installment and status factories in
        // build().
        userValidation = UserValidationFactory.make(application)

        // This client is given to messageDataSource; nothing else in this class uses it directly.
        handlerMessengerClient = HandlerMessengerClient(
            messengerFactory = MessengerFactory(),
            application = application
        )

        // This is the dependency domain to all support datasources
        messageDataSource = MessageDatasourceImpl(
            applicationContext = application.applicationContext, handler = handlerMessengerClient
        )

        this.pwaMiniAppPreferences = PwaMiniAppPreferencesImpl.create(application)

        // Combines device info, user validation, mini-app preferences and app type detection for
        // monitoringEventDataSource.
        frameworkDataSource =
            FrameworkDataSourceImpl(application, deviceInfoContentResolver, userValidation, pwaMiniAppPreferences, smartAppTypeDetector)

        // Must stay after clientIdFromManifest is assigned. It is the monitoring target shared by
        // the optional feature factories, by paymentFlowMonitoringDataSource and by most factories
        // in build().
        monitoringEventDataSource =
            MonitoringEventDataSourceImpl(
                clientIdFromManifest,
                frameworkDataSource,
                messageDataSource
            )

        paymentFlowMonitoringEventBuilder = PaymentFlowEventBuilderImpl()

        // Pairs monitoringEventDataSource with the payment flow event builder, giving
        // payment-specific monitoring. It is shared by the sub-merchant resolver, the payment
        // repository and PaymentFlowFactory.
        paymentFlowMonitoringDataSource =
            PaymentFlowMonitoringDataSourceImpl(
                monitoringEventDataSource, paymentFlowMonitoringEventBuilder
            )

        // REPOSITORIES
        subMerchantPermissionResolver =
            SubMerchantPermissionResolver(
                isSubMerchantEnabledUseCase = isSubMerchantEnabledUseCase,
                paymentFlowMonitoringDataSource = paymentFlowMonitoringDataSource
            )

        // Checks payment data through four use cases: payment method, limit amount, sub-merchant
        // permission and taxes. The same validator instance goes to both the payment flow and
        // payment status factories in build().
        paymentDataValidator = PaymentDataValidatorImpl(
            validatePaymentMethodUseCase = validatePaymentMethodUseCase,
            validateLimitAmountUseCase = validateAmountUseCase,
            subMerchantPermissionResolver = subMerchantPermissionResolver,
            validateTaxesUseCase = validateTaxesUseCase
        )

        paymentParameterProvider =
            PaymentParameterProviderImpl(smartAppTypeDetector = smartAppTypeDetector)

        // Created here and given only to paymentFlowRepository.
        paymentFlowSubscriber =
            PaymentFlowSubscriberImpl()

        // Shares subMerchantPermissionResolver with paymentDataValidator. It also shares
        // messageDataSource with the printer repository and the Bluetooth lifecycle repository.
        paymentFlowRepository = PaymentFlowRepositoryImpl(
            messageDataSource = messageDataSource,
            paymentFlowMonitoringDataSource = paymentFlowMonitoringDataSource,
            paymentFlowSubscriber = paymentFlowSubscriber,
            paymentParameterProvider = paymentParameterProvider,
            subMerchantPermissionResolver = subMerchantPermissionResolver
        )

        bitmapPrinterRepository = BitmapPrinterRepository(messageDataSource)

        // USE CASES
        updateHardwareButtonStateUseCase =
            UpdateHardwareButtonStateUseCase(hardwareButtonsContentResolver)

        // LIFECYCLE

        bluetoothLifecycleRepository = BluetoothLifecycleRepository(messageDataSource)

        // Handed, together with updateHardwareButtonStateUseCase, to the SDK lifecycle observer
        // created in build().
        bluetoothLifecycle = BluetoothLifecycleImpl(bluetoothLifecycleRepository)
    }

    //CONFIGURATION

    fun withBluetoothConfig(): MPConfigBuilder {
        // Each with* call builds a new instance and overwrites the previous one, so repeated calls
        // keep only the last. All of them return this for chaining.
        bluetooth = BluetoothConfigFactory.make(messageDataSource, monitoringEventDataSource)
        return this
    }

    fun withBluetoothUIConfig(): MPConfigBuilder {
        // Built on userValidation and monitoring, not on messageDataSource as the Bluetooth config
        // is.
        bluetoothUISettings =
            BluetoothUIConfigFactory.make(userValidation, monitoringEventDataSource)
        return this
    }

    /**
     * Uses bitmapPrinterRepository, which wraps the shared messageDataSource, and
     * monitoringEventDataSource for events.
     */
    fun withBitmapPrinterConfig(): MPConfigBuilder {
        bitmapPrinter =
            BitmapPrinterConfigFactory.make(bitmapPrinterRepository, monitoringEventDataSource)
        return this
    }

    /**
     * Argument order differs from BluetoothConfigFactory: monitoring comes first, then the message
     * data source.
     */
    fun withCameraScanner(): MPConfigBuilder {
        cameraScanner = CameraScannerFactory.make(monitoringEventDataSource, messageDataSource)
        return this
    }

    fun withAdditionalMetadata(sdkAdditionalMetadata: Map<String, String>): MPConfigBuilder {
        // Stores the map reference only. It takes effect through the lazy metadata use cases, so
        // it has to be called before build().
        this.sdkAdditionalMetadata = sdkAdditionalMetadata
        return this
    }

    /**
     * May be called more than once. Each call makes a new lifecycle observer and new tools from
     * the factories, but they all wrap the same repositories and data sources. The optional
     * features are whatever the with* calls left set.
     */
    fun build(): MPConfig {
        // bluetoothUiSettings, bitmapPrinter, cameraScanner and bluetooth are passed as stored and
        // may be null; every other entry is created in this call.
        return MPConfig(
            sdkLifecycleObserver = SdkLifecycleObserverFactory.make(
                updateHardwareButtonStateUseCase = updateHardwareButtonStateUseCase,
                bluetoothLifecycle = bluetoothLifecycle
            ),
            paymentFlow = PaymentFlowFactory.make(
                clientId = clientIdFromManifest,
                paymentDataValidator = paymentDataValidator,
                userValidation = userValidation,
                isOauthEnabledUseCase = isOauthEnabledUseCase,
                getPlatformIdFromMetadataUseCase = getPlatformIdFromMetadataUseCase,
                paymentFlowRepository = paymentFlowRepository,
                paymentFlowMonitoringDataSource = paymentFlowMonitoringDataSource
            ),
            paymentMethodsTools = PaymentMethodsToolsFactory.make(
                userValidation = userValidation,
                getPaymentMethodsUseCase = getPaymentMethodsUseCase,
                monitoringEventDataSource = monitoringEventDataSource
            ),
            smartInformationTools = SmartInformationToolsFactory.make(
                getSmartInformationUseCase = getSmartInformationUseCase,
                monitoringEventDataSource = monitoringEventDataSource,
                userValidation = userValidation
            ),
            bluetoothUiSettings = bluetoothUISettings,
            bitmapPrinter = bitmapPrinter,
            cameraScanner = cameraScanner,
            paymentInstallmentTools = PaymentInstallmentToolsFactory.make(
                userValidation = userValidation,
                getInstallmentAmountUseCase = getInstallmentAmountUseCase,
                monitoringEventDataSource = monitoringEventDataSource
            ),
            bluetooth = bluetooth,
            paymentStatus = PaymentStatusFactory.make(
                paymentDataValidator = paymentDataValidator,
                userValidation = userValidation,
                messageDataSource = messageDataSource,
                monitoringEventDataSource = monitoringEventDataSource
            )
        )
    }

    companion object {
        private const val DEFAULT_CLIENT_ID = "00000000"
        /**
         * Private, and used only for hardware button state, unlike AUTHORITY_INTEGRATION, which
         * code outside this class can also read.
         */
        private const val AUTHORITY_HARDWARE_BUTTONS_STATE =
            "content://com.mercadopago.smartpos.PREFFERENCE_AUTHORITY"
        const val AUTHORITY_INTEGRATION = "content://com.mercadopago.smartpos.provider.integration"
        const val METADATA_KEY_PLATFORM_ID = "METADATA_KEY_PLATFORM_ID"
        const val METADATA_KEY_IS_OAUTH_ENABLED = "METADATA_KEY_IS_OAUTH_ENABLED"
    }
}
