package com.u8.sdk;

/**
 * Result of the SDK's initialisation, as IU8SDKListener implementations may receive it.
 */
public class InitResult {
}
