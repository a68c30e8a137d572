package com.daltevex.application.file;

import com.formdev.flatlaf.util.SystemFileChooser.FileFilter;
import com.formdev.flatlaf.util.SystemFileChooser.FileNameExtensionFilter;
import com.formdev.flatlaf.util.SystemFileChooser.PatternFilter;
import com.daltevex.common.file.FileType;

import java.util.Arrays;
import java.util.regex.Pattern;

public class FileTypeUtils {

    /**
     * On macOS the filter matches by extension, elsewhere by regular expression over the file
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
            return new PatternFilter(fileType.getDescription(), new String[] {".*"});
        } else {
            // For {"csv","txt"} this builds ".*\.(\Qcsv\E|\Qtxt\E)$", with each extension quoted
            // so that its dots match literally.
            StringBuilder regex = new StringBuilder(".*\\."); // Must end with ".<ext>"

            if (exts.length == 1) {
                regex.append(Pattern.quote(exts[0]));
            } else {
                regex.append("(");
                for (int i = 0; i < exts.length; i++) {
                    if (i > 0) {
                        regex.append("|");
                    }
                    regex.append(Pattern.quote(exts[i]));
                }
                regex.append(")");
            }
            regex.append("$");
            return new PatternFilter(fileType.getDescription(), new String[] {regex.toString()});
        }
    }

}
