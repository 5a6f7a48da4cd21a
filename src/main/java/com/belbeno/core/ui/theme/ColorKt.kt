@file:JvmName("ColorKt")

package com.belbeno.core.ui.theme

import androidx.compose.ui.graphics.Color

// Primary Colors - Green palette
val PrimaryGreen = Color(0xFF36D35C)
/**
 * Colors are 0xAARRGGBB; the leading FF alpha makes every value in this file fully opaque.
 */
val PrimaryGreenLight = Color(0xFF6CE088)
val PrimaryGreenLighter = Color(0xFF8CFF88)
val PrimaryGreenDark = Color(0xFF00771D)
val PrimaryGreenDarkest = Color(0xFF2F5E4D)

// Secondary Colors
val SecondaryOrange = Color(0xFFFF7B34)
val SecondaryOrangeLight = Color(0xFFFF9700)
/**
 * This is the same value as Error, but the two are separate constants, so changing one leaves the
 * other as it is.
 */
val SecondaryRed = Color(0xFFFF0000)           // 일반 빨간색

// Accent Colors
val AccentBlue = Color(0xFF4C6EF5)
val AccentBlueLight = Color(0xFF9EDBFB)
val AccentTeal = Color(0xFF36819A)
val AccentTealLight = Color(0xFF4AACD1)

// 보라색 계열
val PurpleDark = Color(0xFF433959)             // 어두운 보라
val PurpleMedium = Color(0xFF514769)           // 중간 보라
val PurpleLight = Color(0xFF844A67)            // 밝은 보라
val PurpleLighter = Color(0xFFAF6781)          // 더 밝은 보라
val PurpleAccent = Color(0xFFC55CAE)           // 액센트 보라

// 녹색 계열
val GreenSurface = Color(0xFF4F8E73)           // 표면 녹색
val GreenSurfaceLight = Color(0xFF88C9A1)      // 밝은 표면 녹색
val GreenSurfaceLighter = Color(0xFFB1EDC8)    // 더 밝은 표면 녹색
val GreenBackground = Color(0xFFE3EDE6)        // 배경 녹색
val GreenBackgroundLight = Color(0xFFE2FFED)   // 밝은 배경 녹색
val GreenBackgroundLighter = Color(0xFFCAFFD7) // 더 밝은 배경 녹색

// 빨강/핑크 계열
val RedPrimary = Color(0xFFC4534E)             // 주 빨강
val RedLight = Color(0xFF824F51)               // 밝은 빨강
val PinkLight = Color(0xFFD99CA2)              // 밝은 핑크
val PinkLighter = Color(0xFFFFAAAA)            // 더 밝은 핑크

// Neutral Colors
val Black = Color(0xFF000000)
val GrayDarkest = Color(0xFF1C1C1C)
val GrayDarker = Color(0xFF1E1E1E)
val GrayDark = Color(0xFF555555)
val GrayMediumDark = Color(0xFF666666)
val Gray = Color(0xFF777777)
val GrayMedium = Color(0xFF8C8C8C)
val GrayLight = Color(0xFF939393)
val GrayLighter = Color(0xFF999999)
val GrayVeryLight = Color(0xFFB0B4B1)

// Background Colors
val GraySurface = Color(0xFFC7C7C7)
val GrayBackground = Color(0xFFD9D9D9)
val GrayBackgroundLight = Color(0xFFEFEFEF)
val White = Color(0xFFFFFFFF)
val BackgroundCream = Color(0xFFFAF8F6)
val BackgroundGreenTint = Color(0xFFF6FAF7)    // 연한 민트 그린 배경
val BackgroundYellowTint = Color(0xFFF8FFE1)   // 연한 크림 옐로우 배경
val BackgroundBlueTint = Color(0xFFF5F7FF)     // 연한 블루 배경

// Status Colors
val Success = Color(0xFF00FF3E)                // Green
/**
 * Warning matches SecondaryOrangeLight and Info matches AccentTealLight only by literal value, so
 * editing the palette entry does not update the status color.
 */
val Warning = Color(0xFFFF9700)                // Orange
val Error = Color(0xFFFF0000)                  // 일반적인 빨간색
val Info = Color(0xFF4AACD1)

// 로그인 전용 색상들
val LoginBackground = Color(0xFFB1EDC8)
val AuthScreenBackground = Color(0xFF539412)
/**
 * The login colors repeat palette values by literal: LoginTextFieldBg is GreenBackgroundLight and
 * LoginStroke is GreenBackground. A palette change must be copied here by hand.
 */
val LoginTextFieldBg = Color(0xFFE2FFED)       // TextField background
val LoginStroke = Color(0xFFE3EDE6)            // Input stroke color
val LoginButtonDark = Color(0xFF2C5F4E)        // Dark green button
/**
 * This is the same 0xFF999999 as GrayLighter and BottomNavUnselected.
 */
val LoginGrayText = Color(0xFF999999)          // Gray text color
val LoginDarkGreenText = Color(0xFF1E3A31)     // Dark green text

// Bottom Navigation Colors
val BottomNavSelected = Color(0xFF3D6A5C)      // Bottom nav selected color
val BottomNavUnselected = Color(0xFF999999)    // Bottom nav unselected icon color
val BottomNavBackground = Color(0xFFFFFFFF)    // Clean white background

// The screens import these colours under camelCase names. Each gets its own JVM getter name,
// since getWhite() etc. already belong to the PascalCase colours.
@get:JvmName("get_white") val white = White
@get:JvmName("get_black") val black = Black
@get:JvmName("get_gray") val gray = Gray
@get:JvmName("get_grayDark") val grayDark = GrayDark
@get:JvmName("get_grayMedium") val grayMedium = GrayMedium
@get:JvmName("get_grayBackground") val grayBackground = GrayBackground
@get:JvmName("get_backgroundCream") val backgroundCream = BackgroundCream
@get:JvmName("get_greenSurface") val greenSurface = GreenSurface
@get:JvmName("get_greenSurfaceLight") val greenSurfaceLight = GreenSurfaceLight
@get:JvmName("get_greenBackgroundLight") val greenBackgroundLight = GreenBackgroundLight
@get:JvmName("get_primaryGreenDarkest") val primaryGreenDarkest = PrimaryGreenDarkest
@get:JvmName("get_secondaryOrangeLight") val secondaryOrangeLight = SecondaryOrangeLight
@get:JvmName("get_success") val success = Success
@get:JvmName("get_error") val error = Error
@get:JvmName("get_authScreenBackground") val authScreenBackground = AuthScreenBackground
@get:JvmName("get_loginTextFieldBg") val loginTextFieldBg = LoginTextFieldBg
@get:JvmName("get_loginStroke") val loginStroke = LoginStroke
@get:JvmName("get_loginButtonDark") val loginButtonDark = LoginButtonDark
@get:JvmName("get_loginGrayText") val loginGrayText = LoginGrayText
@get:JvmName("get_loginDarkGreenText") val loginDarkGreenText = LoginDarkGreenText
@get:JvmName("get_bottomNavSelected") val bottomNavSelected = BottomNavSelected

// Named by the screens, taken from the palette above.
val textPrimary = GrayDarkest
val olivePrimary = GreenSurface
val loginInputText = LoginDarkGreenText
val loginButtonOrange = SecondaryOrange
val forestMid = BottomNavSelected
val button = LoginButtonDark
val MutedGray = GrayMedium
val StudentTextDark = GrayDarkest
