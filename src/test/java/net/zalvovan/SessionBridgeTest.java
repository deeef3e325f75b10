/*
 * Drives NMUnityPlayerActivity's static session, configuration and cipher entry points the way
 * Unity would, and checks both what they return and what they send back to Unity. Each test starts
 * from the activity UnityCalls launches. Replies are read with reply(), which runs the main looper
 * and keeps the last message sent to the named callback method. A reply is a chain of '$'-ended
 * fields in which text is written as its length and then itself, so OK spells out one whole
 * success result. The last test checks the tables that turn Unity's integers into channels,
 * connect options, cipher types and languages.
 */
package net.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform session, its settings and its cipher, and the reply encoding. */
@RunWith(RobolectricTestRunner.class)
public class SessionBridgeTest extends UnityCalls {

    @Test
    public void connectToChannelRepliesUnderItsHandler() {
        // Connecting needs a session bound to GameObject GM and a signed-in player first.
        signIn();
        NMUnityPlayerActivity.nm_session_connectToChannel(1, 9);
        // The reply starts with the handler number passed in (9), then the success result, then
        // one more field, 0$.
        assertEquals("9$" + OK + "0$", reply("nm_session_connectToChannel_callback"));
    }

    @Test
    public void sessionCalls() {
        // createSession("GM") returns true and names the GameObject every later reply is sent to.
        assertTrue(NMUnityPlayerActivity.nm_session_createSession("GM"));
        NMUnityPlayerActivity.nm_session_setChannelSignIn(2);
        NMUnityPlayerActivity.nm_session_signIn(7);
        // The sign-in reply echoes handler 7 and has the same shape as a channel connect reply.
        assertEquals("7$" + OK + "0$", reply("nm_session_signIn_callback"));
        // The player id is read here because channel ids are built from it, for example "Kakao:"
        // plus the id for channel 2.
        String player = NMUnityPlayerActivity.nm_session_getPlayerID();

        // Because setChannelSignIn(2) came first, connecting channel 2 with handler 3 replies
        // under setChannelSignIn_callback, starting with 2 rather than 3 and ending with 2$.
        NMUnityPlayerActivity.nm_session_connectToChannel(2, 3);
        assertEquals("2$" + OK + "2$", reply("nm_session_setChannelSignIn_callback"));
        assertEquals("Kakao:" + player, NMUnityPlayerActivity.nm_session_getChannelID(2));
        // The call passes 1 and "fb-1" among its arguments; afterwards getChannelID(1) returns
        // fb-1, and the reply for handler 4 carries only the result.
        NMUnityPlayerActivity.nm_session_selectChannelConnectOption(3, 1, player, "fb-1", "kr", 4);
        assertEquals("4$" + OK, reply("nm_session_selectChannelConnectOption_callback"));
        assertEquals("fb-1", NMUnityPlayerActivity.nm_session_getChannelID(1));
        NMUnityPlayerActivity.nm_session_disconnectFromChannel(2, 5);
        assertEquals("5$" + OK, reply("nm_session_disconnectFromChannel_callback"));
        // Disconnecting channel 2 a second time still replies, but with a result in the same
        // domain whose code is 1 instead of OK's 0. Only the prefix is checked, so the message
        // text may change.
        NMUnityPlayerActivity.nm_session_disconnectFromChannel(2, 6);
        assertTrue(reply("nm_session_disconnectFromChannel_callback").startsWith("6$12$net.zalvovan$1$"));

        // Only the leading 1$ field is checked while signed in; the same call returns null after
        // resetSession.
        assertTrue(NMUnityPlayerActivity.nm_session_getCipherData(1).startsWith("1$"));
        assertEquals("US", NMUnityPlayerActivity.nm_session_getCountryCode());
        // The region set here is read back unchanged.
        NMUnityPlayerActivity.nm_session_setRegion("kr");
        assertEquals("kr", NMUnityPlayerActivity.nm_session_getRegion());
        // The game token is non-empty while a player is signed in.
        assertTrue(NMUnityPlayerActivity.nm_session_getGameToken().length() > 0);
        // resetSession clears the signed-in state, so both the player id and the cipher data read
        // back as null.
        NMUnityPlayerActivity.nm_session_resetSession();
        assertNull(NMUnityPlayerActivity.nm_session_getPlayerID());
        assertNull(NMUnityPlayerActivity.nm_session_getCipherData(0));
    }

    @Test
    public void settingsAreKept() {
        // Each configuration setter is paired with a getter below that must return the same value.
        NMUnityPlayerActivity.nm_configuration_setGameCode("G1");
        NMUnityPlayerActivity.nm_configuration_setZone("Z1");
        NMUnityPlayerActivity.nm_configuration_setMarket("M1");
        NMUnityPlayerActivity.nm_configuration_setUseLog(true);
        NMUnityPlayerActivity.nm_configuration_setHttpTimeOutSec(30);
        NMUnityPlayerActivity.nm_configuration_setMaxGameLogDataCount(40);
        NMUnityPlayerActivity.nm_configuration_setSendGameLogDataIntervalMin(5);
        NMUnityPlayerActivity.nm_configuration_setUseHeartBeat(true);
        NMUnityPlayerActivity.nm_configuration_setGlobalGame(true);
        NMUnityPlayerActivity.nm_configuration_setRegionMode("R1");
        NMUnityPlayerActivity.nm_configuration_setLanguage(3);

        assertEquals("G1", NMUnityPlayerActivity.nm_configuration_getGameCode());
        assertEquals("Z1", NMUnityPlayerActivity.nm_configuration_getZone());
        assertEquals("M1", NMUnityPlayerActivity.nm_configuration_getMarket());
        assertTrue(NMUnityPlayerActivity.nm_configuration_getUseLog());
        assertEquals(30, NMUnityPlayerActivity.nm_configuration_getHttpTimeOutSec());
        assertEquals(40, NMUnityPlayerActivity.nm_configuration_getMaxGameLogDataCount());
        assertEquals(5, NMUnityPlayerActivity.nm_configuration_getSendGameLogDataIntervalMin());
        assertTrue(NMUnityPlayerActivity.nm_configuration_getUseHeartBeat());
        assertTrue(NMUnityPlayerActivity.nm_configuration_isGlobalGame());
        assertEquals("R1", NMUnityPlayerActivity.nm_configuration_getRegionMode());
        assertEquals(3, NMUnityPlayerActivity.nm_configuration_getLanguage());
        // The SDK version needs no setter; it only has to be non-empty.
        assertFalse(NMUnityPlayerActivity.nm_configuration_getSDKVersion().isEmpty());

        // setZone_Internal stores the zone under key ZONE in the private preferences file
        // UNITYPLUGIN_SAMPLE, and it also finishes the activity. The test checks both effects.
        NMUnityPlayerActivity.nm_configuration_setZone_Internal("dev");
        assertEquals("dev", activity.getSharedPreferences("UNITYPLUGIN_SAMPLE", Context.MODE_PRIVATE).getString("ZONE", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cipherRoundTripsWithEitherType() {
        signIn();
        // Types 0 and 1 map to RC4_40 and AES_128_CBC, as the number-table test shows, so both
        // ciphers are exercised.
        for (int type = 0; type <= 1; type++) {
            // The text holds a non-ASCII letter and the reply separator '$', so both must survive
            // encryption and decryption unchanged.
            String encrypted = NMUnityPlayerActivity.nm_cipher_encrypt("héllo $ world", type);
            assertNotEquals("héllo $ world", encrypted);
            assertEquals("héllo $ world", NMUnityPlayerActivity.nm_cipher_decrypt(encrypted, type));
        }
    }

    @Test
    public void replyEncoding() {
        // "a$b" is 3 characters, so it is written 3$a$b$; the length lets a reader take the value
        // whole even though it contains '$'.
        assertEquals("3$a$b$", NMUnityPlayerActivity.addStringValue(new StringBuilder(), "a$b").toString());
        // null is written as length 0 followed by an empty value.
        assertEquals("0$$", NMUnityPlayerActivity.addStringValue(new StringBuilder(), null).toString());
        // Each add returns the builder it was given, so nested calls append in call order: true$
        // first, then false$.
        assertEquals("true$false$", NMUnityPlayerActivity.addBooleanValue(
                NMUnityPlayerActivity.addBooleanValue(new StringBuilder(), true), false).toString());
        // Result("X", 5, "no") is written as the text X (1$X$), the code as a bare number (5$),
        // then the text no (2$no$). OK follows this same layout.
        assertEquals("1$X$5$2$no$", NMUnityPlayerActivity.addResultValue(new StringBuilder(), new Result("X", 5, "no")).toString());
    }

    @Test
    public void numberTablesBothWays() {
        for (Channel channel : Channel.values()) {
            // getChannel and getChannelNumber must undo each other for every Channel.
            assertEquals(channel, NMUnityPlayerActivity.getChannel(NMUnityPlayerActivity.getChannelNumber(channel)));
        }
        // 3 and 8 both give EveryZalvovan, so more than one number leads to it, while the loop
        // above shows getChannelNumber returns a number that maps back.
        assertEquals(Channel.EveryZalvovan, NMUnityPlayerActivity.getChannel(3));
        assertEquals(Channel.EveryZalvovan, NMUnityPlayerActivity.getChannel(8));

        // Numbers 0 to 3 each give the option type whose getValue is the same number.
        for (int number = 0; number <= 3; number++) {
            assertEquals(number, NMUnityPlayerActivity.getChannelConnectOptionType(number).getValue());
        }
        // 4 has no option type of its own and falls back to Cancel.
        assertEquals(Session.ChannelConnectOptionType.Cancel, NMUnityPlayerActivity.getChannelConnectOptionType(4));

        assertEquals(CipherType.RC4_40, NMUnityPlayerActivity.getCipherType(0));
        assertEquals(CipherType.AES_128_CBC, NMUnityPlayerActivity.getCipherType(1));
        // 2 falls back to RC4_40, the same cipher as 0.
        assertEquals(CipherType.RC4_40, NMUnityPlayerActivity.getCipherType(2));

        // Languages 0 to 8 each read back as set.
        for (int language = 0; language <= 8; language++) {
            NMUnityPlayerActivity.nm_configuration_setLanguage(language);
            assertEquals(language, NMUnityPlayerActivity.nm_configuration_getLanguage());
        }
        // 9 is outside that range and reads back as 0.
        NMUnityPlayerActivity.nm_configuration_setLanguage(9);
        assertEquals(0, NMUnityPlayerActivity.nm_configuration_getLanguage());
    }
}
