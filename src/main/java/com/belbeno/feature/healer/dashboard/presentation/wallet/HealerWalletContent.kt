/*
 * Renders a wallet's transaction history in Compose from a state holder, under a fixed heading.
 * Each render merges the state's earnings and withdrawal requests into one list of TransactionItem
 * wrappers and sorts it by each entry's own time field. An empty merged list shows a centred
 * placeholder with an icon and two hint lines. Otherwise a lazy list draws the entries through the
 * companion helper, which picks an earning or withdrawal row by variant.
 */
package com.belbeno.feature.healer.dashboard.presentation.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belbeno.core.ui.icons.EchoIcons
import com.belbeno.core.ui.theme.loginDarkGreenText
import com.belbeno.core.ui.theme.loginGrayText

/**
 * bottomPadding is a plain number that only becomes a dp value in the list's content padding.
 */
internal class HealerWalletContent(private val bottomPadding: Float, private val uiState: State<HealerWalletUiState>) {
  @Composable
  fun invoke() {
    return Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier = Modifier.fillMaxSize()
    ) {
      Text(
        "Transaction History",
        color = loginDarkGreenText,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        modifier = Modifier.padding(20.dp)
      )
      // Earnings and withdrawals merged into one list, newest first
      val transactionItems = buildList {
        // Reading uiState.value inside this composable makes Compose track the state, so the merge
        // and sort re-run whenever the state object changes.
        addAll(uiState.value.transactions.map { transaction -> TransactionItem.Earning(transaction) })
        // sortedByDescending is a stable sort, so an earning and a withdrawal with equal times
        // keep this insertion order, with the earning shown first.
        addAll(uiState.value.withdrawalHistory.map { request -> TransactionItem.Withdrawal(request) })
      }.sortedByDescending { item ->
        when (item) {
          is TransactionItem.Earning -> item.data.timestamp
          is TransactionItem.Withdrawal -> item.data.requestedAt
        }
      }

      // The placeholder shows only when both source lists are empty; one entry in either list
      // switches to the lazy list.
      if (transactionItems.isEmpty()) {
        Box(
          contentAlignment = Alignment.Center,
          modifier = Modifier.fillMaxSize()
        ) {
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            Icon(
              imageVector = EchoIcons.Money,
              contentDescription = null,
              modifier = Modifier.size(48.dp),
              tint = loginGrayText.copy(alpha = 0.5F)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
              "No transactions yet",
              color = loginGrayText,
              style = MaterialTheme.typography.bodyLarge
            )
            Text(
              "Complete calls to start earning!",
              color = loginGrayText.copy(alpha = 0.7F),
              style = MaterialTheme.typography.bodySmall
            )
          }
        }
      } else {
        // The bottom content padding adds a fixed 24 to the bottomPadding passed in, so 56 gives
        // 80.dp of space under the last row.
        LazyColumn(
          modifier = Modifier.fillMaxSize(),
          contentPadding = PaddingValues(bottom = (24 + bottomPadding).dp)
        ) {
          // Passes the LazyColumn receiver explicitly because the helper takes the scope as a
          // parameter rather than as a receiver.
          addTransactionItems(transactionItems, this)
        }
      }
    }
  }

  companion object {
    private fun addTransactionItems(transactionItems: List<TransactionItem>, scope: LazyListScope) {
      // Each entry is matched on its variant and its wrapped data is handed straight to the
      // matching row composable.
      scope.items(transactionItems) { transactionItem ->
        when (transactionItem) {
          is TransactionItem.Earning -> EarningsTransactionItem(transactionItem.data)
          is TransactionItem.Withdrawal -> WithdrawalTransactionItem(transactionItem.data)
        }
      }
    }
  }
}
