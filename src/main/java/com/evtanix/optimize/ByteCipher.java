package com.evtanix.optimize;

/**
 * Scrambles and restores bytes in place with a key (each byte XOR the key's byte at its place);
 * the same call with encrypt false restores what encrypt true scrambled.
 */
public class ByteCipher {
    private final byte[] key;

    public ByteCipher(byte[] key) {
        this.key = key;
    }

    public void process(byte[] data, int length, boolean encrypt) {
        for (int i = 0; i < length && key.length > 0; i++) {
            data[i] = (byte) (data[i] ^ key[i % key.length]);
        }
    }
}
