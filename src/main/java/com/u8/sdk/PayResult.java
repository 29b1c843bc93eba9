package com.u8.sdk;

/**
 * Result of a payment, as IU8SDKListener implementations may receive it.
 */
public class PayResult {
}
