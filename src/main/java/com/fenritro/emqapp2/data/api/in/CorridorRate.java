/*
 * Models one exchange corridor: a source, a destination, the rate, fees and per-currency limits,
 * with Parcel support. Static comparators sort rates by pay-in type, or by payout type and then
 * partner. getCorridorHashMap groups a list into a map the caller supplies, keyed by source type
 * or, for payouts, by a lowercase type=partner=currency key. equals counts two rates as the same
 * corridor when their source and destination fields match ignoring case, whatever their rate, fees
 * or id.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CorridorRate implements Parcelable {

    private CorridorDest dest;
    private List<CorridorFee> fees;
    private List<CorridorFee> limits;
    private String rate;
    private CorridorSource source;
    private String updated;
    private int corridor_id;
    /**
     * Separator placed between the parts of a payout map key.
     */
    public static String PAYOUT_MAPKEY_INFIX = "=";
    /**
     * Compares source types with case counted, unlike equals, which ignores case.
     */
    public static Comparator<CorridorRate> payinTypeComparator = (cr1, cr2) -> cr1.source.getType().compareTo(cr2.source.getType());
    public static Comparator<CorridorRate> payoutTypeComparator = (c1, c2) -> {
        int typeCompareResult = c1.dest.getType().compareTo(c2.dest.getType());
        // Partner breaks a tie only when both partners are non-empty. E.g. two rates of type T
        // with partners "B" and "" compare as 0.
        if (typeCompareResult == 0 && !TextUtils.isEmpty(c1.dest.getPartner()) && !TextUtils.isEmpty(c2.dest.getPartner()))
            return c1.dest.getPartner().compareTo(c2.dest.getPartner());
        else
            return typeCompareResult;
    };

    public CorridorRate() {
    }

    // create corridor rate from another rate's source and destination
    public CorridorRate(CorridorRate c, String rate) {
        // Shares the source and destination objects by reference; fees, limits, updated and
        // corridor_id stay unset.
        this.source = c.source;
        this.dest = c.dest;
        this.rate = rate;
    }

    public CorridorRate(Parcel in) {
        // Order must match writeToParcel exactly: id, rate, updated, dest, fees, source, limits.
        corridor_id = in.readInt();
        rate = in.readString();
        updated = in.readString();
        dest = in.readParcelable(CorridorDest.class.getClassLoader());
        fees = in.createTypedArrayList(CorridorFee.CREATOR);
        source = in.readParcelable(CorridorSource.class.getClassLoader());
        limits = in.createTypedArrayList(CorridorFee.CREATOR);
    }

    public static final Creator<CorridorRate> CREATOR = new Creator<CorridorRate>() {
        @Override
        public CorridorRate createFromParcel(Parcel in) {
            return new CorridorRate(in);
        }

        @Override
        public CorridorRate[] newArray(int size) {
            return new CorridorRate[size];
        }
    };

    public String getSourceLimit() {
        // Returns the units of the limit whose currency matches the source currency, ignoring
        // case, or "0" when none matches. limits must not be null.
        for (CorridorFee f : limits) {
            if (f.getCurrency().equalsIgnoreCase(source.getCurrency()))
                return f.getUnits();
        }
        return "0";
    }

    public String getDestLimit() {
        // Same search as getSourceLimit, matched against the destination currency instead.
        for (CorridorFee f : limits) {
            if (f.getCurrency().equalsIgnoreCase(dest.getCurrency()))
                return f.getUnits();
        }
        return "0";
    }

    public CorridorDest getDest() {
        return dest;
    }

    public List<CorridorFee> getFees() {
        return fees;
    }

    public String getRate() {
        return rate;
    }

    public CorridorSource getSource() {
        return source;
    }

    public String getUpdated() {
        return updated;
    }

    public int getId() {
        return corridor_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(corridor_id);
        parcel.writeString(rate);
        parcel.writeString(updated);
        parcel.writeParcelable(dest, i);
        parcel.writeTypedList(fees);
        parcel.writeParcelable(source, i);
        parcel.writeTypedList(limits);
    }

    public static void getCorridorHashMap(List<CorridorRate> originList, HashMap<String, List<CorridorRate>> map, boolean isPayout) {

        // Adds to the map passed in rather than returning a new one, so calling twice with the
        // same map adds every rate again.
        for (CorridorRate c : originList) {

            // Pay-in rates are grouped by source type alone, with case kept as it is; e.g. every
            // rate with source type T goes under key T.
            String key = c.getSource().getType();
            if (isPayout)
                // payout rates are grouped by destination type, partner and currency
                key = getCorridorHashMapKey(c.getDest().getType(), c.getDest().getPartner(), c.getDest().getCurrency());

            // list exists
            if (map.get(key) != null) {
                map.get(key).add(c);
                continue;
            }

            // The first rate for a key starts a new list, and later rates are appended, so each
            // list keeps the input order.
            List<CorridorRate> corridors = new ArrayList<>();
            corridors.add(c);
            map.put(key, corridors);
        }
    }

    public static String getCorridorHashMapKey(String payoutType, String walletName, String currency) {
        byte[] data = AppHelper.salt;
        // Joins the three parts with the infix and lowercases the whole string; e.g. ("T", "P",
        // "C") gives "t=p=c". A null part becomes the text "null".
        return (payoutType + PAYOUT_MAPKEY_INFIX + walletName + PAYOUT_MAPKEY_INFIX + currency).toLowerCase();
    }

    @Override
    public int hashCode() {
        // consistent with equals, which compares these fields ignoring case
        return Objects.hash(String.valueOf(source.getCountry()).toLowerCase(), String.valueOf(source.getType()).toLowerCase(),
                String.valueOf(dest.getCountry()).toLowerCase(), String.valueOf(dest.getType()).toLowerCase());
    }

    @Override
    public boolean equals(Object obj) {
        // Compares source country, currency and type, then destination country, type, partner and
        // currency, each ignoring case. Rate, fees, limits, updated and id play no part.
        return obj instanceof CorridorRate &&
                this.source.getCountry().equalsIgnoreCase(((CorridorRate) obj).source.getCountry()) &&
                this.source.getCurrency().equalsIgnoreCase(((CorridorRate) obj).source.getCurrency()) &&
                this.source.getType().equalsIgnoreCase(((CorridorRate) obj).source.getType()) &&
                this.dest.getCountry().equalsIgnoreCase(((CorridorRate) obj).dest.getCountry()) &&
                this.dest.getType().equalsIgnoreCase(((CorridorRate) obj).dest.getType()) &&
                this.dest.getPartner().equalsIgnoreCase(((CorridorRate) obj).dest.getPartner()) &&
                this.dest.getCurrency().equalsIgnoreCase(((CorridorRate) obj).dest.getCurrency());
    }
}
