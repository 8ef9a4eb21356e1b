package com.syvivio.HaoDiChongXing.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A place picked on the search screen, passed back as the "result" extra. Two results are equal
 * when name, address and point are, so a saved history keeps each place once.
 */
public class SearchResult1 implements Serializable {

    public String name;
    /**
     * "city.district"
     */
    public String address;
    public double lat;
    public double lng;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResult1)) return false;
        SearchResult1 that = (SearchResult1) o;
        // Double.compare treats NaN as equal to itself and 0.0 as unlike -0.0, which matches the
        // Double hashing in hashCode.
        return Double.compare(that.lat, lat) == 0 && Double.compare(that.lng, lng) == 0
                && Objects.equals(name, that.name) && Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        // This must use the same four fields as equals.
        return Objects.hash(name, address, lat, lng);
    }
}
