package com.fenritro.emqapp2.data.api.out;

/**
 * Request body carrying a single promo_code, stored as given.
 */
public class PromoCodeData {
    public String promo_code;

    public PromoCodeData(String promo_code){
        this.promo_code = promo_code;
    }
}
