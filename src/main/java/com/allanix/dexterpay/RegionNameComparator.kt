package com.allanix.dexterpay

/**
 * Sort regions in region name order.
 */
class RegionNameComparator : Comparator<ApiClient.Region>
{
    /**
     * compareValues uses case-sensitive String order and sorts nulls first.
     */
    override fun compare(region1: ApiClient.Region, region2: ApiClient.Region): Int
    {
        return compareValues(region1.name, region2.name)
    }
}
