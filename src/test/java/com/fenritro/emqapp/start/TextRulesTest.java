/*
 * Unit checks of the unnamed validators that the sign-in and registration forms use, each feeding
 * one accepted string and one or more rejected strings to a validator's invoke.
 */
package com.fenritro.emqapp.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.PatternValidator;
import unnamed.TextFormatValidator;
import unnamed.TextValidator;

/** The text rules the sign-in and registration forms rest on (unnamed/ validators). */
public class TextRulesTest {

    @Test
    public void usernameNeedsEightLettersOrDigits() {
        assertTrue(TextValidator.USERNAME.invoke("user1234"));
        // Eight characters pass and seven fail; an underscore fails even at length eight.
        assertFalse(TextValidator.USERNAME.invoke("user123"));
        assertFalse(TextValidator.USERNAME.invoke("user_123"));
    }

    @Test
    public void noSpecialCharsRejectsPunctuationAnywhere() {
        // Spaces and plus pass, and so does the empty string; a period fails.
        assertTrue(TextValidator.NO_SPECIAL_CHARS.invoke("a b+c"));
        assertTrue(TextValidator.NO_SPECIAL_CHARS.invoke(""));
        assertFalse(TextValidator.NO_SPECIAL_CHARS.invoke("John.Smith"));
    }

    @Test
    public void wordIsLettersDigitsAndUnderscoreOnly() {
        assertTrue(TextValidator.WORD.invoke("abc_12"));
        // Unlike NO_SPECIAL_CHARS, WORD rejects the empty string.
        assertFalse(TextValidator.WORD.invoke(""));
        assertFalse(TextValidator.WORD.invoke("a-b"));
    }

    @Test
    public void textFormatAllowsListedPunctuationAndAddressIsNarrower() {
        assertTrue(TextFormatValidator.TEXT.invoke("Flat 5, Block A"));
        assertFalse(TextFormatValidator.TEXT.invoke("a@b"));
        assertTrue(TextFormatValidator.ADDRESS.invoke("12 Main St."));
        // ADDRESS takes a period but not '#', and it rejects the empty string.
        assertFalse(TextFormatValidator.ADDRESS.invoke("#12"));
        assertFalse(TextFormatValidator.ADDRESS.invoke(""));
        // Parentheses split PLACE, which rejects them, from DESCRIPTION, which accepts them.
        assertFalse(TextFormatValidator.PLACE.invoke("Taipei (101)"));
        assertTrue(TextFormatValidator.DESCRIPTION.invoke("Taipei (101)"));
    }

    @Test
    public void patternValidatorMatchesTheWholeString() {
        assertTrue(PatternValidator.LATIN_TEXT.invoke("Room 3 (back)"));
        assertFalse(PatternValidator.LATIN_TEXT.invoke("Room #3"));
        assertTrue(PatternValidator.NOTE_TEXT.invoke("No. 7, Lane 2"));
        // NOTE_TEXT takes periods and commas but not a semicolon.
        assertFalse(PatternValidator.NOTE_TEXT.invoke("No. 7; Lane 2"));
    }
}
