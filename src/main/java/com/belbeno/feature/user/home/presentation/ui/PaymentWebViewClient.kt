/*
 * Watches a payment page in a WebView and calls onPaymentComplete when navigation reaches a return
 * URL. The same check runs when a page starts, when it finishes, and when a link is about to load,
 * so a return is caught however the page gets there. Links with UPI or payment-app schemes are
 * sent to installed apps through ctx instead of the WebView. If no app takes them, the failure is
 * logged and the URL falls through to the remaining checks.
 */
package com.belbeno.feature.user.home.presentation.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class PaymentWebViewClient(
    private val onPaymentComplete: () -> Unit,
    private val ctx: Context,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d("WebView", "Page starting: $url")
        if (isPaymentReturnUrl(url)) {
            Log.d("WebView", "Return URL detected! Closing WebView...")
            // Loading stops before the callback, so the return page does not keep rendering.
            view?.stopLoading()
            onPaymentComplete()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d("WebView", "Page loaded: $url")
        if (isPaymentReturnUrl(url)) {
            Log.d("WebView", "Return URL on finish! Closing WebView...")
            onPaymentComplete()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL returns false, and the WebView loads the page as usual.
        val url = request?.url?.toString() ?: return false
        Log.d("WebView", "URL loading: $url")

        // UPI and payment-app links are handed to the installed apps instead of the WebView
        if (url.startsWith("upi://")) {
            try {
                ctx.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
                return true
            } catch (e: Exception) {
                Log.e("WebView", "No UPI app found", e)
            }
        }
        if (url.startsWith("intent://") || url.startsWith("phonepe://") ||
            url.startsWith("gpay://") || url.startsWith("paytmmp://")) {
            try {
                val intent = android.content.Intent.parseUri(url, android.content.Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                ctx.startActivity(intent)
                return true
            } catch (e: Exception) {
                Log.e("WebView", "Cannot handle intent: $url", e)
            }
        }

        if (isPaymentReturnUrl(url)) {
            Log.d("WebView", "Return URL in link! Closing WebView...")
            onPaymentComplete()
            return true
        }
        return false
    }

    private fun isPaymentReturnUrl(url: String?): Boolean {
        if (url == null) return false
        return url.contains("sampleapp.example/payment/return") ||
                url.contains("payment/success") ||
                url.contains("payment/failure") ||
                (url.contains("order_id=") && url.contains("sampleapp"))
    }
}
