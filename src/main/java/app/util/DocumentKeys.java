package app.util;

import java.util.Locale;

/**
 * Names an agreement document for one pay-in country, e.g. "TWN-TERMS-AND-CONDITIONS".
 */
public class DocumentKeys {

    public static String buildDocumentKey(String countryCode, String document) {
        return countryCode.toUpperCase(Locale.US) + "-" + document;
    }
}
