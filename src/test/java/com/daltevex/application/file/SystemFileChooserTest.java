/*
 * Drives SystemFileChooser through real Swing dialogs. Each test sets up the chooser, and show
 * opens the dialog on the event dispatch thread. It then lets the test inspect or change the
 * JFileChooser inside as a user would, and closes it with Enter to accept or Escape to cancel. The
 * tests need a display and keyboard focus, and the class-wide 60 second timeout ends any test left
 * hanging on a dialog.
 */
package com.daltevex.application.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.file.FileType;

import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class SystemFileChooserTest {

    private static final FileType CSV = new FileType("CSV files", "csv", "txt");

    private static final FileType ARCHIVES = new FileType("Archives", "tar.gz");

    /**
     * JUnit gives each test a fresh empty directory, so created files such as a.csv never clash
     * between tests.
     */
    @TempDir
    File dir;

    /**
     * JUnit creates a new test instance for each method, so each test starts from an unconfigured
     * chooser.
     */
    private final SystemFileChooser chooser = new SystemFileChooser();

    @Test
    void openDialogGivesThePickedFileOrNull() throws Exception {
        File csv = new File(dir, "a.csv");
        assertTrue(csv.createNewFile());
        chooser.setTitle("Pick a file");
        chooser.setCurrentDirectory(dir);
        chooser.setFileTypes(CSV, ARCHIVES);
        // Enter accepts the selection made inside the dialog, so showOpenDialog returns csv.
        assertEquals(csv, show(chooser::showOpenDialog, KeyEvent.VK_ENTER, shown -> {
            Dialog dialog = (Dialog) SwingUtilities.getWindowAncestor(shown);
            assertEquals("Pick a file", dialog.getTitle());
            assertEquals(dir, shown.getCurrentDirectory());
            shown.setSelectedFile(csv); // as the user picks it
        }));
        // Escape cancels the dialog, which makes the open dialog return null.
        assertNull(show(chooser::showOpenDialog, KeyEvent.VK_ESCAPE, shown -> { }));
    }

    @Test
    void saveDialogGivesTheFileToWriteOrNull() throws Exception {
        File out = new File(dir, "out.csv");
        chooser.setSelectedFile(out);
        assertEquals(out, show(chooser::showSaveDialog, KeyEvent.VK_ENTER, shown -> { }));
        assertNull(show(chooser::showSaveDialog, KeyEvent.VK_ESCAPE, shown -> { }));
    }

    @Test
    void dialogOffersOnlyTheGivenTypesAndKeepsTheOneLeftSelected() throws Exception {
        chooser.setCurrentDirectory(dir);
        chooser.setFileTypes(CSV, ARCHIVES);
        File archive = new File(dir, "b.tar.gz");
        assertTrue(archive.createNewFile());
        chooser.setSelectedFile(archive);
        show(chooser::showOpenDialog, KeyEvent.VK_ENTER, shown -> {
            // One filter per registered FileType and no extra all-files filter; the first one,
            // CSV, is active and matches .txt as well as .csv.
            assertEquals(2, shown.getChoosableFileFilters().length);
            assertTrue(shown.getFileFilter().accept(new File(dir, "a.txt")));
            assertTrue(!shown.getFileFilter().accept(new File(dir, "c.png")));
            // Switching to the second filter before Enter shows that getSelectedFileType reads
            // back the filter left active when the dialog closed.
            shown.setFileFilter(shown.getChoosableFileFilters()[1]); // as the user picks it
        });
        assertSame(ARCHIVES, chooser.getSelectedFileType());
    }

    @Test
    void setFileTypesRegistersOnlyTheLatestTypes() {
        chooser.setFileTypes(CSV, ARCHIVES);
        assertSame(CSV, chooser.getSelectedFileType());
        chooser.setSelectedFileType(ARCHIVES);
        assertSame(ARCHIVES, chooser.getSelectedFileType());
        // A type that was never registered reads back as null rather than being stored.
        chooser.setSelectedFileType(new FileType("Images", "png"));
        assertNull(chooser.getSelectedFileType());

        // Registering again replaces the earlier list, so CSV no longer counts as registered.
        chooser.setFileTypes(ARCHIVES);
        chooser.setSelectedFileType(CSV);
        assertNull(chooser.getSelectedFileType());
    }

    @Test
    void aTypeThatFailsToConvertIsNamed() throws Throwable {
        FileTypeUtilsTest.onMac(() -> {
            RuntimeException e = assertThrows(RuntimeException.class,
                () -> chooser.setFileTypes(CSV, new FileType("Anything")));
            assertTrue(e.getMessage().startsWith("Anything"), e.getMessage());
        });
    }

    /**
     * Shows a dialog on the event dispatch thread, hands the Swing chooser it shows to inDialog on
     * that thread, then presses key.
     */
    private static File show(Function<JFrame, File> dialog, int key, Consumer<JFileChooser> inDialog)
        throws Exception {
        CompletableFuture<File> result = new CompletableFuture<>();
        // dialog.apply only returns once the dialog closes, so it runs through invokeLater and the
        // future carries the chosen file back; null is the parent frame.
        SwingUtilities.invokeLater(() -> result.complete(dialog.apply(null)));
        JFileChooser shown = null;
        // Polls every 50 ms until the focus owner sits inside a JFileChooser, which means the
        // dialog is showing and will receive keys.
        while (shown == null) {
            Thread.sleep(50);
            shown = (JFileChooser) SwingUtilities.getAncestorOfClass(JFileChooser.class,
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        }
        JFileChooser inFocus = shown;
        // invokeAndWait keeps Swing changes on the event thread and completes them before the key
        // is sent.
        SwingUtilities.invokeAndWait(() -> inDialog.accept(inFocus));
        Robot robot = new Robot();
        robot.keyPress(key);
        robot.keyRelease(key);
        // Waits at most 10 seconds for the dialog to close and return its result.
        return result.get(10, TimeUnit.SECONDS);
    }

}
