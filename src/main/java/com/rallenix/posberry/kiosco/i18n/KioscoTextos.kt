/*
 * Holds the kiosk's user-facing strings as one Textos value per language, grouped by screen area
 * into nested data classes. Three complete tables, Spanish, English and Portuguese, are built as
 * private values when the object is first used. get picks one of them from a KioscoIdioma and
 * sends every other language to the English table. A string is read as get(idioma).section.field,
 * and some fields are String.format patterns whose %d and %s markers must match the arguments
 * passed with them.
 */
package com.rallenix.posberry.kiosco.i18n

/**
 * Textos del kiosco por idioma. Los idiomas sin textos propios usan los de inglés.
 */
object KioscoTextos {

    /**
     * Root of one language table, with one group for each kiosk area. None of the nine parameters
     * has a default, so every table must supply all of them, and a new group has to be filled in
     * ES, EN and PT before the code compiles.
     */
    data class Textos(
        val bienvenida: Bienvenida,
        val navegacion: Navegacion,
        val carrito: Carrito,
        val pago: Pago,
        val asistente: Asistente,
        val dialogos: Dialogos,
        val errores: Errores,
        val cashless: Cashless,
        val turnos: Turnos
    )

    /**
     * The two answers to the opening question, eating in or taking away. They are plain texts with
     * no format markers.
     */
    data class Bienvenida(
        val comerAqui: String,
        val paraLlevar: String
    )

    /**
     * Generic accept and cancel labels. The cashless screen takes its cancel label from
     * Cashless.cancelar, not from here.
     */
    data class Navegacion(
        val aceptar: String,
        val cancelar: String
    )

    /**
     * Labels for the order summary and for product customisation, including the previous and next
     * buttons (anterior, siguiente). None of them is a format pattern, so each is shown as it
     * stands.
     */
    data class Carrito(
        val tuPedido: String,
        val pedidoVacio: String,
        val items: String,
        val cantidad: String,
        val subtotal: String,
        val impuestos: String,
        val total: String,
        val irAlCarrito: String,
        val agregarAlCarrito: String,
        val algoMas: String,
        val personalizaTuPedido: String,
        val precioBase: String,
        val adicionales: String,
        val opcionales: String,
        val conCostoAdicional: String,
        val sinCostoAdicional: String,
        val anterior: String,
        val siguiente: String
    )

    /**
     * Texts of the card and QR payment flow, from the prompt through authorisation to the receipt,
     * plus the cancel-payment title, the question and its yes and no answers. The values for
     * in-progress steps end in "..." in all three tables, and none of these texts takes an
     * argument.
     */
    data class Pago(
        val cobrarConTarjeta: String,
        val cobrarConQr: String,
        val escanearYPagar: String,
        val escaneaQr: String,
        val insertaTarjeta: String,
        val deslizaTarjeta: String,
        val esperandoPago: String,
        val procesandoPago: String,
        val solicitandoAutorizacion: String,
        val emitiendoComprobante: String,
        val imprimiendoComprobante: String,
        val comprobanteAprobado: String,
        val errorComprobante: String,
        val numeroPedido: String,
        val cancelarPagoTitulo: String,
        val cancelarPagoMensaje: String,
        val siCancelar: String,
        val noMantener: String
    )

    /**
     * Status texts of the voice assistant: the prompt, listening, speaking, processing and the
     * connection error. Like Pago, none of them takes an argument.
     */
    data class Asistente(
        val diQueBuscas: String,
        val escuchando: String,
        val hablando: String,
        val procesando: String,
        val errorConexion: String
    )

    /** Los textos con %d se usan con String.format. */
    data class Dialogos(
        val cancelarPedido: String,
        val deseaCancelarTodo: String,
        val codigoSupervisor: String,
        val entendido: String,
        val siguesAhi: String,
        val noUsandoKiosco: String,
        val necesitasMasTiempo: String,
        val yaTermine: String,
        val seleccionRequerida: String,
        val opcionalesFaltantes: String,
        val limiteAlcanzado: String,
        val debesSeleccionarAlMenos: String,
        val debesSeleccionarEntre: String,
        val debesSeleccionarExactamente: String,
        val maximoPermitidos: String,
        val tienes: String,
        val faltan: String,
        val sobran: String
    )

    /**
     * Errores has no properties, but each language table still passes its own instance because
     * Textos requires one.
     */
    class Errores

    /**
     * Texts of the cashless top-up screen. preparandoLectorIntento takes one %d for the attempt
     * number, so formatting the English pattern with 2 gives "Preparing the reader (attempt
     * 2)...". In all three tables, procesandoPago and cancelar repeat the values of
     * Pago.procesandoPago and Navegacion.cancelar, so changing one of those texts means changing
     * it in both groups.
     */
    data class Cashless(
        val preparandoLector: String,
        val preparandoLectorIntento: String,
        val acerqueTarjetaParaCargar: String,
        val paseOAcerqueTarjeta: String,
        val leyendoTarjeta: String,
        val tarjetaIncorrecta: String,
        val procesandoPago: String,
        val continuar: String,
        val cancelar: String,
        val textoPagoYaCobrado: String,
        val textoMantengaTarjetaHastaCompletar: String
    ) {
        /**
         * These getters just return their fields. The screen reads these two texts through the
         * getters and the rest of the group as properties.
         */
        fun getPagoYaCobrado(): String = textoPagoYaCobrado
        fun getMantengaTarjetaHastaCompletar(): String = textoMantengaTarjetaHastaCompletar
    }

    /**
     * Texts of the slot-booking flow. lugaresDisponibles and errorVenta each take one %d, which
     * needs an integer argument, and detalleTurno takes one %s, which accepts any value; a missing
     * or wrong-typed argument makes String.format throw. errorSeleccionaHorario has the same
     * wording as seleccionaHorario in each table, and continuar is kept apart from
     * Cashless.continuar.
     */
    data class Turnos(
        val reservaTitulo: String,
        val seleccionaHorario: String,
        val horariosDisponibles: String,
        val lugaresDisponibles: String,
        val errorSeleccionaHorario: String,
        val detalleTurno: String,
        val datosReserva: String,
        val valorEntrada: String,
        val quedanLibres: String,
        val cuposDisponibles: String,
        val reservaAntesAgoten: String,
        val reservarTarde: String,
        val horarioDescansoInfo: String,
        val comprarAhora: String,
        val continuar: String,
        val continuarPago: String,
        val borrar: String,
        val productoNoConfigurado: String,
        val errorVenta: String
    )

    /**
     * Spanish table. Its Dialogos patterns fix how many arguments each text takes:
     * debesSeleccionarEntre needs two integers, so formatting it with 1 and 3 gives "Debe
     * seleccionar entre 1 y 3". Each of debesSeleccionarAlMenos, debesSeleccionarExactamente,
     * maximoPermitidos, tienes, faltan and sobran takes one integer.
     */
    private val ES = Textos(
        bienvenida = Bienvenida(comerAqui = "Comer aquí", paraLlevar = "Para llevar"),
        navegacion = Navegacion(aceptar = "Aceptar", cancelar = "Cancelar"),
        carrito = Carrito(
            tuPedido = "Su pedido",
            pedidoVacio = "Su pedido está vacío",
            items = "Artículos",
            cantidad = "Cantidad",
            subtotal = "Subtotal",
            impuestos = "Impuestos",
            total = "Total",
            irAlCarrito = "Ir al pedido",
            agregarAlCarrito = "Agregar al pedido",
            algoMas = "¿Algo más?",
            personalizaTuPedido = "Personalice su pedido",
            precioBase = "Precio base",
            adicionales = "Adicionales",
            opcionales = "Opcionales",
            conCostoAdicional = "Con costo adicional",
            sinCostoAdicional = "Sin costo adicional",
            anterior = "Anterior",
            siguiente = "Siguiente"
        ),
        pago = Pago(
            cobrarConTarjeta = "Pagar con tarjeta",
            cobrarConQr = "Pagar con QR",
            escanearYPagar = "Escanee y pague",
            escaneaQr = "Escanee el código QR",
            insertaTarjeta = "Inserte, pase o acerque su tarjeta",
            deslizaTarjeta = "Deslice su tarjeta",
            esperandoPago = "Esperando el pago...",
            procesandoPago = "Procesando el pago...",
            solicitandoAutorizacion = "Solicitando autorización...",
            emitiendoComprobante = "Emitiendo comprobante...",
            imprimiendoComprobante = "Imprimiendo comprobante...",
            comprobanteAprobado = "Pago aprobado",
            errorComprobante = "Error al emitir el comprobante",
            numeroPedido = "Número de pedido",
            cancelarPagoTitulo = "Cancelar pago",
            cancelarPagoMensaje = "¿Desea cancelar el pago?",
            siCancelar = "Sí, cancelar",
            noMantener = "No, continuar"
        ),
        asistente = Asistente(
            diQueBuscas = "Diga qué está buscando",
            escuchando = "Escuchando...",
            hablando = "Hablando...",
            procesando = "Procesando...",
            errorConexion = "Error de conexión"
        ),
        dialogos = Dialogos(
            cancelarPedido = "Cancelar pedido",
            deseaCancelarTodo = "¿Desea cancelar todo el pedido?",
            codigoSupervisor = "Código de supervisor",
            entendido = "Entendido",
            siguesAhi = "¿Sigue ahí?",
            noUsandoKiosco = "Parece que no está usando el kiosco",
            necesitasMasTiempo = "Necesito más tiempo",
            yaTermine = "Ya terminé",
            seleccionRequerida = "Selección requerida",
            opcionalesFaltantes = "Faltan opcionales por elegir",
            limiteAlcanzado = "Límite alcanzado",
            debesSeleccionarAlMenos = "Debe seleccionar al menos %d",
            debesSeleccionarEntre = "Debe seleccionar entre %d y %d",
            debesSeleccionarExactamente = "Debe seleccionar exactamente %d",
            maximoPermitidos = "Máximo %d permitidos",
            tienes = "Tiene %d",
            faltan = "faltan %d",
            sobran = "sobran %d"
        ),
        errores = Errores(),
        cashless = Cashless(
            preparandoLector = "Preparando el lector...",
            preparandoLectorIntento = "Preparando el lector (intento %d)...",
            acerqueTarjetaParaCargar = "Acerque la tarjeta para cargar el saldo",
            paseOAcerqueTarjeta = "Pase o acerque su tarjeta de pago",
            leyendoTarjeta = "Leyendo la tarjeta...",
            tarjetaIncorrecta = "Tarjeta incorrecta: acerque la misma tarjeta",
            procesandoPago = "Procesando el pago...",
            continuar = "Continuar",
            cancelar = "Cancelar",
            textoPagoYaCobrado = "El pago ya fue cobrado",
            textoMantengaTarjetaHastaCompletar = "Mantenga la tarjeta apoyada hasta completar la carga"
        ),
        turnos = Turnos(
            reservaTitulo = "Reserve su turno",
            seleccionaHorario = "Seleccione un horario",
            horariosDisponibles = "Horarios disponibles",
            lugaresDisponibles = "%d lugares disponibles",
            errorSeleccionaHorario = "Seleccione un horario",
            detalleTurno = "Turno: %s",
            datosReserva = "Datos de la reserva",
            valorEntrada = "Valor de la entrada",
            quedanLibres = "Quedan libres",
            cuposDisponibles = "cupos disponibles",
            reservaAntesAgoten = "Reserve antes de que se agoten",
            reservarTarde = "Reservar para la tarde",
            horarioDescansoInfo = "No hay turnos en este horario",
            comprarAhora = "Comprar ahora",
            continuar = "Continuar",
            continuarPago = "Continuar al pago",
            borrar = "Borrar",
            productoNoConfigurado = "El producto de turnos no está configurado",
            errorVenta = "Error en la venta (código %d)"
        )
    )

    /**
     * English table. It fills every field of every group, which matters because get sends every
     * language other than Spanish and Portuguese here. Word order may differ between languages
     * while the argument order stays the same: faltan is "%d missing" here and "faltan %d" in
     * Spanish, so formatting with 2 gives "2 missing" and "faltan 2".
     */
    private val EN = Textos(
        bienvenida = Bienvenida(comerAqui = "Eat in", paraLlevar = "Take away"),
        navegacion = Navegacion(aceptar = "OK", cancelar = "Cancel"),
        carrito = Carrito(
            tuPedido = "Your order",
            pedidoVacio = "Your order is empty",
            items = "Items",
            cantidad = "Quantity",
            subtotal = "Subtotal",
            impuestos = "Taxes",
            total = "Total",
            irAlCarrito = "Go to order",
            agregarAlCarrito = "Add to order",
            algoMas = "Anything else?",
            personalizaTuPedido = "Customize your order",
            precioBase = "Base price",
            adicionales = "Extras",
            opcionales = "Options",
            conCostoAdicional = "With extra cost",
            sinCostoAdicional = "No extra cost",
            anterior = "Previous",
            siguiente = "Next"
        ),
        pago = Pago(
            cobrarConTarjeta = "Pay by card",
            cobrarConQr = "Pay with QR",
            escanearYPagar = "Scan and pay",
            escaneaQr = "Scan the QR code",
            insertaTarjeta = "Insert, swipe or tap your card",
            deslizaTarjeta = "Swipe your card",
            esperandoPago = "Waiting for payment...",
            procesandoPago = "Processing payment...",
            solicitandoAutorizacion = "Requesting authorization...",
            emitiendoComprobante = "Issuing receipt...",
            imprimiendoComprobante = "Printing receipt...",
            comprobanteAprobado = "Payment approved",
            errorComprobante = "Error issuing the receipt",
            numeroPedido = "Order number",
            cancelarPagoTitulo = "Cancel payment",
            cancelarPagoMensaje = "Do you want to cancel the payment?",
            siCancelar = "Yes, cancel",
            noMantener = "No, continue"
        ),
        asistente = Asistente(
            diQueBuscas = "Tell me what you are looking for",
            escuchando = "Listening...",
            hablando = "Speaking...",
            procesando = "Processing...",
            errorConexion = "Connection error"
        ),
        dialogos = Dialogos(
            cancelarPedido = "Cancel order",
            deseaCancelarTodo = "Do you want to cancel the whole order?",
            codigoSupervisor = "Supervisor code",
            entendido = "Got it",
            siguesAhi = "Are you still there?",
            noUsandoKiosco = "It looks like you are not using the kiosk",
            necesitasMasTiempo = "I need more time",
            yaTermine = "I'm done",
            seleccionRequerida = "Selection required",
            opcionalesFaltantes = "Some options are still to be chosen",
            limiteAlcanzado = "Limit reached",
            debesSeleccionarAlMenos = "You must select at least %d",
            debesSeleccionarEntre = "You must select between %d and %d",
            debesSeleccionarExactamente = "You must select exactly %d",
            maximoPermitidos = "Maximum %d allowed",
            tienes = "You have %d",
            faltan = "%d missing",
            sobran = "%d too many"
        ),
        errores = Errores(),
        cashless = Cashless(
            preparandoLector = "Preparing the reader...",
            preparandoLectorIntento = "Preparing the reader (attempt %d)...",
            acerqueTarjetaParaCargar = "Tap the card to top up",
            paseOAcerqueTarjeta = "Swipe or tap your payment card",
            leyendoTarjeta = "Reading the card...",
            tarjetaIncorrecta = "Wrong card: tap the same card",
            procesandoPago = "Processing payment...",
            continuar = "Continue",
            cancelar = "Cancel",
            textoPagoYaCobrado = "The payment has already been charged",
            textoMantengaTarjetaHastaCompletar = "Keep the card on the reader until the top-up completes"
        ),
        turnos = Turnos(
            reservaTitulo = "Book your slot",
            seleccionaHorario = "Select a time",
            horariosDisponibles = "Available times",
            lugaresDisponibles = "%d places available",
            errorSeleccionaHorario = "Select a time",
            detalleTurno = "Slot: %s",
            datosReserva = "Booking details",
            valorEntrada = "Ticket price",
            quedanLibres = "Still free",
            cuposDisponibles = "places available",
            reservaAntesAgoten = "Book before they run out",
            reservarTarde = "Book for the afternoon",
            horarioDescansoInfo = "There are no slots at this time",
            comprarAhora = "Buy now",
            continuar = "Continue",
            continuarPago = "Continue to payment",
            borrar = "Delete",
            productoNoConfigurado = "The booking product is not configured",
            errorVenta = "Sale error (code %d)"
        )
    )

    /**
     * Portuguese table, with the same markers and argument counts as the other two. For example,
     * errorVenta formatted with 5 gives "Erro na venda (código 5)", and detalleTurno formatted
     * with "10:30" gives "Horário: 10:30".
     */
    private val PT = Textos(
        bienvenida = Bienvenida(comerAqui = "Comer aqui", paraLlevar = "Para viagem"),
        navegacion = Navegacion(aceptar = "Aceitar", cancelar = "Cancelar"),
        carrito = Carrito(
            tuPedido = "Seu pedido",
            pedidoVacio = "Seu pedido está vazio",
            items = "Itens",
            cantidad = "Quantidade",
            subtotal = "Subtotal",
            impuestos = "Impostos",
            total = "Total",
            irAlCarrito = "Ir para o pedido",
            agregarAlCarrito = "Adicionar ao pedido",
            algoMas = "Mais alguma coisa?",
            personalizaTuPedido = "Personalize seu pedido",
            precioBase = "Preço base",
            adicionales = "Adicionais",
            opcionales = "Opcionais",
            conCostoAdicional = "Com custo adicional",
            sinCostoAdicional = "Sem custo adicional",
            anterior = "Anterior",
            siguiente = "Próximo"
        ),
        pago = Pago(
            cobrarConTarjeta = "Pagar com cartão",
            cobrarConQr = "Pagar com QR",
            escanearYPagar = "Escaneie e pague",
            escaneaQr = "Escaneie o código QR",
            insertaTarjeta = "Insira, passe ou aproxime seu cartão",
            deslizaTarjeta = "Passe seu cartão",
            esperandoPago = "Aguardando o pagamento...",
            procesandoPago = "Processando o pagamento...",
            solicitandoAutorizacion = "Solicitando autorização...",
            emitiendoComprobante = "Emitindo comprovante...",
            imprimiendoComprobante = "Imprimindo comprovante...",
            comprobanteAprobado = "Pagamento aprovado",
            errorComprobante = "Erro ao emitir o comprovante",
            numeroPedido = "Número do pedido",
            cancelarPagoTitulo = "Cancelar pagamento",
            cancelarPagoMensaje = "Deseja cancelar o pagamento?",
            siCancelar = "Sim, cancelar",
            noMantener = "Não, continuar"
        ),
        asistente = Asistente(
            diQueBuscas = "Diga o que você procura",
            escuchando = "Ouvindo...",
            hablando = "Falando...",
            procesando = "Processando...",
            errorConexion = "Erro de conexão"
        ),
        dialogos = Dialogos(
            cancelarPedido = "Cancelar pedido",
            deseaCancelarTodo = "Deseja cancelar todo o pedido?",
            codigoSupervisor = "Código do supervisor",
            entendido = "Entendi",
            siguesAhi = "Você ainda está aí?",
            noUsandoKiosco = "Parece que você não está usando o quiosque",
            necesitasMasTiempo = "Preciso de mais tempo",
            yaTermine = "Já terminei",
            seleccionRequerida = "Seleção obrigatória",
            opcionalesFaltantes = "Faltam opcionais a escolher",
            limiteAlcanzado = "Limite atingido",
            debesSeleccionarAlMenos = "Selecione pelo menos %d",
            debesSeleccionarEntre = "Selecione entre %d e %d",
            debesSeleccionarExactamente = "Selecione exatamente %d",
            maximoPermitidos = "Máximo de %d permitidos",
            tienes = "Você tem %d",
            faltan = "faltam %d",
            sobran = "sobram %d"
        ),
        errores = Errores(),
        cashless = Cashless(
            preparandoLector = "Preparando o leitor...",
            preparandoLectorIntento = "Preparando o leitor (tentativa %d)...",
            acerqueTarjetaParaCargar = "Aproxime o cartão para recarregar",
            paseOAcerqueTarjeta = "Passe ou aproxime seu cartão de pagamento",
            leyendoTarjeta = "Lendo o cartão...",
            tarjetaIncorrecta = "Cartão incorreto: aproxime o mesmo cartão",
            procesandoPago = "Processando o pagamento...",
            continuar = "Continuar",
            cancelar = "Cancelar",
            textoPagoYaCobrado = "O pagamento já foi cobrado",
            textoMantengaTarjetaHastaCompletar = "Mantenha o cartão apoiado até concluir a recarga"
        ),
        turnos = Turnos(
            reservaTitulo = "Reserve seu horário",
            seleccionaHorario = "Selecione um horário",
            horariosDisponibles = "Horários disponíveis",
            lugaresDisponibles = "%d vagas disponíveis",
            errorSeleccionaHorario = "Selecione um horário",
            detalleTurno = "Horário: %s",
            datosReserva = "Dados da reserva",
            valorEntrada = "Valor da entrada",
            quedanLibres = "Restam livres",
            cuposDisponibles = "vagas disponíveis",
            reservaAntesAgoten = "Reserve antes que acabem",
            reservarTarde = "Reservar para a tarde",
            horarioDescansoInfo = "Não há horários neste período",
            comprarAhora = "Comprar agora",
            continuar = "Continuar",
            continuarPago = "Continuar para o pagamento",
            borrar = "Apagar",
            productoNoConfigurado = "O produto de reservas não está configurado",
            errorVenta = "Erro na venda (código %d)"
        )
    )

    /**
     * Only ESPANOL and PORTUGUES are matched by name; every other KioscoIdioma value falls to the
     * else branch and gets the English table. The three tables are fixed values, so each call for
     * the same language returns the same instance.
     */
    fun get(idioma: KioscoIdioma): Textos = when (idioma) {
        KioscoIdioma.ESPANOL -> ES
        KioscoIdioma.PORTUGUES -> PT
        else -> EN
    }
}
