/*
 * Checks that a whole string of at least one character uses only allowed characters. Kinds 0 and 1
 * share a broad set with common punctuation, and kinds 2 and 3 share a narrower set of letters,
 * digits, hyphen, comma, period and whitespace.
 */
package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Убедиться, что строка состоит только из допустимых символов.
 */
public final class PatternValidator extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final int kind;

    public PatternValidator(final int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Boolean invoke(final String value) {
        switch (this.kind) {
            case 0:
                // Pattern.matches anchors both ends, so "Hi (there)" passes, but "a@b" and an
                // empty string fail.
                return Pattern.matches("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+", (String) value);
            case 1:
                return Pattern.matches("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+", (String) value);
            case 2:
                // "12 Main St., Apt-3" passes; "#3" fails because # is not listed.
                return Pattern.matches("[0-9a-zA-Z\\-,.\\s]+", (String) value);
            case 3:
                return Pattern.matches("[0-9a-zA-Z\\-,.\\s]+", (String) value);
            default:
                throw null;
        }
    }

    public static final PatternValidator LATIN_TEXT = new PatternValidator(0);
    public static final PatternValidator ADDRESS_TEXT = new PatternValidator(1);
    public static final PatternValidator NOTE_TEXT = new PatternValidator(2);
    public static final PatternValidator DESCRIPTION_TEXT = new PatternValidator(3);
}
