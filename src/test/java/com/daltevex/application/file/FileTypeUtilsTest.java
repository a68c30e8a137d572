/*
 * Checks how FileTypeUtils turns a FileType into a FlatLaf SystemFileChooser filter. With os.name
 * faked to macOS it expects an extension filter; the second test leaves os.name as the host sets
 * it and expects a wildcard pattern filter.
 */
package com.daltevex.application.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.daltevex.common.file.FileType;
import com.formdev.flatlaf.util.SystemFileChooser.FileNameExtensionFilter;
import com.formdev.flatlaf.util.SystemFileChooser.PatternFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class FileTypeUtilsTest {

    @Test
    void macGetsAnExtensionFilterOfTheLastPartOfEachExtension() throws Throwable {
        // Only the part after the last dot is expected, so "tar.gz" becomes "gz" while "zip" stays
        // "zip".
        onMac(() -> assertArrayEquals(new String[] {"gz", "zip"},
            ((FileNameExtensionFilter) FileTypeUtils.toSystemFileChooserFilter(
                new FileType("Archives", "tar.gz", "zip"))).getExtensions()));
    }

    @Test
    void elsewhereEachExtensionGetsAWildcardPatternAndNoneMatchesAll() {
        assertArrayEquals(new String[] {"*.csv", "*.tar.gz"},
            ((PatternFilter) FileTypeUtils.toSystemFileChooserFilter(
                new FileType("Files", "csv", "tar.gz"))).getPatterns());
        // A FileType with no extensions should yield the single pattern "*".
        assertArrayEquals(new String[] {"*"},
            FileTypeUtils.toPatternFilter(new FileType("Anything")).getPatterns());
    }

    /** Runs body while os.name names macOS, and restores it. */
    static void onMac(Executable body) throws Throwable {
        // Saved before it is overwritten so that finally can put the host's value back, even when
        // body fails, and later tests see the real system.
        String osName = System.getProperty("os.name");
        System.setProperty("os.name", "Mac OS X");
        try {
            body.execute();
        } finally {
            System.setProperty("os.name", osName);
        }
    }

}
