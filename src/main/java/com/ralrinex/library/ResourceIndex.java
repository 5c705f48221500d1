/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralrinex.library;

public final class ResourceIndex {
}
