// Stand-in for the Baidu location SDK (no registry serves it): reports the position set in system properties.
package com.baidu.location;

public class Address {
    /**
     * Only the full address text is kept; the SDK's Address also has country, province, city,
     * district and street fields.
     */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
