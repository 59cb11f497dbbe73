/*
 * Tests that an entire string matches one of two character sets chosen by kind. Kinds 0 and 3
 * allow Latin letters, digits, whitespace and a list of punctuation, while kinds 1 and 2 allow
 * only letters, digits, hyphen, comma, period and whitespace. Each call compiles its pattern
 * afresh and needs the full input to match, so an empty string never passes. The four shared
 * constants TEXT, ADDRESS, PLACE and DESCRIPTION fix the kind.
 */
package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Убедиться, что строка текста имеет одобренный
 * {@code regex} формат.
 */
public final class TextFormatValidator extends Lambda<Boolean> implements Function1<String, Boolean> {
    /**
     * Set once in the constructor; values outside 0 to 3 reach the default branch.
     */
    public final int kind;
    public static final TextFormatValidator TEXT = new TextFormatValidator(0);

    public TextFormatValidator(final int kind) {
        // Arity 1 for the single String argument of invoke.
        super(1);
        this.kind = kind;
    }

    /**
     * Убедиться, что строка текста совпадает с одобренным
     * {@code regex} шаблоном.
     */
    @Override
    public final Boolean invoke(String value) {
        switch (this.kind) {
            case 0:
                String text = (String) value;
                // A null argument fails this first check, so no branch ever matches against null.
                Intrinsics.checkNotNullParameter(value, "it");
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+", "pattern");
                // Kind 0 accepts "Hi (test) & co." but rejects "a@b" because @ is not in the set.
                final Pattern compiledText = Pattern.compile("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+");
                Intrinsics.checkNotNullExpressionValue(compiledText, "Pattern.compile(pattern)");
                final Pattern nativePattern = compiledText;
                Intrinsics.checkNotNullParameter(nativePattern, "nativePattern");
                Intrinsics.checkNotNullParameter(text, "input");
                return nativePattern.matcher(text).matches();
            case 1:
                String addr = (String) value;
                Intrinsics.checkNotNullParameter(value, "it");
                Intrinsics.checkNotNullParameter(addr, "text");
                Intrinsics.checkNotNullParameter("[0-9a-zA-Z\\-,.\\s]+", "pattern");
                // Kind 1 accepts "12 Main St., Apt-3" but rejects "12 Main St #3" and "Flat (2)",
                // since #, ( and ) are outside this set.
                final Pattern compiledAddr = Pattern.compile("[0-9a-zA-Z\\-,.\\s]+");
                Intrinsics.checkNotNullExpressionValue(compiledAddr, "Pattern.compile(pattern)");
                final Pattern nativePattern2 = compiledAddr;
                Intrinsics.checkNotNullParameter(nativePattern2, "nativePattern");
                Intrinsics.checkNotNullParameter(addr, "input");
                return nativePattern2.matcher(addr).matches();
            case 2:
                String place = (String) value;
                Intrinsics.checkNotNullParameter(value, "it");
                Intrinsics.checkNotNullParameter(place, "text");
                Intrinsics.checkNotNullParameter("[0-9a-zA-Z\\-,.\\s]+", "pattern");
                // Same character set as kind 1.
                final Pattern compiledPlace = Pattern.compile("[0-9a-zA-Z\\-,.\\s]+");
                Intrinsics.checkNotNullExpressionValue(compiledPlace, "Pattern.compile(pattern)");
                final Pattern nativePattern3 = compiledPlace;
                Intrinsics.checkNotNullParameter(nativePattern3, "nativePattern");
                Intrinsics.checkNotNullParameter(place, "input");
                return nativePattern3.matcher(place).matches();
            case 3:
                // The parameter itself is reassigned here, which is why the final matcher call
                // casts it to CharSequence.
                value = (String) value;
                Intrinsics.checkNotNullParameter(value, "it");
                Intrinsics.checkNotNullParameter((Object) value, "text");
                Intrinsics.checkNotNullParameter("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+", "pattern");
                // Same set as kind 0, so text with a semicolon or brackets such as "Note; see [1]"
                // still passes.
                final Pattern compiledDescription = Pattern.compile("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+");
                Intrinsics.checkNotNullExpressionValue(compiledDescription, "Pattern.compile(pattern)");
                final Pattern nativePattern4 = compiledDescription;
                Intrinsics.checkNotNullParameter(nativePattern4, "nativePattern");
                Intrinsics.checkNotNullParameter((Object) value, "input");
                return nativePattern4.matcher((CharSequence) value).matches();
            default:
                // Other kinds end in a NullPointerException.
                throw null;
        }
    }

    public static final TextFormatValidator ADDRESS = new TextFormatValidator(1);
    public static final TextFormatValidator PLACE = new TextFormatValidator(2);
    public static final TextFormatValidator DESCRIPTION = new TextFormatValidator(3);
}
