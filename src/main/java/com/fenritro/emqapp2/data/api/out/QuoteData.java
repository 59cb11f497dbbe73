/*
 * Builds a quote request from a corridor rate. In each building constructor the source comes from
 * the corridor's source, and the proxy id is attached only for a cash pay-in corridor with a
 * non-null proxy. The destination is either the corridor's own destination (type, currency,
 * partner, country) or a stored recipient account with the corridor's currency. The no-arg
 * constructor leaves both parts null.
 */
package com.fenritro.emqapp2.data.api.out;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.CorridorSource;
import com.fenritro.emqapp2.data.api.in.Proxy;
import com.fenritro.emqapp2.data.api.in.RecipientAccountTypeV4;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;

public class QuoteData {
    public Source source;
    public Destination destination;

    public QuoteData() {}

    public QuoteData(CorridorRate corridorRate, Proxy proxy) {
        this.source = new Source(corridorRate.getSource());
        // A proxy is ignored for corridors that are not cash pay-in, and a null proxy leaves
        // source.proxy null.
        if (RecipientAccountTypeV4.isTypeCashPayin(corridorRate)) {
            if (proxy != null) {
                this.source.proxy = proxy.id;
            }
        }
        this.destination = new Destination(corridorRate.getDest().getType(), corridorRate.getDest().getCurrency(), corridorRate.getDest().getPartner(), corridorRate.getDest().getCountry());
    }

    public QuoteData(RecipientDataInV4 recipientDataInV4, int accountIndex, CorridorRate corridorRate, Proxy proxy) {
        this.source = new Source(corridorRate.getSource());
        if (RecipientAccountTypeV4.isTypeCashPayin(corridorRate)) {
            if (proxy != null) {
                this.source.proxy = proxy.id;
            }
        }
        // accountIndex must be a valid index into recipientDataInV4.accounts. The account's id,
        // not the index, is sent: index 0 whose account id is 57 sends account_id 57.
        this.destination = new Destination(Destination.TYPE_RECIPIENT, recipientDataInV4.id, recipientDataInV4.accounts.get(accountIndex).id, corridorRate.getDest().getCurrency());
    }

    public QuoteData(int recipientId, int accountId, CorridorRate corridorRate, Proxy proxy) {
        this.source = new Source(corridorRate.getSource());
        if (RecipientAccountTypeV4.isTypeCashPayin(corridorRate)) {
            if (proxy != null) {
                this.source.proxy = proxy.id;
            }
        }
        // Same as the previous constructor, for when the recipient and account ids are already
        // known.
        this.destination = new Destination(Destination.TYPE_RECIPIENT, recipientId, accountId, corridorRate.getDest().getCurrency());
    }

    public static class Source {
        public String type;
        public String currency;
        public String country;
        public String proxy;

        public Source(String type) {
            this.type = type;
        }

        public Source(String type, String currency) {
            this.type = type;
            this.currency = currency;
        }

        public Source(String type, String currency, String country) {
            this.type = type;
            this.currency = currency;
            this.country = country;
        }

        public Source(CorridorSource source) {
            this.type = source.getType();
            this.currency = source.getCurrency();
            this.country = source.getCountry();
        }
    }

    public static class Destination {
        public static final String TYPE_RECIPIENT = "recipient";

        public final String type;
        /**
         * Boxed, so the partner-style constructor leaves recipient_id and account_id null instead
         * of 0.
         */
        public Integer recipient_id;
        public Integer account_id;
        public String partner;
        public String currency, country;

        public Destination(String type, int recipientId, int accountId, String currency) {
            this.type = type;
            this.recipient_id = recipientId;
            this.account_id = accountId;
            this.currency = currency;
        }

        /**
         * Used by the corridor-only constructor. Recipient and account ids stay null here, while
         * partner and country are set.
         */
        public Destination(String type, String currency, String partner, String country) {
            this.type = type;
            this.currency = currency;
            this.partner = partner;
            this.country = country;
        }
    }
}
