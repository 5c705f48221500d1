package com.ralrinex.library.adapter;

/**
 * Represents a pair of integers.
 *
 */
final class IntPair {

    int first;
    int second;

    /**
     * Only this class can create instances.
     */
    private IntPair() {
    }

}
