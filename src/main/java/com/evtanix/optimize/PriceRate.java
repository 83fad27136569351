package com.evtanix.optimize;

/**
 * A currency's rate to RMB now and at the last close, and the unit its prices show.
 */
public class PriceRate {
    public final double rate;
    public final double rateY;
    public final String unit;

    public PriceRate(double rate, double rateY, String unit) {
        this.rate = rate;
        this.rateY = rateY;
        this.unit = unit;
    }
}
