package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Убедиться, что строка текста имеет одобренный
 * {@code regex} формат.
 */
public final class TextFormatValidator extends Lambda implements Function1 {
    public final int kind;
    public static final TextFormatValidator TEXT = new TextFormatValidator(0);

    public TextFormatValidator(final int kind) {
        super(1);
        this.kind = kind;
    }

    /**
     * Убедиться, что строка текста совпадает с одобренным
     * {@code regex} шаблоном.
     */
    @Override
    public final Object invoke(Object value) {
        // Cases 0 and 3 share the broad pattern, and cases 1 and 2 share the narrow one. This
        // pairing differs from PatternValidator, where kind 1 uses the broad pattern. Here ADDRESS
        // (kind 1) gets the narrow one.
        switch (this.kind) {
            case 0:
                String text = (String) value;
                q.t.c.h.e(value, "it");
                q.t.c.h.e(text, "text");
                // Allows letters, digits, whitespace and the listed punctuation, but not "!", "@",
                // "#", "?", "/", ":" or "+". "Flat 5, Block A" passes; "a@b" fails.
                q.t.c.h.e("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+", "pattern");
                final Pattern compiledText = Pattern.compile("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+");
                q.t.c.h.d(compiledText, "Pattern.compile(pattern)");
                final Pattern nativePattern = compiledText;
                q.t.c.h.e(nativePattern, "nativePattern");
                q.t.c.h.e(text, "input");
                return nativePattern.matcher(text).matches();
            case 1:
                String addr = (String) value;
                q.t.c.h.e(value, "it");
                q.t.c.h.e(addr, "text");
                // Allows only letters, digits, hyphen, comma, period and whitespace. "12 Main St."
                // passes; "#12" fails, and so does an empty string.
                q.t.c.h.e("[0-9a-zA-Z\\-,.\\s]+", "pattern");
                final Pattern compiledAddr = Pattern.compile("[0-9a-zA-Z\\-,.\\s]+");
                q.t.c.h.d(compiledAddr, "Pattern.compile(pattern)");
                final Pattern nativePattern2 = compiledAddr;
                q.t.c.h.e(nativePattern2, "nativePattern");
                q.t.c.h.e(addr, "input");
                return nativePattern2.matcher(addr).matches();
            case 2:
                String place = (String) value;
                q.t.c.h.e(value, "it");
                q.t.c.h.e(place, "text");
                q.t.c.h.e("[0-9a-zA-Z\\-,.\\s]+", "pattern");
                final Pattern compiledPlace = Pattern.compile("[0-9a-zA-Z\\-,.\\s]+");
                q.t.c.h.d(compiledPlace, "Pattern.compile(pattern)");
                final Pattern nativePattern3 = compiledPlace;
                q.t.c.h.e(nativePattern3, "nativePattern");
                q.t.c.h.e(place, "input");
                return nativePattern3.matcher(place).matches();
            case 3:
                // value is reassigned to itself as a String, so a non-String input throws
                // ClassCastException here.
                value = (String) value;
                q.t.c.h.e(value, "it");
                q.t.c.h.e((Object) value, "text");
                q.t.c.h.e("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+", "pattern");
                final Pattern compiledDescription = Pattern.compile("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+");
                q.t.c.h.d(compiledDescription, "Pattern.compile(pattern)");
                final Pattern nativePattern4 = compiledDescription;
                q.t.c.h.e(nativePattern4, "nativePattern");
                q.t.c.h.e((Object) value, "input");
                return nativePattern4.matcher((CharSequence) value).matches();
            default:
                throw null;
        }
    }

    public static final TextFormatValidator ADDRESS = new TextFormatValidator(1);
    public static final TextFormatValidator PLACE = new TextFormatValidator(2);
    public static final TextFormatValidator DESCRIPTION = new TextFormatValidator(3);
}
