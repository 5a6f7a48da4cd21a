package com.belbeno.core.ui.theme

import androidx.compose.foundation.layout.PaddingValues

/**
 * 애플리케이션의 패딩 값을 정의하는 객체입니다.
 * 다양한 UI 컴포넌트의 내부 여백을 표준화하기 위해 사용됩니다.
 * 미리 정의된 PaddingValues를 제공하여 일관된 레이아웃을 유지합니다.
 */
object Paddings {

    // Screen Padding
    val screenHorizontal = PaddingValues(horizontal = Spacing.medium)
    val screenVertical = PaddingValues(vertical = Spacing.medium)
    /**
     * These values reference Spacing, so changing Spacing.medium moves screen, card and listItem
     * padding together.
     */
    val screen = PaddingValues(all = Spacing.medium)
    val screenLarge = PaddingValues(all = Spacing.large)
    
    // Card Padding
    val card = PaddingValues(all = Spacing.medium)
    val cardSmall = PaddingValues(all = Spacing.small)
    val cardLarge = PaddingValues(all = Spacing.large)
    
    // Button Padding
    val button = PaddingValues(horizontal = Spacing.large, vertical = Spacing.small)
    /**
     * This is 16.dp horizontal by 4.dp vertical, against button's 24.dp by 8.dp.
     */
    val buttonSmall = PaddingValues(horizontal = Spacing.medium, vertical = Spacing.micro)
    
    // List and Items Padding
    val listItem = PaddingValues(horizontal = Spacing.medium, vertical = Spacing.small)
}
