/*
 * Stand-in for the platform SDK's cipher types. It is not the real SDK.
 */
package net.zalvovan;

public enum CipherType {
    RC4_40, AES_128_CBC
}
