package com.valvalio.webservices;

public interface GetPriceListener {
    /**
     * Reports the min and manx values and a count; the boxed Doubles allow null.
     */
    void GetPrice_Count(Double min, Double manx, int count);
}
