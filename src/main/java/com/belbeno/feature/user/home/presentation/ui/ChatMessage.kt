/*
 * Holds one chat message's text, whether the user sent it, and its timestamp.
 */
package com.belbeno.feature.user.home.presentation.ui

data class ChatMessage(
  val text: String,
  val isFromUser: Boolean,
  val timestamp: String = ""
)
