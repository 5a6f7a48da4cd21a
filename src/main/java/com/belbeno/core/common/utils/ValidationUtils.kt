/*
 * Checks user input and returns either a Boolean or an error message. The isValid functions return
 * true or false. The validate functions trim or clean the input, run their checks in a fixed order
 * and return the message for the first check that fails, or null when all pass. formatPhoneNumber
 * only rewrites a number into +91 form and does not check it.
 */
package com.belbeno.core.common.utils

import com.belbeno.core.common.Constants

object ValidationUtils {
    
    fun isValidPhoneNumber(phone: String): Boolean {
        // Only spaces and hyphens are removed: "+91 98765-43210" becomes "+919876543210", 13
        // characters, so it passes.
        val cleaned = phone.replace(Regex("[\\s-]"), "")
        return when {
            cleaned.startsWith("+91") -> cleaned.length == 13 && cleaned.substring(3).all { it.isDigit() }
            // The 91 branch applies only at length 12, so a 10-digit number that starts with 91,
            // such as "9123456789", falls to the plain 10-digit case.
            cleaned.startsWith("91") && cleaned.length == 12 -> cleaned.substring(2).all { it.isDigit() }
            else -> cleaned.length == 10 && cleaned.all { it.isDigit() }
        }
    }
    
    fun formatPhoneNumber(phone: String): String {
        val cleaned = phone.replace(Regex("[\\s-]"), "")
        return when {
            // Input that already starts with +91 is returned unchanged, even if its length is
            // wrong.
            cleaned.startsWith("+91") -> cleaned
            cleaned.startsWith("91") && cleaned.length == 12 -> "+$cleaned"
            else -> "+91$cleaned"
        }
    }
    
    fun isValidName(name: String): Boolean {
        val trimmed = name.trim()
        // ASCII letters and whitespace only; accented letters, digits and hyphens fail.
        return trimmed.length in Constants.MIN_NAME_LENGTH..Constants.MAX_NAME_LENGTH &&
               trimmed.matches(Regex("^[a-zA-Z\\s]+$"))
    }
    
    fun isValidOtp(otp: String): Boolean {
        return otp.length == Constants.OTP_LENGTH && otp.all { it.isDigit() }
    }
    
    fun validateOtp(otp: String): String? {
        return when {
            otp.isEmpty() -> "OTP is required"
            // Order matters: "12a45" fails on length, while "12a456" reaches the digit check.
            otp.length != Constants.OTP_LENGTH -> "OTP must be ${Constants.OTP_LENGTH} digits"
            !otp.all { it.isDigit() } -> "OTP must contain only digits"
            else -> null
        }
    }
    
    fun validateName(name: String): String? {
        val trimmed = name.trim()
        return when {
            trimmed.isEmpty() -> "Name is required"
            trimmed.length < Constants.MIN_NAME_LENGTH -> "Name must be at least ${Constants.MIN_NAME_LENGTH} characters"
            // The lengths 2 and 50 are both accepted; only 51 or more gets this message.
            trimmed.length > Constants.MAX_NAME_LENGTH -> "Name must be less than ${Constants.MAX_NAME_LENGTH} characters"
            !trimmed.matches(Regex("^[a-zA-Z\\s]+$")) -> "Name can only contain letters and spaces"
            else -> null
        }
    }
    
    fun validatePhone(phone: String): String? {
        val cleaned = phone.replace(Regex("[\\s-]"), "")
        return when {
            cleaned.isEmpty() -> "Phone number is required"
            // Passes the already cleaned text, which isValidPhoneNumber cleans again with the same
            // rule.
            !isValidPhoneNumber(cleaned) -> "Invalid phone number format"
            else -> null
        }
    }
    
    // ==================== BANK KYC VALIDATION ====================
    
    fun validateAccountNumber(accountNumber: String): String? {
        // All whitespace is removed, but hyphens are kept, so a hyphenated number fails the digit
        // check.
        val trimmed = accountNumber.replace(Regex("\\s"), "")
        return when {
            trimmed.isEmpty() -> "Account number is required"
            !trimmed.all { it.isDigit() } -> "Account number must contain only digits"
            // Digits are checked before length, so lengths 9 to 18 are accepted, both ends
            // included.
            trimmed.length < 9 -> "Account number must be at least 9 digits"
            trimmed.length > 18 -> "Account number must be less than 18 digits"
            else -> null
        }
    }
    
    fun isValidIfscCode(ifsc: String): Boolean {
        // Standard IFSC: 4 letters + 0 + 6 alphanumeric
        return ifsc.matches(Regex("^[A-Z]{4}0[A-Z0-9]{6}$"))
    }
    
    fun validateIfscCode(ifsc: String): String? {
        // The input is uppercased first, so lowercase codes pass here, while a direct call to
        // isValidIfscCode needs uppercase.
        val trimmed = ifsc.trim().uppercase()
        return when {
            trimmed.isEmpty() -> "IFSC code is required"
            trimmed.length != 11 -> "IFSC code must be 11 characters"
            !isValidIfscCode(trimmed) -> "Invalid IFSC format (e.g., SBIN0001234)"
            else -> null
        }
    }
    
    fun validateAccountHolderName(name: String): String? {
        val trimmed = name.trim()
        return when {
            // A blank name counts as valid; otherwise 3 to 100 characters, both ends included.
            trimmed.isEmpty() -> null // Optional field
            trimmed.length < 3 -> "Name must be at least 3 characters"
            trimmed.length > 100 -> "Name must be less than 100 characters"
            else -> null
        }
    }
    
    fun validateBranchName(branch: String): String? {
        val trimmed = branch.trim()
        return when {
            trimmed.isEmpty() -> null // Optional field
            trimmed.length > 100 -> "Branch name must be less than 100 characters"
            else -> null
        }
    }
    
    fun validateUpiId(upiId: String): String? {
        val trimmed = upiId.trim()
        return when {
            trimmed.isEmpty() -> "UPI ID is required"
            // The @ check comes first, so input without @ gets the message with an example.
            !trimmed.contains("@") -> "Invalid UPI format (e.g., 9876543210@paytm)"
            !isValidUpiId(trimmed) -> "Invalid UPI ID format"
            else -> null
        }
    }
    
    fun isValidUpiId(upiId: String): Boolean {
        // UPI format: username@provider
        return upiId.matches(Regex("^[a-zA-Z0-9.\\-_]+@[a-zA-Z]+$"))
    }
    
    fun validateDateOfBirth(dob: String): String? {
        val trimmed = dob.trim()
        return when {
            trimmed.isEmpty() -> "Date of birth is required"
            // Only the shape is checked, so "99/99/0000" passes.
            !trimmed.matches(Regex("\\d{2}/\\d{2}/\\d{4}")) -> "Invalid date format (use DD/MM/YYYY)"
            else -> null
        }
    }
    
    fun validateEmail(email: String): String? {
        val trimmed = email.trim()
        return when {
            trimmed.isEmpty() -> "Email is required"
            !isValidEmail(trimmed) -> "Invalid email format"
            else -> null
        }
    }
    
    fun isValidEmail(email: String): Boolean {
        return email.matches(Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))
    }
    
    fun validateLocation(location: String, fieldName: String): String? {
        val trimmed = location.trim()
        return when {
            trimmed.isEmpty() -> "$fieldName is required"
            // A single non-blank character fails; any length of 2 or more passes.
            trimmed.length < 2 -> "$fieldName must be at least 2 characters"
            else -> null
        }
    }
    
    fun validateBio(bio: String): String? {
        val trimmed = bio.trim()
        return when {
            trimmed.isEmpty() -> "Bio is required"
            // Trimmed length 50 to 500 passes, both ends included.
            trimmed.length < 50 -> "Bio must be at least 50 characters"
            trimmed.length > 500 -> "Bio must be less than 500 characters"
            else -> null
        }
    }
}
