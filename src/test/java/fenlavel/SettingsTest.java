/*
 * Starts the program without a settings file, so a settings dialog asks for the image folder and
 * the data file. The chosen paths are saved as XML properties. Cancelling ends with exit code -1,
 * and a data file that cannot be found makes the dialog come up again. Start is queued with
 * startLater because the dialog must be answered before the main window appears.
 */
package fenlavel;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JTable;

import org.junit.Test;

public class SettingsTest extends Harness
{

  @Test
  public void firstStartAsksForFolderAndFileAndSaves() throws Exception
  {
    prepare(HANS, ANNA, KARL);
    // Without the settings file the program takes the first-start path.
    SETTINGS.delete();
    // Beim ersten Start fehlen auch die Titellisten
    new File(DIR, "Titel").delete();
    new File(DIR, "ATitel").delete();
    startLater();
    ShowProps props = window(ShowProps.class);
    // Row 0 holds the image folder and row 1 the data file, stored as BildPfad and DataFile.
    choose(props, 0, BILDER);
    choose(props, 1, DATEN);
    clickLater(get(props, "jBtnSave"));
    started();
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(SETTINGS))
    {
      p.loadFromXML(in);
    }
    assertEquals(BILDER.getPath(), p.getProperty("BildPfad"));
    assertEquals(DATEN.getPath(), p.getProperty("DataFile"));
    assertEquals("3", label("jLbCnt1"));
    // Start makes exactly one backup of the data file.
    assertEquals(1, new File(DIR, "backup").list().length);
  }

  private void choose(ShowProps props, int row, File f) throws Exception
  {
    JTable table = get(props, "tblNotes");
    Rectangle r = on(() -> table.getCellRect(row, 0, true));
    // Queued, because the click opens a file dialog that the test thread must then fetch and
    // answer.
    EventQueue.invokeLater(() -> mouse(table, r.x + 5, r.y + 5));
    FileOpenDialog fd = window(FileOpenDialog.class);
    // The file is chosen and approved on the event thread, as Swing requires.
    edt(() ->
    {
      fd.fc.setSelectedFile(f);
      fd.fc.approveSelection();
    });
    // The table shows the chosen path only after the dialog closes, so the test waits for it.
    waitFor(() -> f.getPath().equals(table.getValueAt(row, 1)));
  }

  @Test
  public void noDataFileEndsAndMissingOneAsksAgain() throws Exception
  {
    prepare(HANS);
    SETTINGS.delete();
    startLater();
    clickLater(get(window(ShowProps.class), "jBtnBreak"));
    waitFor(() -> exitCode != null);
    assertEquals(-1, (int) exitCode);
    // Cancelling without a data file leads to this message and to exit code -1.
    assertMessage("Keine Datendatei angegeben.");

    prepare(HANS);
    // Die neue Datendatei hat keine Endung
    File moved = new File(DIR, "neu");
    // After the move, the saved data file path no longer exists, which brings the settings dialog
    // back with an error message.
    DATEN.renameTo(moved);
    startLater();
    ShowProps props = window(ShowProps.class);
    assertMessage("Keine Datendatei gefunden.");
    JTable table = get(props, "tblNotes");
    // The path is typed straight into the data file row, and a name without an extension is
    // accepted.
    edt(() -> table.setValueAt(moved.getPath(), 1, 1));
    clickLater(get(props, "jBtnSave"));
    started();
    assertEquals("1", label("jLbCnt1"));
  }
}
