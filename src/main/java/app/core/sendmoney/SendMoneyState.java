/*
 * Parcelable holder of the send-money flow's state: the chosen corridor and all corridor rates,
 * the quote, the recipient and account index, payout details, purposes, proxy, transfer and rate
 * lock. writeToParcel and the Parcel constructor must keep the same field order. The corridor-rate
 * constructor groups the rates into ratesByCurrency at once. Helper methods look up a rate by
 * type, partner and currency, compare quoted rates, and resolve the selected account id.
 */
package app.core.sendmoney;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Proxy;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.out.CalculateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class SendMoneyState implements Parcelable {

    public String sourceType, destType;
    public CorridorRate selectedCorridor;
    public List<CorridorRate> corridorRates;

    public QuoteResult quoteResult;
    public RecipientDataInV4 recipientData;
    // index of the selected account within recipientData
    public int recipientIndex;
    public CalculateData calculateData;
    public String payoutMethod;
    public String payoutCountry;
    public Purpose purposeOfTransfer, sourceOfFundsOptions, payoutPurposeOptions;

    public Proxy proxy;

    public String transferReason;

    public int quoteIndex;
    public Transfer transfer;

    public int transferIndex;

    public boolean isRateLocked = false;

    /**
     * Corridor rates grouped by destination currency
     */
    public HashMap<String, List<CorridorRate>> ratesByCurrency;

    /**
     * Leaves ratesByCurrency empty; call groupRatesByCurrency after setting corridorRates.
     */
    public SendMoneyState() {
        this.ratesByCurrency = new HashMap<>();
    }

    public SendMoneyState(String sourceType, String destType, CorridorRate selectedCorridor, List<CorridorRate> corridorRates) {
        this.ratesByCurrency = new HashMap<>();
        this.sourceType = sourceType;
        this.destType = destType;
        this.selectedCorridor = selectedCorridor;
        this.corridorRates = corridorRates;
        groupRatesByCurrency();
    }

    /**
     * Uses the raw Creator type, so the overrides return Object and Object[].
     */
    public static final Creator<SendMoneyState> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new SendMoneyState(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new SendMoneyState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceType);
        dest.writeString(destType);
        dest.writeParcelable(selectedCorridor, flags);
        // writeTypedList writes a -1 length for a null list, which createTypedArrayList turns back
        // into null.
        dest.writeTypedList(corridorRates);
        dest.writeParcelable(quoteResult, flags);
        dest.writeParcelable(recipientData, flags);
        dest.writeInt(recipientIndex);
        dest.writeParcelable(calculateData, flags);
        dest.writeString(payoutMethod);
        dest.writeString(payoutCountry);
        dest.writeString(transferReason);
        dest.writeParcelable(purposeOfTransfer, flags);
        dest.writeParcelable(sourceOfFundsOptions, flags);
        dest.writeParcelable(payoutPurposeOptions, flags);
        dest.writeParcelable(proxy, flags);
        dest.writeInt(quoteIndex);
        dest.writeParcelable(transfer, flags);
        dest.writeInt(transferIndex);
        // The boolean is written as one byte, 1 or 0.
        dest.writeByte(isRateLocked ? (byte) 1 : (byte) 0);
        // writeMap writes each value with writeValue, so the CorridorRate lists are rebuilt
        // through the class loader given to readMap.
        dest.writeMap(ratesByCurrency);
    }

    public SendMoneyState(Parcel in) {
        // readMap fills an existing map, so the map must be created before the read at the end.
        ratesByCurrency = new HashMap<>();
        sourceType = in.readString();
        destType = in.readString();
        selectedCorridor = in.readParcelable(CorridorRate.class.getClassLoader());
        corridorRates = in.createTypedArrayList(CorridorRate.CREATOR);
        quoteResult = in.readParcelable(QuoteResult.class.getClassLoader());
        recipientData = in.readParcelable(RecipientDataInV4.class.getClassLoader());
        recipientIndex = in.readInt();
        calculateData = in.readParcelable(CalculateData.class.getClassLoader());
        payoutMethod = in.readString();
        payoutCountry = in.readString();
        transferReason = in.readString();
        purposeOfTransfer = in.readParcelable(Purpose.class.getClassLoader());
        sourceOfFundsOptions = in.readParcelable(Purpose.class.getClassLoader());
        payoutPurposeOptions = in.readParcelable(Purpose.class.getClassLoader());
        proxy = in.readParcelable(Proxy.class.getClassLoader());
        quoteIndex = in.readInt();
        transfer = in.readParcelable(Transfer.class.getClassLoader());
        transferIndex = in.readInt();
        isRateLocked = in.readByte() != 0;
        in.readMap(ratesByCurrency, CorridorRate.class.getClassLoader());
    }

    /**
     * Compares the two rate strings exactly, so "3.50" against "3.5" counts as a change. It uses
     * no instance state, and a null quote or a null rate in prevQuote throws NullPointerException.
     */
    public boolean hasRateChanged(QuoteResult prevQuote, QuoteResult newQuote) {

        String prevRate = prevQuote.quote.quote.rate;
        String newRate = newQuote.quote.quote.rate;

        Timber.d("checkRateChange: prevRate: " + prevRate + " newRate: " + newRate);

        return !prevRate.equals(newRate);

    }

    /**
     * Rebuilds ratesByCurrency from corridorRates. With null or empty rates it returns before
     * clearing, so an earlier grouping is kept. Rates sharing a dest currency go into one list in
     * their original order, keyed by the lower-cased currency as RecipientChooserFragment reads it.
     */
    public final void groupRatesByCurrency() {
        if (corridorRates == null || corridorRates.size() == 0) {
            return;
        }
        ratesByCurrency.clear();
        List<CorridorRate> rates = corridorRates;
        for (CorridorRate rate : rates) {
            // Example: dest currencies USD, usd and PHP give the key usd with two rates and the
            // key php with one.
            String destCurrency = rate.getDest().getCurrency().toLowerCase();
            List<CorridorRate> existingRate = ratesByCurrency.get(destCurrency);
            if (existingRate == null) {
                existingRate = new ArrayList<>();
                existingRate.add(rate);
                ratesByCurrency.put(destCurrency, existingRate);
            } else {
                existingRate.add(rate);
            }
        }
    }

    /**
     * Returns the first rate whose source type, dest type and partner equal the arguments exactly
     * and whose dest currency matches ignoring case. Returns null when corridorRates is null or
     * nothing matches. For example, a rate with currency PHP matches payoutCurrency php.
     */
    public CorridorRate findCorridorRate(String selectedSourceType, String selectedPayoutType, String payoutPartner, String payoutCurrency) {

        Timber.d("findCorridorRate: " + selectedSourceType + " selectedPayoutType: " + selectedPayoutType);

        if (corridorRates == null) {
            return null;
        }

        for (int i = 0; i < corridorRates.size(); ++i) {
            if (corridorRates.get(i).getSource().getType().equals(selectedSourceType) && corridorRates.get(i).getDest().getType().equals(selectedPayoutType) && corridorRates.get(i).getDest().getPartner().equals(payoutPartner) && corridorRates.get(i).getDest().getCurrency().equalsIgnoreCase(payoutCurrency)) {
                return corridorRates.get(i);
            }
        }
        Timber.d("findCorridorRate: no corridor match");

        return null;

    }

    /**
     * Throws if recipientData is null or if recipientIndex is outside its accounts list.
     */
    public int getRecipientAccountId() {

        int accountIndex = recipientIndex;
        return recipientData.accounts.get(accountIndex).id;
    }
}
