package com.daltevex.application.file;

import com.daltevex.common.file.FileType;

/**
 * A file chooser shown over a window of type W that picks files of type F.
 */
public interface CPFileChooser<W, F> {

    void setTitle(String title);

    /** Returns the file picked, or null when the dialog is cancelled. */
    F showOpenDialog(W window);

    /** Returns the file to write, or null when the dialog is cancelled. */
    F showSaveDialog(W window);

    void setFileTypes(FileType... fileTypes);

    void setCurrentDirectory(F currentDirectory);

    void setSelectedFile(F selectedFile);

    void setSelectedFileType(FileType fileType);

    FileType getSelectedFileType();

}
