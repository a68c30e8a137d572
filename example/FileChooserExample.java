import com.daltevex.application.file.SystemFileChooser;
import com.daltevex.common.file.FileType;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Shows an open dialog, then a save dialog, both starting in the folder given as the argument,
 * and prints what was chosen in each.
 */
public class FileChooserExample {

    public static void main(String[] args) {
        File dir = new File(args[0]);
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("File chooser example");
            SystemFileChooser chooser = new SystemFileChooser();
            chooser.setTitle("Pick a file");
            chooser.setCurrentDirectory(dir);
            chooser.setFileTypes(new FileType("CSV files", "csv", "txt"),
                new FileType("Archives", "tar.gz"));
            print("Open", chooser.showOpenDialog(frame), chooser);
            chooser.setSelectedFile(new File(dir, "out.csv"));
            print("Save", chooser.showSaveDialog(frame), chooser);
            frame.dispose();
        });
    }

    private static void print(String dialog, File file, SystemFileChooser chooser) {
        System.out.println(dialog + ": " + (file == null ? "no file chosen" : file) + " ("
            + chooser.getSelectedFileType().getDescription() + ")");
    }

}
