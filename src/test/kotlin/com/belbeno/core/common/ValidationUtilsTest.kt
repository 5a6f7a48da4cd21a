/*
 * Plain JUnit checks of ValidationUtils with no Android runtime. Each test feeds sample strings
 * and compares the returned boolean, normalized number or error message. A null error means the
 * input passed.
 */
package com.belbeno.core.common

import com.belbeno.core.common.utils.ValidationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The phone, name and code rules that sign-in and profile setup rest on. */
class ValidationUtilsTest {

    @Test
    fun phoneNumbersAreAcceptedInTheThreeIndianFormsAndFormattedWithCountryCode() {
        // The three accepted shapes are a bare 10-digit number, a 12-digit number starting with
        // 91, and +91 with a space and a hyphen. All three normalize to the same +919876543210.
        for (form in listOf("9876543210", "919876543210", "+91 98765-43210")) {
            assertTrue(form, ValidationUtils.isValidPhoneNumber(form))
            assertEquals("+919876543210", ValidationUtils.formatPhoneNumber(form))
        }
        assertTrue(ValidationUtils.isValidPhoneNumber("9123456789"))
        assertEquals("+919123456789", ValidationUtils.formatPhoneNumber("9123456789"))
        // Empty input gets the "required" message. A 5-digit number and a 10-character string
        // holding a letter both get the format message, so length and digits are both enforced.
        assertEquals("Phone number is required", ValidationUtils.validatePhone(""))
        assertEquals("Invalid phone number format", ValidationUtils.validatePhone("98765"))
        assertEquals("Invalid phone number format", ValidationUtils.validatePhone("98765a3210"))
    }

    @Test
    fun namesNeedLettersOnlyWithinTheLengthLimits() {
        // Surrounding spaces do not fail a valid name, while a name of only spaces is reported as
        // missing rather than as bad characters.
        assertNull(ValidationUtils.validateName("  Meera Iyer "))
        assertEquals("Name is required", ValidationUtils.validateName("   "))
        assertEquals("Name can only contain letters and spaces", ValidationUtils.validateName("Meera2"))
        // A single letter fails, so there is a minimum length above 1.
        assertFalse(ValidationUtils.isValidName("M"))
    }

    @Test
    fun codesAreSixDigits() {
        // "12a456" has six characters, so it gets past the length rule and fails only on the digit
        // rule. "12345" is caught by length first.
        assertNull(ValidationUtils.validateOtp("123456"))
        assertEquals("OTP must be 6 digits", ValidationUtils.validateOtp("12345"))
        assertEquals("OTP must contain only digits", ValidationUtils.validateOtp("12a456"))
    }
}
