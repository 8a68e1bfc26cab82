/*
 * Serializable price bundle for an item: a currency string, one BasePrice, and arrays of
 * TIerPrices and DisplayPrices, exposed through getters and setters with no logic.
 */
package com.uc56.customer.android.bean;

import java.io.Serializable;

public class Prices implements Serializable {
    private String currency;
    private BasePrice base_price;
    private TIerPrices[] tier_prices;
    private DisplayPrices[] display_prices;


    public String getCurrency() {
        return currency;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public BasePrice getBase_price() {
        return base_price;
    }


    public void setBase_price(BasePrice base_price) {
        this.base_price = base_price;
    }


    /**
     * Arrays pass in and out by reference without copying and stay null until set, so callers
     * should null-check before iterating.
     */
    public TIerPrices[] getTier_prices() {
        return tier_prices;
    }


    public void setTier_prices(TIerPrices[] tier_prices) {
        this.tier_prices = tier_prices;
    }


    public DisplayPrices[] getDisplay_prices() {
        return display_prices;
    }


    public void setDisplay_prices(DisplayPrices[] display_prices) {
        this.display_prices = display_prices;
    }

}
