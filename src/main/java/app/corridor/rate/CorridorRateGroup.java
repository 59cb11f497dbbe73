package app.corridor.rate;

import com.fenritro.emqapp2.data.api.in.BaseCorridor;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.CorridorSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.common.utils.AppUtils;

/**
 * Organise corridor rates by the selected widget corridor type and currencies.
 *
 * <ul>
 *     <li>Rates are grouped by currency, then by payment type</li>
 *     <li>The source or destination side is used depending on the corridor type</li>
 * </ul>
 */
public abstract class CorridorRateGroup
{
    /**
     * The constructor sorts this list in place, so the caller's list is reordered too.
     */
    public List<CorridorRate> rates;
    /**
     * Maps currency to payment type to rates, using the source side for source-based groups and
     * the destination side otherwise.
     */
    public HashMap<String, HashMap<String, ArrayList<CorridorRate>>> ratesByCurrency;
    /**
     * Distinct currencies, sorted alphabetically once all rates have been read.
     */
    public ArrayList<String> currencies;

    public CorridorRateGroup(List<CorridorRate> rates) {
        this.ratesByCurrency = new HashMap<>();
        this.currencies = new ArrayList<>();
        this.rates = rates;

        // Sorting first keeps every per-payment-type list in highest-rate-first order. The
        // comparator calls getCorridorType during super construction, so that override must not
        // rely on subclass fields.
        Collections.sort(this.rates, new RateComparator(this));

        for (CorridorRate rate : this.rates) {

            String currency;
            String pymtType;
            if (isSourceBased()) {
                currency = rate.getSource().getCurrency();
                pymtType = rate.getSource().getType();
            }
            else {
                currency = rate.getDest().getCurrency();
                pymtType = rate.getDest().getType();
            }

            if (!currencies.contains(currency)) {
                currencies.add(currency);
            }

            // A fresh map is kept only for a new currency; otherwise it is replaced by the
            // existing one below.
            HashMap<String, ArrayList<CorridorRate>> index = new HashMap<>();

            // Key(currency) doesn't exist, create a new rate list
            if (!ratesByCurrency.containsKey(currency)) {
                ArrayList<CorridorRate> list = new ArrayList<>();
                list.add(rate);
                index.put(pymtType, list);
            }
            // currency exists, but not pymtType - create new pymtType list
            else {
                index = ratesByCurrency.get(currency);
                if (!index.containsKey(pymtType)) {
                    ArrayList<CorridorRate> list = new ArrayList<>();
                    list.add(rate);
                    index.put(pymtType, list);
                }
                // just add the rate to the existing list
                else {
                    index.get(pymtType).add(rate);
                }
            }
            // update the currency rate map
            ratesByCurrency.put(currency, index);
        }

        Collections.sort(currencies);
    }

    /**
     * Linear scan; an entry with the same type and partner name is added once, keeping first-seen
     * order.
     */
    public final void addUniquePartner(ArrayList<RatePartner> pymtTypes, RatePartner partner) {
        boolean found = false;

        for (RatePartner partner2 : pymtTypes) {
            if (partner2.type.equals(partner.type)
                    && partner2.partner.equals(partner.partner)) {
                found = true;
            }
        }
        if (!found) {
            pymtTypes.add(partner);
        }
    }

    /**
     * Matches both currencies and the payment type on the group's own side, and returns the other
     * side's distinct options in sorted rate order.
     */
    public ArrayList<RatePartner> findPartners(String pymtType, String sourceCurrency, String destCurrency) {
        ArrayList<RatePartner> results = new ArrayList<>();
        for (CorridorRate item : rates) {
            if (isSourceBased()) {
                if (pymtType.equals(item.getSource().getType())
                        && item.getSource().getCurrency().equals(sourceCurrency)
                        && item.getDest().getCurrency().equals(destCurrency)) {
                    addUniquePartner(results, new RatePartner(
                            item.getDest().getType(),
                            item.getDest().getPartner(),
                            item.getDest().getCountry()));
                }
            }
            else {
                if (pymtType.equals(item.getDest().getType())
                        && item.getSource().getCurrency().equals(sourceCurrency)
                        && item.getDest().getCurrency().equals(destCurrency)) {
                    // Source options carry no partner name, so they are deduplicated on type
                    // alone.
                    addUniquePartner(results, new RatePartner(
                            item.getSource().getType(),
                            "",
                            item.getSource().getCountry()));
                }
            }
        }
        return results;
    }

    public abstract BaseCorridor getCorridorType();

    /**
     * The payment type of the first rate, in sorted order, whose currency on this group's side is
     * the given one; null when none has it.
     */
    public String getFirstTypeFromCurrency(String currency) {
        for (CorridorRate rate : rates) {
            if (isSourceBased() && rate.getSource().getCurrency().equals(currency)) {
                return rate.getSource().getType();
            }
            if (!isSourceBased() && rate.getDest().getCurrency().equals(currency)) {
                return rate.getDest().getType();
            }
        }
        return null;
    }

    /**
     * A rate key is a combination of the payment channel/partner and country.
     *
     * @param rate the rate to label
     * @return The key label
     */
    public final String rateKey(CorridorRate rate) {
        // Source keys omit the partner, so two source rates with the same type and country share a
        // key.
        if (isSourceBased()) {
            return AppUtils.getPaymentOptionLabel(
                    rate.getSource().getType(),
                    "",
                    rate.getSource().getCountry());
        }
        else {
            return AppUtils.getPaymentOptionLabel(
                    rate.getDest().getType(),
                    rate.getDest().getPartner(),
                    rate.getDest().getCountry());
        }
    }

    /**
     * Each call builds a new corridor object through getCorridorType, once per rate inside the
     * loops.
     */
    public final boolean isSourceBased() {
        return getCorridorType() instanceof CorridorSource;
    }
}
