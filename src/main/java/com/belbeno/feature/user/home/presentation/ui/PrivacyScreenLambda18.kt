/*
 * Shows section "3", Information We Collect, through PrivacySectionWithSubsections, which takes a
 * list of heading-to-bullets pairs instead of one flat bullet list.
 */
package com.belbeno.feature.user.home.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object PrivacyScreenLambda18 {
    @Composable
    inline operator fun invoke(item: LazyItemScope) {
      // Each `to` builds a Pair of a subsection heading and its bullet strings, giving three pairs
      // of three bullets each; the 3.1 to 3.3 prefixes are typed into the headings, not generated.
      PrivacySectionWithSubsections(number = "3", title = "Information We Collect", subsections = listOf("3.1 Information You Provide" to listOf("Name, email address, phone number (if applicable)", "Profile information, preferences, and uploaded content", "Customer support queries and communication history"), "3.2 Automatically Collected Information" to listOf("Device details (operating system, model, identifiers)", "App usage analytics, logs, and user interaction data", "IP address, timestamps, crash logs, and performance data"), "3.3 Transaction & Wallet Information" to listOf("Transaction references, status updates, timestamps", "Wallet balance records (if applicable)", "Sensitive financial information is not stored")))
    }
}
