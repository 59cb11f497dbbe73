package com.fenritro.emqapp2.data.api.in;

/**
 * A currency of the basic data. min_unit is the smallest amount it moves in, for example 0.01 or
 * 1.
 */
@SuppressWarnings("ALL")
public class Currency {
    public static final String COUNTRY_CODE_HKG = "HKD";
    public static final String COUNTRY_CODE_TWN = "TWD";
    public static final String COUNTRY_CODE_PHL = "PHP";
    public static final String CODE_USD = "USD";

    public String code;
    public double min_unit;
}
