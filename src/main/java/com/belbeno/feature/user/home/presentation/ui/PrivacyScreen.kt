/*
 * Builds a privacy-policy screen in Compose: a fixed top app bar above a scrolling LazyColumn that
 * holds a header, ten numbered sections and a logo-and-version footer. The sections are drawn by
 * shared helpers in this file. One helper is a plain column with an optional description, note,
 * bullet list and footer. Another is a tinted rounded card whose bullets get an icon chosen by a
 * flag, and a third lays out titled sub-lists. The only mutable state is a tap counter remembered
 * inside the footer item, while the status-bar styling is reapplied through SideEffect after each
 * composition.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.belbeno.core.ui.components.EchoBackButton
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.backgroundCream
import com.belbeno.core.ui.theme.loginButtonDark
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText
import com.belbeno.core.ui.theme.loginTextFieldBg
import com.belbeno.core.ui.theme.white

/**
 * PrivacyScreen — Pantalla de Política de Privacidad.
 *
 * Muestra el contenido completo de la política de privacidad organizado
 * por secciones numeradas, con formato legible y accesible.
 *
 * Secciones cubiertas:
 * 1. Introducción
 * 2. Datos recopilados
 * 3. Uso de datos
 * 4. Ofuscación de ubicación
 * 5. Microfono y permisos
 * 6. Datos en Supabase
 * 7. Compartir datos
 * 8. Seguridad
 * 9. Derechos del usuario
 * 10. Contacto y cambios
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyScreen(
    onNavigateBack: () -> Unit,
    bottomPadding: Dp = 0.dp
) {
    // The view is used to reach the hosting window and its insets controller, and the context is
    // captured here for the Toast in the footer, because a composition local cannot be read inside
    // the pointer-input lambda.
    val view = LocalView.current
    val context = LocalContext.current

    // SideEffect runs after every successful composition, so the status bar is forced back to
    // white with dark icons on each recomposition. If the view's context is not itself an
    // Activity, for example a wrapper around one, the cast yields null and the block returns
    // without touching any window.
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        window.statusBarColor = white.toArgb()
        // A light status-bar appearance asks the system for dark icons, which keeps them readable
        // against the white colour set just above. The safe call skips this step when no
        // controller is returned.
        WindowCompat.getInsetsController(window, view)?.isAppearanceLightStatusBars = true
    }

    // The root column fills the screen on the cream background. The app bar is its first child and
    // stays put, and the LazyColumn below fills the remaining height, so only the content scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundCream),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ─── Barra superior ──────────────────────────────────
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = "Politica de Privacidad",
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.Bold
                    ),
                    color = loginDarkGreenText
                )
            },
            navigationIcon = {
                EchoBackButton(onClick = onNavigateBack)
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = backgroundCream
            )
        )

        // The caller's bottomPadding is added to the base 24dp of bottom content padding. With
        // bottomPadding = 80.dp the last item can scroll 104dp clear of the bottom edge, so
        // anything the caller draws over the bottom does not hide the footer. Content padding
        // scrolls with the items instead of clipping them.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 24.dp,
                end = 24.dp,
                top = 16.dp,
                bottom = 24.dp + bottomPadding
            )
        ) {
            // ── Encabezado con fecha de actualización ────
            item {
                // The date line, the intro paragraph and both spacers share one lazy item, so they
                // are composed, measured and scrolled as a single block.
                Text(
                    text = "Ultima actualizacion: 1 de abril de 2026",
                    style = MaterialTheme.typography.bodySmall,
                    color = loginGrayText
                )
                // A small gap between the date line and the intro paragraph.
                Spacer(modifier = Modifier.height(8.dp))
                // The intro starts from bodyMedium but overrides fontSize to 22sp, so it renders
                // larger than the section bodies, which keep the theme's size and only change
                // lineHeight.
                Text(
                    text = "En Vellora estamos comprometidos con la privacidad y seguridad " +
                        "de nuestros usuarios. Esta politica describe que datos recopilamos, " +
                        "como los usamos y que derechos tienes sobre tu informacion.",
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 22.sp),
                    color = loginDarkGreenText
                )
                // 24dp separates the intro block from the first numbered section.
                Spacer(modifier = Modifier.height(24.dp))
            }

            // ── 1. Introduccion ──────────────────────────
            item {
                PrivacySection(
                    number = "1",
                    title = "Introduccion",
                    description = "Vellora es una aplicacion de descubrimiento social local "
                        + "que te conecta con personas cercanas seg\u00fan intereses, "
                        + "idiomas y ubicaci\u00f3n aproximada.\n\n"
                        + "Esta pol\u00edtica explica que informaci\u00f3n personal recopilamos, "
                        + "c\u00f3mo se utiliza, y qu\u00e9 controles te ofrecemos. "
                        + "Al usar la aplicaci\u00f3n, aceptas esta pol\u00edtica."
                )
            }

            // ── 2. Datos que recopilamos ─────────────────
            item {
                // Only description and bullets are passed here, so the note and footer branches of
                // the plain section are skipped. Each bullet string becomes its own row with a
                // dot.
                PrivacySection(
                    number = "2",
                    title = "Datos que recopilamos",
                    description = "Recopilamos \u00fanicamente los datos necesarios para que " +
                        "la aplicaci\u00f3n funcione correctamente.",
                    bullets = listOf(
                        "Nombre y edad: para mostrar tu perfil a otros usuarios.",
                        "Idiomas e intereses: para recomendarte personas con las " +
                            "que tengas afinidades.",
                        "Ubicacion aproximada: se calcula una zona amplia (~3.5 km " +
                            "de radio), nunca tu posicion exacta.",
                        "Audio de busqueda: solo se graba durante la b\u00fasqueda " +
                            "de Vellora. El audio se procesa en tiempo real y no se almacena permanentemente.",
                        "Perfil verificado: si completas el proceso de verificaci\u00f3n, " +
                            "almacenamos \u00fanicamente un identificador anonimizado."
                    )
                )
            }

            // ── 3. Uso de tus datos ──────────────────────
            item {
                // This call adds a footer, which the plain section draws after the bullets, in
                // grey and medium weight, with an 8dp gap above it.
                PrivacySection(
                    number = "3",
                    title = "Uso de tus datos",
                    description = "Tus datos se utilizan exclusivamente para:",
                    bullets = listOf(
                        "Mostrar tu perfil a otros usuarios cercanos.",
                        "Calcular compatibilidad basada en idiomas e intereses.",
                        "Facilitar conexiones de audio entre usuarios compatibles.",
                        "Mejorar la experiencia de la aplicaci\u00f3n (estad\u00edsticas " +
                            "agregadas y an\u00f3nimas).",
                        "Garantizar la seguridad y prevenir uso indebido."
                    ),
                    footer = "Nunca vendemos, alquilamos ni compartimos tus datos " +
                        "personales con terceros con fines comerciales."
                )
            }

            // ── 4. Ofuscacion de ubicacion ───────────────
            item {
                // isPositive = true makes the card use loginButtonDark at 8% alpha as its fill and
                // a check icon on every bullet. No footer is passed, so the card ends after its
                // last bullet.
                PrivacySectionHighlight(
                    number = "4",
                    title = "Ofuscacion de ubicacion",
                    intro = "Tu privacidad es nuestra prioridad m\u00e1s alta.",
                    bulletPoints = listOf(
                        "Se calcula una posicion ofuscada para que tu ubicacion real " +
                            "nunca sea visible para otros usuarios.",
                        "Otros usuarios solo ven que te encuentras dentro de una zona aproximada.",
                        "Nunca publicamos coordenadas exactas, GPS precisos ni direcciones fisicas.",
                        "Puedes desactivar tu visibilidad en cualquier momento desde la configuracion."
                    ),
                    isPositive = true
                )
            }

            // ── 5. Micrófono y permisos ─────────────
            item {
                // This is the only call that passes a note. The note is drawn directly under the
                // description with no gap, then an 8dp spacer, then the bullets.
                PrivacySection(
                    number = "5",
                    title = "Micr\u00f3fono y permisos",
                    description = "La app solicita acceso al micr\u00f3fono para funcionalidades " +
                        "espec\u00edficas mediante di\u00e1logos transparentes del sistema.",
                    bullets = listOf(
                        "Micr\u00f3fono: para grabar tu voz en la b\u00fasqueda de Vellora " +
                            "y durante llamadas de voz en vivo.",
                        "C\u00e1mara: solo si usas la verificaci\u00f3n facial antes de " +
                            "una llamada.",
                        "Las grabaciones de audio se transmiten en tiempo real a " +
                            "Soniox para transcripci\u00f3n, y no se almacenan en nuestros servidores."
                    ),
                    note = "Puedes revocar cualquier permiso desde la configuraci\u00f3n " +
                        "de tu dispositivo en cualquier momento."
                )
            }

            // ── 6. Datos en Supabase ────────────────
            item {
                // Plain section with description, bullets and footer. Its layout is the same as
                // section 3; only the text differs.
                PrivacySection(
                    number = "6",
                    title = "Datos almacenados en Supabase",
                    description = "Utilizamos Supabase como infraestructura de base de datos " +
                        "y autenticaci\u00f3n.",
                    bullets = listOf(
                        "Tabla profiles: nombre, edad, idiomas, intereses, biograf\u00eda, " +
                            "g\u00e9nero y direcci\u00f3n IP anonimizada.",
                        "Supabase Auth: email y sesi\u00f3n de autenticaci\u00f3n.",
                        "Tabla reports: reportes de incidentes con moderadores.",
                        "Tabla chat_history: historial de conversaciones.",
                        "Tabla blocked_users: listas de usuarios bloqueados."
                    ),
                    footer = "Supabase aplica cifrado en reposo (AES-256) y en " +
                        "tr\u00e1nsito (TLS 1.2+) para todos los datos."
                )
            }

            // ── 7. Compartir datos ──────────────────
            item {
                // isPositive is left at its default of false, so this card uses loginTextFieldBg
                // and the security icon. Its footer is drawn in the card's smaller bodySmall
                // style, not the plain section's medium-weight footer.
                PrivacySectionHighlight(
                    number = "7",
                    title = "Compartir datos con terceros",
                    intro = "Tenemos una pol\u00edtica de privacidad estricta con nuestros " +
                        "proveedores de servicios:",
                    bulletPoints = listOf(
                        "Soniox: exclusivamente para transcripci\u00f3n de voz en tiempo real.",
                        "Groq: exclusivamente para l\u00f3gica conversacional emp\u00e1tica.",
                        "Supabase / LiveKit / Laravel Reverb: infraestructura de " +
                            "autenticaci\u00f3n, video calls y WebSockets."
                    ),
                    footer = "Estos proveedores solo procesan datos necesarios para " +
                        "sus servicios y nunca los usan para marketing. No compartimos " +
                        "tus datos con terceros con fines comerciales ni publicitarios."
                )
            }

            // ── 8. Seguridad ────────────────────────
            item {
                // No footer or note is given, so after the last bullet only the section's own 20dp
                // bottom padding separates it from the next item.
                PrivacySection(
                    number = "8",
                    title = "Seguridad",
                    description = "Implementamos medidas de seguridad robustas para " +
                        "proteger tu privacidad:",
                    bullets = listOf(
                        "Redondeamos tu ubicaci\u00f3n GPS en servidores " +
                            "intermedios (edge workers), nunca la guardamos cruda.",
                        "Las fotos de perfil se almacenan en servidores seguros, " +
                            "no en las galer\u00edas p\u00fablicas del dispositivo.",
                        "El audio de llamadas se transmite usando cifrado WebRTC (SRTP) " +
                            "de extremo a extremo.",
                        "Tus datos se cifran con AES-256 en operaci\u00f3n alojada en " +
                            "Supabase y se transmiten por conexiones seguras (HTTPS / " +
                            "WSS / TLS 1.2+).",
                        "Monitoreamos y auditamos activamente este software para " +
                            "evitar vulnerabilidades sist\u00e9micas.",
                        "Nuestra base de datos cuenta con copias de seguridad diarias."
                    )
                )
            }

            // ── 9. Derechos del usuario ─────────────
            item {
                // Plain section with description and bullets only, using the same layout as
                // section 8.
                PrivacySection(
                    number = "9",
                    title = "Derechos del usuario",
                    description = "Tienes control total sobre tu informaci\u00f3n:",
                    bullets = listOf(
                        "Acceder a tus datos: puedes ver toda tu informaci\u00f3n " +
                            "en la pantalla de perfil.",
                        "Corregir tus datos: puedes editar nombre, biograf\u00eda, " +
                            "idiomas e intereses en cualquier momento.",
                        "Eliminar tu cuenta: puedes solicitar la eliminaci\u00f3n " +
                            "permanente desde la configuraci\u00f3n.",
                        "Desactivar ubicaci\u00f3n: controla tu visibilidad en el mapa.",
                        "Exportar datos: puedes solicitar una copia de tus datos personales."
                    )
                )
            }

            // ── 10. Contacto ────────────────────────
            item {
                // The two-digit "10" still has to fit the fixed 28dp badge circle. The contact
                // bullets are ordinary Text, so nothing makes them tappable.
                PrivacySection(
                    number = "10",
                    title = "Contacto y cambios",
                    description = "Si tienes preguntas sobre esta pol\u00edtica de privacidad:",
                    bullets = listOf(
                        "Corp Email: hola@app.example",
                        "Soporte t\u00e9cnico: soporte@app.example"
                    ),
                    footer = "Nos reservamos el derecho de modificar esta pol\u00edtica. " +
                        "Te notificaremos de cambios significativos a trav\u00e9s de " +
                        "la aplicaci\u00f3n."
                )
            }

            // ── Encabezado de la app ──────────────────────────
            item {
                // Separates the closing block from section 10.
                Spacer(modifier = Modifier.height(24.dp))

                // The counter is remembered inside this lazy item. If the item scrolls far enough
                // to leave composition, its state is dropped and the count starts again from 0
                // when it returns. mutableIntStateOf stores the Int without boxing.
                var versionTapCount by remember { androidx.compose.runtime.mutableIntStateOf(0) }

                // The whole closing column is the tap target. Keying pointerInput on Unit starts
                // the gesture handler once and keeps it across recompositions, and because the
                // handler reads and writes the state through the delegate, it always sees the
                // current count.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(Unit) {
                            // The trailing lambda is detectTapGestures' onTap, so it fires once
                            // for each completed tap and not for long presses or drags handled
                            // elsewhere.
                            detectTapGestures {
                                // Trace: the first and second taps only raise the count to 1 and
                                // 2. The third makes it 3, so the toast is shown and the count
                                // returns to 0. There is no timeout, so the three taps need not
                                // come quickly.
                                versionTapCount++
                                if (versionTapCount == 3) {
                                    // A long-duration Toast built from the context captured at
                                    // composition time.
                                    android.widget.Toast.makeText(
                                        context,
                                        "KORVA ES UNA CHINGADA",
                                        android.widget.Toast.LENGTH_LONG
                                    ).show()
                                    // Resetting to 0 makes the toast repeat on every third tap
                                    // instead of firing only once.
                                    versionTapCount = 0
                                }
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The logo and name are centred as a pair inside the full-width column.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The brand icon is tinted and fixed at 24dp, and its contentDescription
                        // gives screen readers a label for it.
                        Icon(
                            imageVector = EchoIcons.brandLogo,
                            contentDescription = "Vellora Logo",
                            tint = loginDarkGreenText,
                            modifier = Modifier.size(24.dp)
                        )
                        // An 8dp gap between the logo and the name.
                        Spacer(modifier = Modifier.width(8.dp))
                        // The app name is drawn at 18sp bold, overriding the titleSmall size.
                        Text(
                            text = "Vellora",
                            style = MaterialTheme.typography.titleSmall.copy(
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            ),
                            color = loginDarkGreenText
                        )
                    }
                    // A small gap between the name row and the version line.
                    Spacer(modifier = Modifier.height(4.dp))
                    // The version label is literal text in this composable and is not read from
                    // the installed package.
                    Text(
                        text = "Version 1.0.0",
                        style = MaterialTheme.typography.labelMedium,
                        color = loginGrayText
                    )
                }
            }
        }
    }
}

// ── Componentes privados ────────────────────────────────────

/**
 * Seccion estandar de la politica de privacidad.
 * Muestra un numero de seccion, titulo, descripcion, nota, lista
 * de vinetas (bullets) y pie si se proporcionan.
 */
@Composable
internal fun PrivacySection(
    number: String,
    title: String,
    description: String? = null,
    note: String? = null,
    bullets: List<String>? = null,
    footer: String? = null
) {
    // The 20dp bottom padding is the only spacing between consecutive plain sections. Body blocks
    // are indented 40dp, which equals the 28dp badge plus the 12dp gap, so the text lines up with
    // the title's left edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Numero + Titulo ──────────────────────────────
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The number badge is a fixed 28dp circle in loginButtonDark, so longer number strings
            // must fit inside that size.
            Surface(
                modifier = Modifier.size(28.dp),
                shape = CircleShape,
                color = loginButtonDark
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The Box fills the circle and centres the number both ways, drawn in white
                    // bold bodySmall.
                    Text(
                        text = number,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight.Bold
                        ),
                        color = white
                    )
                }
            }

            // 12dp gap, which together with the 28dp badge gives the 40dp indent used by the body
            // blocks.
            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = loginDarkGreenText
            )
        }

        // This 12dp gap is always drawn, even when every optional part below is null.
        Spacer(modifier = Modifier.height(12.dp))

        // ── Descripcion ──────────────────────────────────
        if (description != null) {
            // Skipped when description is null. No spacer follows the description, so a note or
            // the bullets start right below it.
            Text(
                text = description,
                style = MaterialTheme.typography.bodyMedium.copy(
                    lineHeight = 22.sp
                ),
                color = loginDarkGreenText,
                modifier = Modifier.padding(start = 40.dp)
            )
        }

        // ── Nota ─────────────────────────────────────────
        if (note != null) {
            // The note uses the same style and indent as the description, so on screen the two
            // look like one continuous paragraph.
            Text(
                text = note,
                style = MaterialTheme.typography.bodyMedium.copy(
                    lineHeight = 22.sp
                ),
                color = loginDarkGreenText,
                modifier = Modifier.padding(start = 40.dp)
            )
            // Only the note gets a trailing spacer, which separates it from the bullets.
            Spacer(modifier = Modifier.height(8.dp))
        }

        // ── Vinetas (Bullets) ───────────────────────────
        if (bullets != null) {
            // A null list skips the block. An empty list still adds the indented column, but with
            // no rows inside it.
            Column(
                modifier = Modifier.padding(start = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Bullets are emitted in list order with plain forEach and no keys, and each row
                // has 6dp bottom padding.
                bullets.forEach { bullet ->
                    Row(
                        modifier = Modifier.padding(bottom = 6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The dot is nudged down by 2dp so it sits level with the first line of
                        // text drawn at a 22sp line height. The 8dp end padding separates it from
                        // the text.
                        Text(
                            text = "\u2022",
                            style = MaterialTheme.typography.bodyMedium,
                            color = loginButtonDark,
                            modifier = Modifier.padding(top = 2.dp, end = 8.dp)
                        )
                        // In the Row the bullet text gets the width left after the dot, so long
                        // items wrap under themselves and not under the dot.
                        Text(
                            text = bullet,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                lineHeight = 22.sp
                            ),
                            color = loginDarkGreenText
                        )
                    }
                }
            }
        }

        // ── Footer ──────────────────────────────────────
        if (footer != null) {
            // The footer gets its own 8dp gap above it, since neither the bullets nor the
            // description end with a spacer.
            Spacer(modifier = Modifier.height(8.dp))
            // The footer is set apart from the body by grey colour and medium weight, with the
            // same 40dp indent.
            Text(
                text = footer,
                style = MaterialTheme.typography.bodyMedium.copy(
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Medium
                ),
                color = loginGrayText,
                modifier = Modifier.padding(start = 40.dp)
            )
        }
    }
}

/**
 * Seccion destacada con fondo tintado.
 * Se usa para secciones importantes como el manejo de
 * ubicacion y compartir datos con terceros.
 */
@Composable
internal fun PrivacySectionHighlight(
    number: String,
    title: String,
    intro: String,
    bulletPoints: List<String>,
    footer: String? = null,
    isPositive: Boolean = false
) {
    // The card fill depends on the flag. true gives loginButtonDark with alpha 0.08f, a faint tint
    // of the badge colour, and false gives the text-field background colour.
    val containerColor = if (isPositive) {
        loginButtonDark.copy(alpha = 0.08f)
    } else {
        loginTextFieldBg
    }

    // The bottom padding is in the modifier passed to Surface, so it sits outside the rounded 12dp
    // background and leaves a 20dp untinted gap below each card.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        shape = RoundedCornerShape(12.dp),
        color = containerColor
    ) {
        // The card uses 16dp of inner padding. Unlike the plain section, its body text is not
        // indented 40dp; it starts at the card's inner edge.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ── Numero + Titulo ──────────────────────
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge and title row match the plain section's 28dp circle and 12dp gap, so
                // numbered headings line up between the two layouts.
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
                            style = MaterialTheme.typography.bodySmall.copy(
                                fontWeight = FontWeight.Bold
                            ),
                            color = white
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

            // A 12dp gap between the heading row and the intro text.
            Spacer(modifier = Modifier.height(12.dp))

            // ── Intro ────────────────────────────────
            Text(
                text = intro,
                style = MaterialTheme.typography.bodyMedium.copy(
                    lineHeight = 22.sp
                ),
                color = loginDarkGreenText
            )

            // An 8dp gap between the intro and the first icon row.
            Spacer(modifier = Modifier.height(8.dp))

            // ── Items con icono ──────────────────────
            bulletPoints.forEach { point ->
                Row(
                    modifier = Modifier.padding(start = 8.dp, bottom = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each row picks its icon from the same flag that sets the card colour, and
                    // the icon is decorative, so contentDescription is null. Because size comes
                    // before padding, the padding is taken out of the 18dp box. That leaves a
                    // drawing area 10dp wide and 16dp tall, and the icon is fitted inside it.
                    Icon(
                        imageVector = if (isPositive) {
                            EchoIcons.checkCircle
                        } else {
                            EchoIcons.security
                        },
                        contentDescription = null,
                        tint = loginButtonDark,
                        modifier = Modifier
                            .size(18.dp)
                            .padding(top = 2.dp, end = 8.dp)
                    )
                    // The point text takes the rest of the row and wraps beside the icon.
                    Text(
                        text = point,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            lineHeight = 22.sp
                        ),
                        color = loginDarkGreenText
                    )
                }
            }

            // ── Footer ───────────────────────────────
            if (footer != null) {
                // An 8dp gap above the optional footer.
                Spacer(modifier = Modifier.height(8.dp))
                // The card footer uses bodySmall with a 20sp line height, smaller than the plain
                // section's medium-weight bodyMedium footer.
                Text(
                    text = footer,
                    style = MaterialTheme.typography.bodySmall.copy(
                        lineHeight = 20.sp
                    ),
                    color = loginGrayText
                )
            }
        }
    }
}

/**
 * Seccion con subsecciones.
 * Cada subseccion muestra un titulo y una lista de datos.
 */
@Composable
internal fun PrivacySectionWithSubsections(
    number: String,
    title: String,
    subsections: List<Pair<String, List<String>>>
) {
    // Each Pair is read as a subtitle and its item list. The heading row repeats the same
    // badge-and-title layout used by the other two helpers.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Numero + Titulo ──────────────────────────────
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same 28dp circular number badge as in the other helpers.
            Surface(
                modifier = Modifier.size(28.dp),
                shape = CircleShape,
                color = loginButtonDark
            ) {
                // The Box centres the number in the circle.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The number is drawn in white bold bodySmall, as in the other badges.
                    Text(
                        text = number,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight.Bold
                        ),
                        color = white
                    )
                }
            }

            // A 12dp gap between the badge and the title.
            Spacer(modifier = Modifier.width(12.dp))

            // The title uses the same bold titleMedium style as the other section headings.
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = loginDarkGreenText
            )
        }

        // A 12dp gap between the heading row and the first subsection.
        Spacer(modifier = Modifier.height(12.dp))

        // ── Subsecciones ─────────────────────────────────
        subsections.forEach { (subtitle, items) ->
            Column(
                modifier = Modifier
                    .padding(start = 40.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ── Subtitulo ────────────────────────────
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.SemiBold
                    ),
                    color = loginButtonDark
                )

                // A 6dp gap between each subtitle and its items. An empty item list leaves only
                // the subtitle and this gap.
                Spacer(modifier = Modifier.height(6.dp))

                // ── Items ────────────────────────────────
                items.forEach { item ->
                    Row(
                        modifier = Modifier.padding(bottom = 4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Here the dot is grey, not the badge colour used in the plain section,
                        // and each row has 4dp bottom padding instead of 6dp.
                        Text(
                            text = "\u2022",
                            style = MaterialTheme.typography.bodyMedium,
                            color = loginGrayText,
                            modifier = Modifier.padding(top = 2.dp, end = 8.dp)
                        )
                        // Item text uses a 20sp line height, tighter than the 22sp used for
                        // bullets elsewhere in this file.
                        Text(
                            text = item,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                lineHeight = 20.sp
                            ),
                            color = loginDarkGreenText
                        )
                    }
                }
            }
        }
    }
}
