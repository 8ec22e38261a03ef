package com.valvalio.webservices;

public interface GetPriceListener {
    /**
     * Reports the priceSum and retailPriceSum values and a count; the boxed Doubles allow null.
     */
    void GetPrice_Count(Double priceSum, Double retailPriceSum, int count);
}
