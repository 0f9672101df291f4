package com.allanix.dexterpay

/**
 * Sort countries in country name order.
 */
class CountryNameComparator : Comparator<ApiClient.Country>
{
    /**
     * compareValues uses case-sensitive String order and sorts nulls first.
     */
    override fun compare(country1: ApiClient.Country, country2: ApiClient.Country): Int
    {
        return compareValues(country1.name, country2.name)
    }
}
