package com.fenritro.emqapp2.data.api.in;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An occupation of the KYC form: the code goes to the server, the description is shown.
 */
@SuppressWarnings("ALL")
public class Occupation {
    public String code;
    public String description;

    /**
     * The string resource "occupation_" + the lower-cased code, or 0 when there is none.
     */
    public static int getTranslatedDescResId(Context context, String code) {
        if (code == null) {
            return 0;
        }
        return context.getResources().getIdentifier("occupation_" + code.toLowerCase(Locale.ROOT),
                "string", context.getPackageName());
    }

    /**
     * Gives each occupation the translated description where the app has one, and keeps the
     * server's text otherwise. Null entries are dropped; a null list comes back as null.
     */
    public static List<Occupation> getTranslatedOccupationList(Context context, List<Occupation> list) {
        if (list == null) {
            return null;
        }
        List<Occupation> result = new ArrayList<>(list.size());
        for (Occupation occupation : list) {
            if (occupation == null) {
                continue;
            }
            int resId = getTranslatedDescResId(context, occupation.code);
            if (resId != 0) {
                occupation.description = context.getString(resId);
            }
            result.add(occupation);
        }
        return result;
    }
}
