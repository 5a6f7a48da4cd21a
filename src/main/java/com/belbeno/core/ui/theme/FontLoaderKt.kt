@file:JvmName("FontLoaderKt")

package com.belbeno.core.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.belbeno.core.ui.R

/**
 * Inter 폰트 패밀리를 로드하는 함수입니다.
 * 폰트 파일이 없을 경우 기본 폰트 패밀리를 반환합니다.
 *
 * @return 로드된 Inter 폰트 패밀리 또는 기본 폰트 패밀리
 */
fun loadInterFontFamily(): FontFamily {
    // Any exception while building the family falls back to FontFamily.Default, so callers always
    // get a usable family.
    return try {
        FontFamily(
            Font(R.font.inter_regular, FontWeight.Normal),
            Font(R.font.inter_medium, FontWeight.Medium),
            Font(R.font.inter_semibold, FontWeight.SemiBold)
        )
    } catch (e: Exception) {
        // 폰트 파일이 없으면 기본 폰트 패밀리 사용
        FontFamily.Default
    }
}

/**
 * Montserrat Alternates 폰트 패밀리를 로드하는 함수입니다.
 * 폰트 파일이 없을 경우 기본 폰트 패밀리를 반환합니다.
 *
 * @return 로드된 Montserrat Alternates 폰트 패밀리 또는 기본 폰트 패밀리
 */
fun loadMontserratAlternatesFontFamily(): FontFamily {
    // Only SemiBold is registered, so Compose matches other requested weights against it.
    return try {
        FontFamily(
            Font(R.font.montserrat_alternates_semibold, FontWeight.SemiBold)
        )
    } catch (e: Exception) {
        // 폰트 파일이 없으면 기본 폰트 패밀리 사용
        FontFamily.Default
    }
}
