/*
 * Single-field holder for a phone number, which is null until assigned.
 */
package com.syvivio.HaoDiChongXing.db;

public class PhoneLogoff {
    public String phone;
}
