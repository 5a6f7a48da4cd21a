package com.belbeno.feature.calling.domain.model

/**
 * Status of a healer earning record
 */
enum class EarningStatus {
    /**
     * status is written by constant name in HealerEarning.toMap, so renaming a constant changes
     * stored values.
     */
    PENDING,
    CREDITED,
    WITHDRAWN,
    DISPUTED
}
