package com.daltevex.common.file;

/**
 * A kind of file: a description and its extensions without the leading dot, such as "csv" or
 * "tar.gz".
 */
public class FileType {

    private final String description;

    private final String[] extensions;

    public FileType(String description, String... extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    public String getDescription() {
        return description;
    }

    public String[] getExtensions() {
        return extensions;
    }

}
