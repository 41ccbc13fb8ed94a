package com.app.common.lib.util;

/**
 * Constants of the AES/CBC encryption that ActFeedWrite applies to the purchase log sent with a
 * payment enquiry.
 */
public final class CryptoConstants {
    /**
     * Initialisation vector: 16 bytes, the AES block size.
     */
    public static final byte[] IV = new byte[16];

    private CryptoConstants() {
    }
}
