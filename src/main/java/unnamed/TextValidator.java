package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Убедиться, что строка текста имеет правильный формат:
 * логин, отсутствие спецсимволов или слово из букв, цифр и подчёркиваний.
 */
public final class TextValidator extends Lambda implements Function1 {
    public final int kind;

    public TextValidator(final int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object value) {
        // Each case compiles its pattern again on every call.
        switch (this.kind) {
            case 0:
                String name = (String) value;
                q.t.c.h.e(value, "it");
                q.t.c.h.e(name, "name");
                // Needs at least eight ASCII letters or digits with no upper limit. "user1234"
                // passes; "user123" and "user_123" fail.
                q.t.c.h.e("^[0-9a-zA-Z]{8,}$", "pattern");
                final Pattern compiledName = Pattern.compile("^[0-9a-zA-Z]{8,}$");
                q.t.c.h.d(compiledName, "Pattern.compile(pattern)");
                final Pattern nativePattern = compiledName;
                q.t.c.h.e(nativePattern, "nativePattern");
                q.t.c.h.e(name, "input");
                return nativePattern.matcher(name).matches();
            case 1:
                String text = (String) value;
                q.t.c.h.e(value, "it");
                q.t.c.h.e(text, "text");
                // Returns true when none of the listed characters appears anywhere, so an empty
                // string passes. Space and "+" are not listed, so "a b+c" passes.
                q.t.c.h.e("[~`!@#$%^&*(),.\\-_={}|:;\"'<>\\[\\]\\\\'?\\/]", "pattern");
                final Pattern compiledSpecial = Pattern.compile("[~`!@#$%^&*(),.\\-_={}|:;\"'<>\\[\\]\\\\'?\\/]");
                q.t.c.h.d(compiledSpecial, "Pattern.compile(pattern)");
                final Pattern nativePattern1 = compiledSpecial;
                q.t.c.h.e(nativePattern1, "nativePattern");
                q.t.c.h.e(text, "input");
                return !nativePattern1.matcher(text).find();
            case 2:
                String text2 = (String) value;
                q.t.c.h.e((Object) text2, "it");
                q.t.c.h.e((Object) text2, "text");
                // The whole string must be ASCII letters, digits or underscores, and an empty
                // string fails.
                q.t.c.h.e("[0-9a-zA-Z_]+", "pattern");
                final Pattern compiledWord = Pattern.compile("[0-9a-zA-Z_]+");
                q.t.c.h.d(compiledWord, "Pattern.compile(pattern)");
                final Pattern nativePattern2 = compiledWord;
                q.t.c.h.e(nativePattern2, "nativePattern");
                q.t.c.h.e(text2, "input");
                return nativePattern2.matcher(text2).matches();
            default:
                throw null;
        }
    }

    public static final TextValidator USERNAME = new TextValidator(0);
    public static final TextValidator NO_SPECIAL_CHARS = new TextValidator(1);
    public static final TextValidator WORD = new TextValidator(2);
}
