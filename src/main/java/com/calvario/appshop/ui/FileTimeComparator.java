/*
 * Comparator that puts File objects in ascending lastModified order, oldest first; it is built
 * with a ResourceFinder owner.
 */
package com.calvario.appshop.ui;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {
    final ResourceFinder owner;

    FileTimeComparator(ResourceFinder owner) {
        this.owner = owner;
    }

    public int compareLastModified(File one, File two) {
        // Returning 1, 0 or -1 avoids the int overflow that subtracting two long timestamps and
        // casting could cause; files with equal times compare as 0.
        return one.lastModified() > two.lastModified() ? 1 :
                (one.lastModified() == two.lastModified() ? 0 : -1);
    }

    @Override
    public int compare(Object one, Object two) {
        // Arguments that are not File objects throw ClassCastException.
        return compareLastModified((File) one, (File) two);
    }
}
