package com.daltevex.application.file;

import com.formdev.flatlaf.util.SystemFileChooser.FileFilter;
import com.formdev.flatlaf.util.SystemFileChooser.FileNameExtensionFilter;
import com.formdev.flatlaf.util.SystemFileChooser.PatternFilter;
import com.daltevex.common.file.FileType;

import java.util.Arrays;

public class FileTypeUtils {

    /**
     * On macOS the filter matches by extension, elsewhere by wildcard pattern over the file
     * name.
     */
    public static FileFilter toSystemFileChooserFilter(FileType fileType) {
        final boolean isMac = System.getProperty("os.name").toLowerCase().contains("mac");
        if (isMac) {
            return toFileNameExtensionFilter(fileType);
        } else {
            return toPatternFilter(fileType);
        }
    }

    /**
     * Only the text after the last dot of each extension is kept, so "tar.gz" becomes "gz" and
     * matches any ".gz" file.
     */
    public static FileNameExtensionFilter toFileNameExtensionFilter(FileType fileType) {
        // Keep only the part after the last "." of each extension
        String[] cleanExts = Arrays.stream(fileType.getExtensions())
            .map(ext -> ext.contains(".")
                ? ext.substring(ext.lastIndexOf('.') + 1)
                : ext)
            .toArray(String[]::new);
        return new FileNameExtensionFilter(fileType.getDescription(), cleanExts);
    }

    public static PatternFilter toPatternFilter(FileType fileType) {
        String[] exts = fileType.getExtensions();

        // With no extensions the filter matches every name.
        if (exts == null || exts.length == 0) {
            return new PatternFilter(fileType.getDescription(), "*");
        } else {
            // For {"csv","tar.gz"} this builds {"*.csv", "*.tar.gz"}, where only * is a wildcard,
            // so that its dots match literally.
            String[] patterns = new String[exts.length]; // Each ends with ".<ext>"

            for (int i = 0; i < exts.length; i++) {
                patterns[i] = "*." + exts[i];
            }
            return new PatternFilter(fileType.getDescription(), patterns);
        }
    }

}
