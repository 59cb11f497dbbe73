/*
 * Checks AppValidators' phone-number and password rules under Robolectric. The country code stored
 * through SharePrefsUtil decides whether isTaiwanCustomer holds and which phone rule
 * isValidPhoneNumber applies. Each phone test stores its country first and then probes numbers on
 * both sides of the rule. The password test stores no country and checks only length and digits.
 */
package com.fenritro.emqapp.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.fenritro.emqapp2.data.api.in.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppValidators;
import app.util.SharePrefsUtil;

/** The number and password rules the change-phone and security screens check before calling the server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndPasswordRulesTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void hongKongNumbersAreEightDigitsFromFourToNine() {
        // Each phone test stores its own country, so its result does not depend on which test ran
        // before it.
        SharePrefsUtil.getInstance(context).setPayinCountryCode(Country.CODE_HKG);
        assertFalse(AppValidators.isTaiwanCustomer(context));
        assertTrue(AppValidators.isValidPhoneNumber(context, "91234567", false));
        // Spaces around an otherwise valid number do not make it invalid.
        assertTrue(AppValidators.isValidPhoneNumber(context, " 51234567 ", false));
        // This has eight digits but starts with 3, and the first digit must be 4 to 9.
        assertFalse(AppValidators.isValidPhoneNumber(context, "31234567", false));
        assertFalse(AppValidators.isValidPhoneNumber(context, "9123456", false));
        // The Taiwan form with a leading zero is rejected under the Hong Kong rule.
        assertFalse(AppValidators.isValidPhoneNumber(context, "0912345678", false));
    }

    @Test
    public void taiwanNumbersAreNineWithEightDigitsAndAnOptionalZero() {
        SharePrefsUtil.getInstance(context).setPayinCountryCode(Country.CODE_TWN);
        assertTrue(AppValidators.isTaiwanCustomer(context));
        assertTrue(AppValidators.isValidPhoneNumber(context, "0912345678", false));
        assertTrue(AppValidators.isValidPhoneNumber(context, "912345678", false));
        // The digit after the optional zero must be 9, so 08… fails even at the right length.
        assertFalse(AppValidators.isValidPhoneNumber(context, "0812345678", false));
        // The eight-digit Hong Kong form is one digit short for Taiwan.
        assertFalse(AppValidators.isValidPhoneNumber(context, "91234567", false));
    }

    @Test
    public void defaultPasswordRuleIsSixDigits() {
        // The password must be exactly six digits, so five digits, a letter or seven digits each
        // fail.
        assertTrue(AppValidators.isValidPassword("123456"));
        assertFalse(AppValidators.isValidPassword("12345"));
        assertFalse(AppValidators.isValidPassword("12345a"));
        assertFalse(AppValidators.isValidPassword("1234567"));
    }
}
