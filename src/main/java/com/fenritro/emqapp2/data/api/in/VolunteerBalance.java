/*
 * Holds a rate string and two Balance values, each with units and currency.
 */
package com.fenritro.emqapp2.data.api.in;

@SuppressWarnings("ALL")
public class VolunteerBalance {
    public String rate;

    /**
     * Non-static inner class, so each Balance needs an enclosing VolunteerBalance.
     */
    public class Balance {
        public String units;
        public String currency;
    }

    public Balance display;
    public Balance original;
}
