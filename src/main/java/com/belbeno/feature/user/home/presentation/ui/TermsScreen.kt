/*
 * Renders a scrollable terms-and-conditions screen: a cream column with a centered top bar, a lazy
 * list of numbered sections built from hard-coded strings, and a footer with a tappable mail link.
 * TermsScreen hands each section to TermsSection, or for section 8 to TermsSectionWarning, and
 * those draw the numbered circle, the title and the body text. On every recomposition a SideEffect
 * recolors the host window's status bar. The back button only calls the onNavigateBack lambda that
 * the caller supplies. TermsSectionWithSubsections draws the same kind of header, but its body is
 * a list of label-and-description pairs.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.white

/**
 * The caller owns navigation, since the back button only invokes onNavigateBack. bottomPadding
 * defaults to 0dp and is added to the list's bottom content padding; for example, 56dp gives 24 +
 * 56 = 80dp, so the footer can scroll above the space the caller reserves. The opt-in is needed
 * because Material 3 marks CenterAlignedTopAppBar and its color defaults as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TermsScreen(
    onNavigateBack: () -> Unit,
    bottomPadding: Dp = 0.dp
) {
    // Composition locals can only be read during composition, not inside the SideEffect callback,
    // so the view and the context are captured here first.
    val view = LocalView.current
    // The mail link's click listener further down captures this context and uses it later, outside
    // composition, to start the mail activity.
    val context = LocalContext.current

    // Get the Activity's window to control the status bar
    SideEffect {
        // SideEffect runs after each successful recomposition, so the color is applied again
        // whenever this screen recomposes. The as? cast yields null when the view's context is not
        // itself an Activity, and then both the color change and the icon setting are skipped
        // without error.
        val window = (view.context as? Activity)?.window
        // toArgb converts the Compose color into the packed int that the platform window expects.
        window?.statusBarColor = white.toArgb()
        window?.let {
            // The status bar is white, so use dark icons
            WindowCompat.getInsetsController(it, view)?.isAppearanceLightStatusBars = true
        }
    }

    // The bar is measured first and takes its own height, so the list's fillMaxSize then fills
    // only the height left below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundCream),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top App Bar
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = "Términos y Condiciones",
                    fontWeight = FontWeight.Bold,
                    color = loginDarkGreenText
                )
            },
            navigationIcon = {
                EchoBackButton(onNavigateBack)
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = backgroundCream
            )
        )

        // Only items scrolled into view are composed, and each item block below is one lazy item,
        // so calls grouped in one block appear and disappear together. contentPadding insets the
        // content inside the scroll area, so the 24dp plus bottomPadding gap shows only after
        // scrolling to the end.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
                bottom = 24.dp + bottomPadding
            )
        ) {
            // The heading and the two-line subheading are separate items, each with its own bottom
            // padding (8dp and then 24dp) instead of a shared spacer.
            item {
                Text(
                    text = "TÉRMINOS Y CONDICIONES DE USO",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Black
                    ),
                    color = loginDarkGreenText,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }

            // The embedded newline makes one Text show two lines at 22sp, tinted with the green
            // text color at 80% alpha.
            item {
                Text(
                    text = "Servicio de Reuniones Espacio Aurora\nFecha de última actualización: Febrero 2026",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    color = loginDarkGreenText.copy(alpha = 0.8f),
                    modifier = Modifier.padding(bottom = 24.dp)
                )
            }

            // In sections 1 to 7, a header call and a bullets call share one item. Each call adds
            // its own 20dp bottom padding, so a 20dp gap separates the header call's subtitle from
            // the bullets below it.
            item {
                TermsSection(
                    number = "1",
                    title = "ACEPTACIÓN DE LOS TÉRMINOS",
                    subtitle = "Al utilizar Espacio Aurora, el usuario declara que:"
                )
                // Blank number and title skip the 28dp circle, the header row and the 12dp
                // spacer, so this call only adds bullets under the header drawn by the call above.
                // Both calls sit in the same lazy item, so they scroll and recompose as one unit.
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Ha leído estos Términos y Condiciones.",
                        "Acepta cumplir con la normativa vigente en Chile, incluyendo:\n• Código Civil\n• Código Penal\n• Ley N° 19.628 sobre Protección de la Vida Privada\n• Ley N° 21.719 (nueva normativa de protección de datos personales aplicable desde 2026)\n• Normativa laboral vigente",
                        "Utilizará la plataforma de manera ética, legal y respetuosa."
                    )
                )
            }

            item {
                TermsSection(
                    number = "2",
                    title = "RESPONSABILIDAD DEL USUARIO",
                    subtitle = "El usuario se compromete a:"
                )
                // This call passes no subtitle and a blank header, so only the bullet column is
                // composed, holding five rows.
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Entregar información verídica y actualizada al momento de hacer una reserva.",
                        "Respetar los horarios pactados para las reuniones.",
                        "Utilizar la sala de manera responsable y sin causar daños a la infraestructura.",
                        "No utilizar el servicio para conductas ilícitas.",
                        "No realizar actividades que vulneren derechos de terceros."
                    )
                )
            }

            item {
                TermsSection(
                    number = "3",
                    title = "SERVICIOS OFRECIDOS",
                    subtitle = "Espacio Aurora ofrece arriendo temporal de sala de reuniones que incluye:"
                )
                // This call passes both bulletPoints and a subtitle, and the subtitle is drawn
                // first. So the screen shows the header, the opening subtitle, a 20dp gap, this
                // closing sentence, and then the four bullets under it.
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Sala equipada con mobiliario correspondiente.",
                        "Pantalla HDMI para proyección.",
                        "Acceso a WiFi.",
                        "Otros servicios disponibles a solicitud."
                    ),
                    subtitle = "El uso adecuado de los elementos es responsabilidad exclusiva del usuario."
                )
            }

            item {
                TermsSection(
                    number = "4",
                    title = "PUBLICACIÓN DE IMÁGENES",
                    subtitle = "El usuario autoriza expresamente a Espacio Aurora a:"
                )
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Publicar fotografías del lugar y del evento en redes sociales y sitio web de la empresa.",
                        "Utilizar esas imágenes con fines promocionales.",
                        "La aceptación de este punto puede considerarse útil para iniciativas de marketing."
                    )
                )
            }

            item {
                TermsSection(
                    number = "5",
                    title = "REDES SOCIALES Y CONTENIDO DIGITAL",
                    subtitle = "Espacio Aurora podrá:"
                )
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Compartir contenido a través de canales oficiales.",
                        "Etiquetar cuentas vinculadas al usuario, con consentimiento previo."
                    )
                )
            }

            // Section 6 passes no subtitle, so the first call draws only the header row and its
            // 12dp spacer before its 20dp bottom padding.
            item {
                TermsSection(
                    number = "6",
                    title = "POLÍTICA DE RESERVAS Y CONFIRMACIÓN"
                )
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Las reservas deben realizarse mediante el formulario oficial.",
                        "No se considerará confirmada una reserva hasta recibir el comprobante de transacción.",
                        "Asimismo, las reservas se confirman luego de recibir el comprobante de abono o pago.",
                        "La disponibilidad está sujeta a la agenda interna."
                    )
                )
            }

            item {
                TermsSection(
                    number = "7",
                    title = "CONSIDERACIONES ECOLÓGICAS Y PROGRAMA VERDE",
                    subtitle = "El usuario se compromete a:"
                )
                // As in section 3, the closing note given as the subtitle lands above the three
                // bullets, not below them.
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Utilizar materiales reutilizables siempre que sea posible.",
                        "Depositar residuos en los espacios destinados para ello.",
                        "Contribuir al programa verde de la empresa."
                    ),
                    subtitle = "Estas indicaciones no exigen comprobación documental, pero forman parte del compromiso social de uso responsable del espacio."
                )
            }

            // Only section 8 uses TermsSectionWarning. It draws the header, intro and bullets in
            // one bordered, error-tinted card, so it needs one call instead of two.
            item {
                TermsSectionWarning(
                    number = "8",
                    title = "DAÑOS O MATERIALES",
                    intro = "El usuario será responsable de:",
                    bulletPoints = listOf(
                        "Mantener el espacio limpio al finalizar la reunión.",
                        "Responder por daños materiales.",
                        "Informar cualquier situación anómala.",
                        "Utilizar correctamente el mobiliario y equipamiento.",
                        "Reponer productos consumidos basura, snacks, entre otros.",
                        "Restaurar o reemplazar artículos dañados dependiendo el caso.",
                        "Responder legalmente ante:\n   • Daño intencional\n   • Destrucción\n   • Mal uso grave\n   • Actos contrarios a la ley"
                    )
                )
            }

            // One call carries both the title and the bullets, so the bullets follow the header's
            // 12dp spacer directly. The split sections instead have an extra 20dp gap at this
            // point.
            item {
                TermsSection(
                     number = "9",
                     title = "CAPACIDAD DEL ESPACIO",
                     bulletPoints = listOf(
                        "El espacio cuenta con mobiliario adecuado para una cantidad especificada de asistentes.",
                        "Se proporcionarán personalizadores o manteleros como apoyo últil.",
                        "El uso adecuado de los elementos es una responsabilidad del usuario al finalizar la reunión."
                    )
                )
            }

            // From section 10 on, a header and its bullets sit in separate lazy items, so each is
            // composed and scrolled into view on its own. subtitle is an empty string here, not
            // null, so TermsSection still composes a Text for it.
            item {
                TermsSection(
                    number = "10",
                    title = "HORARIOS DE USO",
                    subtitle = ""
                )
            }

            // The number and title are blank, so this item renders only indented bullets. The time
            // ranges use embedded newlines and leading spaces, so they form lines of a single
            // bullet.
            item {
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Lunes a viernes:\n   • Mañana: 09:30 – 13:00 hrs.\n   • Tarde: 14:30 – 18:00 hrs.",
                        "Sin transferencia entre turnos.",
                        "Bloques mínimos de 1 hora."
                    )
                )
            }

            item {
                TermsSection(
                    number = "11",
                    title = "RELACIÓN CONTRACTUAL",
                    subtitle = ""
                )
            }

            item {
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Cualquier servicio solicitado fuera del cronograma regular del plan contratado se considerará arriendo bajo acuerdo directo.",
                        "El incumplimiento puede ser causal de término de relación comercial."
                    )
                )
            }

            item {
                TermsSection(
                    number = "12",
                    title = "LIMITACIÓN DE RESPONSABILIDAD",
                    subtitle = "Espacio Aurora no será responsable por:"
                )
            }

            item {
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Pérdidas personales.",
                        "Daños indirectos.",
                        "Interrupciones temporales del servicio.",
                        "A menos que la situación sea atribuible a negligencia del proveedor, no será responsable por la impuntualidad de terceros."
                    )
                )
            }

            item {
                TermsSection(
                    number = "13",
                    title = "VIGENCIA DEL SERVICIO Y CONTACTO",
                    subtitle = "Los presentes términos rigen:"
                )
            }

            item {
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Desde la aceptación expresa de usuario.",
                        "Hasta la baja definitiva del servicio.",
                        "En caso de dudas se pone como opción explícita la vía de contacto oficial."
                    )
                )
            }

            // As in section 9, the header and bullets come from one call, with no 20dp gap between
            // them.
            item {
                TermsSection(
                    number = "14",
                    title = "PROPIEDAD INTELECTUAL",
                    bulletPoints = listOf(
                        "El sitio web, material multimedia y/o descripción del servicio pertenece a Espacio Aurora.",
                        "Queda prohibido su copia no autorizada."
                    )
                )
            }

            item {
                TermsSection(
                    number = "15",
                    title = "MARCO LEGAL CHILENO",
                    subtitle = "Este servicio se rige por:"
                )
            }

            item {
                TermsSection(
                    number = "",
                    title = "",
                    bulletPoints = listOf(
                        "Ley de Protección de Datos Personales N° 21.719",
                        "Ley N° 19.628",
                        "Código Civil y código Penal",
                        "Normativa Laboral Vigente",
                        "Leyes de Marketing"
                    )
                )
            }

            // With only a subtitle, the header row and its 12dp spacer are followed by one
            // indented paragraph. No bullet column is composed, because bulletPoints stays null.
            item {
                TermsSection(
                    number = "16",
                    title = "MODIFICACIÓN",
                    subtitle = "En caso de modificaciones a estos términos, se informará a los usuarios mediante redes sociales oficiales o medios directos."
                )
            }

            // fillMaxWidth with CenterHorizontally centers both footer texts across the list
            // width, which is the screen width minus the 24dp side content paddings.
            item {
                // Footer
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Espacio Aurora / Derechos reservados 2026",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                        color = loginDarkGreenText.copy(alpha = 0.7f)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // One style span covers all three appended parts, while the link annotation
                    // covers only the address. As a result, only the address responds to taps.
                    val annotatedString = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = loginButtonDark,
                                fontSize = 20.sp
                            )
                        ) {
                            append("Contáctenos ")
                            // pushLink opens a link annotation that covers everything appended
                            // until the matching pop. The listener runs when the user taps inside
                            // that range.
                            pushLink(
                                LinkAnnotation.Clickable(
                                    tag = "email",
                                    linkInteractionListener = {
                                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                                            // ACTION_SENDTO with a mailto: URI resolves only to
                                            // activities registered for that scheme. General share
                                            // targets that accept any text do not receive it.
                                            data = Uri.parse("mailto:contacto@espacio-aurora.example")
                                        }
                                        try {
                                            // startActivity throws ActivityNotFoundException when
                                            // no activity matches the intent. Catching the
                                            // exception here makes the tap do nothing instead of
                                            // ending the app.
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            // No mail application is available to handle the address.
                                        }
                                    }
                                )
                            )
                            append("contacto@espacio-aurora.example")
                            // pop closes the annotation opened by pushLink. Without it, the
                            // trailing sentence would also fall inside the link range.
                            pop()
                            append(" para el envio del Comprobante de Reserva / Pago")
                        }
                    }
                    // Text reads LinkAnnotation spans from the AnnotatedString itself, so the
                    // address is clickable without a separate click modifier. The span's 20sp size
                    // overrides the bodyMedium size inside the styled range.
                    Text(
                        text = annotatedString,
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}



/**
 * Draws one numbered section in a fixed order: the header row (left out when number and title
 * are both blank), then the subtitle, then the bullets. The order of the arguments in a call
 * does not change this, so a subtitle passed after bulletPoints still renders above them. The 40dp start indent of the subtitle and bullets equals
 * the 28dp circle plus the 12dp spacer, which lines the body text up with the title text.
 */
@Composable
internal fun TermsSection(
    number: String,
    title: String,
    subtitle: String? = null,
    bulletPoints: List<String>? = null
) {
        // Every call ends with 20dp of bottom padding, including calls that draw only bullets.
        // Consecutive calls are therefore always separated by at least that gap.
        Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
    ) {
        // The header is drawn when either value is non-blank, so a number with a blank title still
        // shows the circle and an empty title Text. isNotBlank treats whitespace-only strings as
        // blank, so " " skips the header just as "" does.
        if (number.isNotBlank() || title.isNotBlank()) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every number shares the same fixed 28dp circle, including two-digit ones such as
                // 16. The Box fills the circle and centers the number on both axes.
                Surface(
                    modifier = Modifier.size(28.dp),
                    shape = CircleShape,
                    color = loginButtonDark
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = number,
                            color = white,
                            style = MaterialTheme.typography.bodySmall.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.Bold
                    ),
                    color = loginDarkGreenText
                )
            }

            // This spacer sits inside the if, so calls without a header start directly with their
            // subtitle or bullets.
            Spacer(modifier = Modifier.height(12.dp))
        }

        // Only null skips this branch, so an empty subtitle still gets a Text with the 40dp start
        // padding and the 22sp line height.
        if (subtitle != null) {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 22.sp),
                color = loginDarkGreenText,
                modifier = Modifier.padding(start = 40.dp)
            )
        }

        // An empty list still passes this check, so an empty indented column is composed that adds
        // no rows.
        if (bulletPoints != null) {
            Column(
                modifier = Modifier
                    .padding(start = 40.dp)
            ) {
                // Each point becomes a Row of a bullet glyph and a Text. The Text gets the width
                // left after the glyph and wraps within it, so wrapped lines stay aligned after
                // the glyph. Newlines and bullet characters inside a point render as lines of that
                // one Text, not as nested rows.
                bulletPoints.forEach { point ->
                    Row(modifier = Modifier.padding(bottom = 8.dp)) {
                        // The 2dp top padding shifts the glyph down toward the first line of the
                        // point text, which uses a 22sp line height.
                        Text(
                            text = "•",
                            modifier = Modifier.padding(end = 8.dp, top = 2.dp),
                            color = loginButtonDark,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Text(
                            text = point,
                            style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 22.sp),
                            color = loginDarkGreenText
                        )
                    }
                }
            }
        }
    }
}

/**
 * Every parameter is required, so the header row is always drawn, even when the number or title is
 * blank. Unlike TermsSection, the body has no 40dp indent: the intro starts at the card's 16dp
 * inner padding, and the bullets sit only 8dp further in.
 */
@Composable
internal fun TermsSectionWarning(
    number: String,
    title: String,
    intro: String,
    bulletPoints: List<String>
) {
    // Surface applies the given modifier before drawing its shape, background and border. The 20dp
    // bottom padding therefore lies outside the card, as a gap to the next item. The fill and
    // border colors come from the theme's error roles at 0.3 and 0.5 alpha, so the card follows
    // the active color scheme.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f),
        border = androidx.compose.foundation.BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.5f))
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Surface(
                    modifier = Modifier.size(28.dp),
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.error
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = number,
                            color = white,
                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                    color = MaterialTheme.colorScheme.error
                )
            }
            
            // A fixed 12dp separates the header from the intro, matching the spacer under
            // TermsSection's header.
            Spacer(modifier = Modifier.height(12.dp))
            
            Text(
                text = intro,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                color = loginDarkGreenText
            )
            
            // The 8dp spacer separates the medium-weight intro from the first bullet row.
            Spacer(modifier = Modifier.height(8.dp))
            
            // Bullets here use a 20sp line height and 6dp row spacing, tighter than TermsSection's
            // 22sp and 8dp. The glyph uses the error color instead of loginButtonDark.
            bulletPoints.forEach { point ->
                Row(modifier = Modifier.padding(start = 8.dp, bottom = 6.dp)) {
                    Text(
                        text = "•",
                        modifier = Modifier.padding(end = 8.dp, top = 2.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = point,
                        style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 20.sp),
                        color = loginDarkGreenText
                    )
                }
            }
        }
    }
}

/**
 * The header row is always drawn, with the same 28dp circle and 12dp spacer as TermsSection. With
 * an empty items list, only the header, its 12dp spacer and the 20dp bottom padding remain.
 */
@Composable
internal fun TermsSectionWithSubsections(
    number: String,
    title: String,
    items: List<Pair<String, String>> // Pair of (Label, Description)
) {
        Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                modifier = Modifier.size(28.dp),
                shape = CircleShape,
                color = loginButtonDark
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = number,
                        color = white,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = loginDarkGreenText
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Pairs are destructured and drawn in list order. The first component becomes the SemiBold
        // label in loginButtonDark and the second the description, with 4dp between them. Each
        // pair sits in its own column, indented 40dp, with 12dp below it.
        items.forEach { (label, description) ->
            Column(
                modifier = Modifier
                    .padding(start = 40.dp, bottom = 12.dp)
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = loginButtonDark
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The description uses the same 22sp line height and text color as TermsSection's
                // subtitle, so both kinds of section read alike.
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 22.sp),
                    color = loginDarkGreenText
                )
            }
        }
    }
}
