/*
 * Checks a string against one of three rules chosen by kind: a user name of eight or more Latin
 * letters or digits (0), text with no character from a special-character list (1), or a non-empty
 * word of letters, digits and underscores (2). Kinds 0 and 2 need the whole string to match, while
 * kind 1 searches anywhere and negates the result, so an empty string passes only kind 1.
 */
package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Убедиться, что строка текста имеет правильный формат:
 * логин, отсутствие спецсимволов или слово из букв, цифр и подчёркиваний.
 */
public final class TextValidator extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final int kind;

    public TextValidator(final int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Boolean invoke(final String value) {
        switch (this.kind) {
            case 0:
                String name = (String) value;
                Intrinsics.checkNotNullParameter(value, "it");
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter("^[0-9a-zA-Z]{8,}$", "pattern");
                // "user1234" passes; "user123" is one character short and "user_1234" has an
                // underscore.
                final Pattern compiledName = Pattern.compile("^[0-9a-zA-Z]{8,}$");
                Intrinsics.checkNotNullExpressionValue(compiledName, "Pattern.compile(pattern)");
                final Pattern nativePattern = compiledName;
                Intrinsics.checkNotNullParameter(nativePattern, "nativePattern");
                Intrinsics.checkNotNullParameter(name, "input");
                return nativePattern.matcher(name).matches();
            case 1:
                String text = (String) value;
                Intrinsics.checkNotNullParameter(value, "it");
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter("[~`!@#$%^&*(),.\\-_={}|:;\"'<>\\[\\]\\\\'?\\/]", "pattern");
                // The class lists punctuation such as quotes, brackets, slash and backslash;
                // whitespace, digits and letters, including non-Latin ones, are not in it.
                final Pattern compiledSpecial = Pattern.compile("[~`!@#$%^&*(),.\\-_={}|:;\"'<>\\[\\]\\\\'?\\/]");
                Intrinsics.checkNotNullExpressionValue(compiledSpecial, "Pattern.compile(pattern)");
                final Pattern nativePattern1 = compiledSpecial;
                Intrinsics.checkNotNullParameter(nativePattern1, "nativePattern");
                Intrinsics.checkNotNullParameter(text, "input");
                // find looks for any single listed character, so "John Smith" returns true and
                // "O'Neil" returns false.
                return !nativePattern1.matcher(text).find();
            case 2:
                String text2 = (String) value;
                Intrinsics.checkNotNullParameter((Object) text2, "it");
                Intrinsics.checkNotNullParameter((Object) text2, "text");
                Intrinsics.checkNotNullParameter("[0-9a-zA-Z_]+", "pattern");
                final Pattern compiledWord = Pattern.compile("[0-9a-zA-Z_]+");
                Intrinsics.checkNotNullExpressionValue(compiledWord, "Pattern.compile(pattern)");
                final Pattern nativePattern2 = compiledWord;
                Intrinsics.checkNotNullParameter(nativePattern2, "nativePattern");
                Intrinsics.checkNotNullParameter(text2, "input");
                // "snake_case1" passes, while "a-b" fails on the hyphen.
                return nativePattern2.matcher(text2).matches();
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public static final TextValidator USERNAME = new TextValidator(0);
    public static final TextValidator NO_SPECIAL_CHARS = new TextValidator(1);
    public static final TextValidator WORD = new TextValidator(2);
}
