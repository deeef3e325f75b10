/*
 * Stand-in for the platform SDK's list of login channels. It is not the real SDK.
 */
package net.zalvovan;

public enum Channel {
    EveryZalvovan, Facebook, Kakao, GooglePlus, AppleGameCenter, Naver
}
