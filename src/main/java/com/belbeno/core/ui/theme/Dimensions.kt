package com.belbeno.core.ui.theme

import androidx.compose.ui.unit.dp

/**
 * 애플리케이션의 크기 값을 정의하는 객체입니다.
 * 아이콘, 버튼, 모서리 둥글기, 그림자 등의 크기를 포함합니다.
 * UI 요소의 크기를 일관되게 유지하기 위해 사용됩니다.
 */
object Dimensions {
    // Icon Sizes
    val iconSmall = 16.dp
    val iconMedium = 24.dp
    val iconLarge = 32.dp
    val iconExtraLarge = 48.dp
    
    // Button Sizes
    val buttonSmall = 36.dp
    /**
     * buttonMedium equals minTouchTarget at 48.dp, while buttonSmall at 36.dp falls 12.dp short of
     * it.
     */
    val buttonMedium = 48.dp
    val buttonLarge = 56.dp
    
    // Corner Radius
    val cornerRadiusSmall = 8.dp
    val cornerRadiusMedium = 12.dp
    val cornerRadiusLarge = 16.dp
    val cornerRadiusXLarge = 20.dp
    val cornerRadiusRound = 24.dp
    
    // Elevation
    val elevationNone = 0.dp
    val elevationSmall = 2.dp
    val elevationMedium = 4.dp
    val elevationLarge = 8.dp
    val elevationXLarge = 16.dp
    
    // Divider Thickness
    val dividerThickness = 1.dp
    
    // Avatar Sizes
    val avatarSmall = 32.dp
    val avatarMedium = 48.dp
    val avatarLarge = 64.dp
    val avatarExtraLarge = 96.dp
    
    // Bar 높이
    val bottomNavHeight = 80.dp
    /**
     * This is the same 56.dp as buttonLarge and Spacing.huge.
     */
    val topAppBarHeight = 56.dp
    
    // Touch Target Size (접근성을 위한 최소 터치 영역)
    val minTouchTarget = 48.dp
}
