/*
 * Pairs a Country's name, code and short code with one destination currency, so a country with
 * several currencies yields several items.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.Country;

public class PayoutCountryItem {
    public String code;
    public String currency;
    public String name;
    public String shortCode;

    public PayoutCountryItem(Country country, String str) {
        this.name = country.name;
        this.code = country.code;
        this.shortCode = country.short_code;
        this.currency = str;
    }
}
