/*
 * Parcelable tree for a quote response. QuoteResult holds two strings and a Quote; Quote holds a
 * customer string, a TransferSource and an InnerQuote; InnerQuote's fees list holds Fee entries,
 * and each Fee carries an Amount. At each level the fields are written in order, nested objects go
 * through writeParcelable or writeTypedList, and the Parcel constructor reads them back in exactly
 * the same order, so a round trip walks the tree top down. Figures such as units, rate, input and
 * output stay strings, so no arithmetic or rounding happens here. QuoteResult, Quote and
 * InnerQuote have only a Parcel constructor, while Amount and Fee also have no-arg constructors
 * with non-null defaults.
 */
package com.fenritro.emqapp2.data.api.in;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuoteResult implements Parcelable {

    public String blob;
    public String expires;
    public Quote quote;

    public QuoteResult(Parcel in) {
        blob = in.readString();
        expires = in.readString();
        // Passing Quote's class loader lets readParcelable rebuild the nested Quote, and a null
        // quote written by writeParcelable reads back as null.
        quote = in.readParcelable(Quote.class.getClassLoader());
    }

    public static final Creator<QuoteResult> CREATOR = new Creator<QuoteResult>() {
        @Override
        public QuoteResult createFromParcel(Parcel in) {
            return new QuoteResult(in);
        }

        @Override
        public QuoteResult[] newArray(int size) {
            return new QuoteResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order blob, expires, quote must mirror the Parcel constructor, because
        // swapping two writeString calls would silently swap the values on the other side.
        dest.writeString(blob);
        dest.writeString(expires);
        dest.writeParcelable(quote, flags);
    }

    public static class Quote implements Parcelable {
        public String customer;
        public TransferSource source;
        /**
         * This quote is the InnerQuote holding the figures, one level below QuoteResult.quote,
         * which holds this Quote.
         */
        public InnerQuote quote;

        public Quote(Parcel in) {
            customer = in.readString();
            source = in.readParcelable(TransferSource.class.getClassLoader());
            quote = in.readParcelable(InnerQuote.class.getClassLoader());
        }

        public static final Creator<Quote> CREATOR = new Creator<Quote>() {
            @Override
            public Quote createFromParcel(Parcel in) {
                return new Quote(in);
            }

            @Override
            public Quote[] newArray(int size) {
                return new Quote[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(customer);
            // Each nested parcelable is written with its class name, so readParcelable in the
            // constructor can rebuild it with the supplied class loader.
            dest.writeParcelable(source, flags);
            dest.writeParcelable(quote, flags);
        }

        public static class InnerQuote implements Parcelable {

            public List<Fee> fees;
            public String input;
            public Amount limit;
            public String output;
            public String rate;
            public String type;

            public InnerQuote(Parcel in) {
                // createTypedArrayList pairs with writeTypedList below and uses Fee.CREATOR
                // directly, so fees comes back as a new list, or as null if null was written.
                fees = in.createTypedArrayList(Fee.CREATOR);
                input = in.readString();
                limit = in.readParcelable(Amount.class.getClassLoader());
                output = in.readString();
                rate = in.readString();
                type = in.readString();
            }

            public static final Creator<InnerQuote> CREATOR = new Creator<InnerQuote>() {
                @Override
                public InnerQuote createFromParcel(Parcel in) {
                    return new InnerQuote(in);
                }

                @Override
                public InnerQuote[] newArray(int size) {
                    return new InnerQuote[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeTypedList writes each Fee without its class name, so the reader must use
                // createTypedArrayList with Fee.CREATOR rather than a generic list read.
                dest.writeTypedList(fees);
                dest.writeString(input);
                dest.writeParcelable(limit, flags);
                dest.writeString(output);
                dest.writeString(rate);
                dest.writeString(type);
            }

            /**
             * Amount keeps units as text and defaults to "0" with an empty currency, so a fresh
             * Amount holds those values rather than nulls.
             */
            public static class Amount implements Parcelable {

                public String units = "0";
                public String currency = "";

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(units);
                    dest.writeString(currency);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<Amount> CREATOR = new Creator<Amount>() {
                    @Override
                    public Amount createFromParcel(Parcel in) {
                        return new Amount(in);
                    }

                    @Override
                    public Amount[] newArray(int size) {
                        return new Amount[size];
                    }
                };

                public Amount() {
                }

                /**
                 * The constructor is private, so outside code gets an Amount from a parcel only
                 * through CREATOR, which readParcelable reaches in Fee and InnerQuote.
                 */
                private Amount(Parcel in) {
                    units = in.readString();
                    currency = in.readString();
                }

            }

            /**
             * Some Fee type constants share values with PromoCode effects; for example,
             * TYPE_FREE_TRANSFER and EFFECT_FREE_TRANSFER are both "free_transfer". The type field
             * itself is stored unchecked.
             */
            public static class Fee implements Parcelable {
                public static final String TYPE_FREE_TRANSFER = "free_transfer";
                public static final String TYPE_TRANSFER_DISCOUNT = "transfer_discount";
                public static final String TYPE_PERCENTAGE_REWARD_DISCOUNT = "percentage_reward_discount";
                public static final String TYPE_PAYIN = "payin";
                public static final String TYPE_PAYOUT = "payout";

                /**
                 * The defaults keep a new Fee free of nulls, but after unparceling, amount is null
                 * if null was written.
                 */
                public Amount amount = new Amount();
                public String label = "";
                public String type = "";

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(amount, flags);
                    dest.writeString(label);
                    dest.writeString(type);
                }

                public static final Creator<Fee> CREATOR = new Creator<Fee>() {
                    @Override
                    public Fee createFromParcel(Parcel in) {
                        return new Fee(in);
                    }

                    @Override
                    public Fee[] newArray(int size) {
                        return new Fee[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                private Fee(Parcel in) {
                    // Reads amount, label, type in the same order writeToParcel above writes them.
                    amount = in.readParcelable(Amount.class.getClassLoader());
                    label = in.readString();
                    type = in.readString();
                }

                public Fee() {
                }

            }
        }

    }
}
