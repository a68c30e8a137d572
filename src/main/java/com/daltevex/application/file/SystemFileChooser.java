/*
 * Adapts the FlatLaf system file chooser to the CPFileChooser interface, restricted to selecting
 * files, with each FileType turned into a chooser filter. setFileTypes rebuilds the filter list
 * and two maps linking each filter and its FileType both ways, so the file type getter and setter
 * only find types registered by the latest setFileTypes call. Both dialogs return the chosen file,
 * or null when not approved.
 */
package com.daltevex.application.file;

import com.daltevex.common.file.FileType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class SystemFileChooser implements CPFileChooser<JFrame, File> {

    private final com.formdev.flatlaf.util.SystemFileChooser fileChooser;

    /**
     * Keyed by the filter instances built in setFileTypes, so the chooser's current filter is
     * looked up by the same object.
     */
    private Map<com.formdev.flatlaf.util.SystemFileChooser.FileFilter, FileType> map = new HashMap<>();

    private Map<FileType, com.formdev.flatlaf.util.SystemFileChooser.FileFilter> reverseMap = new HashMap<>();

    public SystemFileChooser() {
        fileChooser = new com.formdev.flatlaf.util.SystemFileChooser();
        fileChooser.setFileSelectionMode(com.formdev.flatlaf.util.SystemFileChooser.FILES_ONLY);
        // Without the accept-all filter, the only filters offered are the ones added by
        // setFileTypes.
        fileChooser.setAcceptAllFileFilterUsed(false);
    }

    @Override
    public void setTitle(String title) {
        fileChooser.setDialogTitle(title);
    }

    @Override
    public File showOpenDialog(JFrame window) {
        final int accept = fileChooser.showOpenDialog(window);
        if (accept == com.formdev.flatlaf.util.SystemFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        }
        return null;
    }

    @Override
    public File showSaveDialog(JFrame window) {
        final int accept = fileChooser.showSaveDialog(window);
        if (accept == com.formdev.flatlaf.util.SystemFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        }
        return null;
    }

    @Override
    public void setFileTypes(FileType... fileTypes) {
        // All three are cleared together so the maps never refer to filters the chooser no longer
        // offers.
        fileChooser.resetChoosableFileFilters();
        map.clear();
        reverseMap.clear();
        com.formdev.flatlaf.util.SystemFileChooser.FileFilter first = null;
        for (final FileType fileType : fileTypes) {
            if (fileType.getDescription() == null) {
            }
            com.formdev.flatlaf.util.SystemFileChooser.FileFilter filter;

            try {
                filter = FileTypeUtils.toSystemFileChooserFilter(fileType);
            } catch (Exception e) {
                // The wrapped error names the file type's description and extensions to show which
                // type failed to convert.
                throw new RuntimeException(fileType.getDescription() + ": " + String.join(",", fileType.getExtensions()), e);
            }

            // The first type passed becomes the active filter; with no types, the active filter is
            // not set here.
            if (first == null) {
                first = filter;
            }
            fileChooser.addChoosableFileFilter(filter);
            map.put(filter, fileType);
            reverseMap.put(fileType, filter);
        }
        if (first != null) {
            fileChooser.setFileFilter(first);
        }
    }

    @Override
    public void setCurrentDirectory(File currentDirectory) {
        fileChooser.setCurrentDirectory(currentDirectory);
    }

    @Override
    public void setSelectedFile(File selectedFile) {
        fileChooser.setSelectedFile(selectedFile);
    }

    @Override
    public void setSelectedFileType(FileType fileType) {
        fileChooser.setFileFilter(reverseMap.get(fileType));
    }

    @Override
    public FileType getSelectedFileType() {
        // Gives null when the active filter did not come from setFileTypes.
        return map.get(fileChooser.getFileFilter());
    }

}
