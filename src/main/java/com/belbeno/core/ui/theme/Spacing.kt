package com.belbeno.core.ui.theme

import androidx.compose.ui.unit.dp

/**
 * 애플리케이션의 간격 값을 정의하는 객체입니다.
 * 4dp 단위를 기반으로 한 일관된 간격 시스템을 제공합니다.
 * UI 요소 간의 여백과 패딩을 표준화하기 위해 사용됩니다.
 */
object Spacing {
    /**
     * Every value is a multiple of 4.dp, stepping by 4.dp up to small and by 8.dp after that.
     */
    val none = 0.dp
    val micro = 4.dp
    val small = 8.dp
    val medium = 16.dp
    val large = 24.dp
    val extraLarge = 32.dp
    val xxLarge = 40.dp
    val xxxLarge = 48.dp
    val huge = 56.dp
    val massive = 64.dp
}
