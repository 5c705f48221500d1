/*
 * Declares an empty callback type; AudioSession holds one as its listener field.
 */
package com.ralrinex.library.util.audio;

public interface AudioCallback {
}
