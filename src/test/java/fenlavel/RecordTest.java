/*
 * Tests record handling in the main frame: browsing with wraparound, field filling by sex, editing
 * with format aids, storing with Savemit, writing the file with Zsave, plus delete, copy, image
 * swap, backup, saved window positions and saving on exit. Each test checks the data file lines
 * afterwards.
 */
package fenlavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

public class RecordTest extends Harness
{

  @Test
  public void browseWrapsAndFillsFields() throws Exception
  {
    prepare(HANS, ANNA, KARL);
    start();
    assertEquals("Schmitt", text("jTxtDruckerei"));
    assertEquals("Bonn", text("jTxtPrintPlace"));
    assertTrue(on(() -> ((JCheckBox) field("jCbxmitFoto")).isSelected()));
    // Going back from record 1 wraps to the last, record 3.
    click("jBtnPrev");
    assertEquals("3", label("jLbCnt"));
    assertEquals("Karl", text("jTxtVornameman"));
    click("jBtnNext");
    click("jBtnNext");
    assertEquals("2", label("jLbCnt"));
    assertTrue(on(() -> ((JRadioButton) field("jRbWife")).isSelected()));
    assertEquals("Anna", text("jTxtVornamewife"));
    assertEquals("Schulz", text("jTxtNameBirt"));
    assertTrue(on(() -> !((JCheckBox) field("jCbxmitFoto")).isSelected()));
    // Two steps forward from record 2 wrap past record 3 back to 1.
    click("jBtnNext");
    click("jBtnNext");
    assertEquals("1", label("jLbCnt"));
  }

  @Test
  public void writeStoresTheEditedFields() throws Exception
  {
    prepare(HANS, ANNA);
    start();
    edt(() -> ((JTextField) field("jTxtBeruf")).setText("Schmied"));
    type(field("jTxtAlter"), "84 ");
    // The trailing space completes the number to "84 Jahre".
    assertEquals("84 Jahre", text("jTxtAlter"));
    JFormattedTextField birt = field("jFTBirt");
    edt(() -> birt.setText(""));
    type(birt, "1,2,1900");
    focus(field("jTxtBeruf"));
    // Commas are turned into dots once focus leaves the date field.
    assertEquals("1.2.1900", text("jFTBirt"));
    JComboBox titel = field("jCbxTitel");
    edt(() -> titel.setSelectedItem("Dr."));
    click("jBtnDeadPlace");
    click("jBtnSavemit");
    // The title list now holds the empty entry and Dr.
    assertEquals(2, (int) on(() -> titel.getItemCount()));
    click("jBtnNext");
    click("jBtnNameBirt");
    assertEquals("Müller", text("jTxtNameBirt"));
    click("jBtnSavemit");
    click("jBtnZsave");
    // The written line shows Bild 1 with .jpg added, the printer split into printer and place,
    // death place copied from the birth place, and empty columns up to the age at the end.
    assertEquals("m;Hans;Müller;;;Dr.;;1.2.1900;Bonn;02.02.1920;Bonn;Schmied;Schmitt;;;;scan1.jpg;scan2.jpg;ja;Ich;;;;;;;;Bonn;84 Jahre", read(DATEN).get(1));
    // Anna hat nur Bild 1: Bild 2 von Hans darf nicht in ihren Datensatz geraten
    assertEquals("w;Anna;Meier;Müller;;;;03.03.1850;Aachen;04.04.1910;Aachen;;;;;;scan2.jpg;;;;;;;;;;;;", read(DATEN).get(2));
  }

  @Test
  public void writeKeepsShortRecordAndRefusesEmptyNames() throws Exception
  {
    prepare(KARL, "w;Erna");
    start();
    edt(() -> ((JTextField) field("jTxtBeruf")).setText("Schmied"));
    click("jBtnSavemit");
    click("jBtnChange");
    edt(() ->
    {
      for (String name : new String[]
      {
        "jTxtName", "jTxtVornameman", "jTxtNameBirt"
      })
      {
        ((JTextField) field(name)).setText("");
      }
    });
    click("jBtnSavemit");
    // Clearing the names makes the store refuse, so the file keeps the values stored before.
    assertMessage("Keine Daten eingegeben.");
    click("jBtnZsave");
    // The short record is written padded with empty fields to the full column count.
    assertEquals("m;Karl;Müller;;;;;01.01.1900;Bonn;02.02.1920;Köln;Schmied;;;;;;;;;;;;;;;;;", read(DATEN).get(1));
    // Ein Datensatz mit nur Geschlecht und Vorname
    click("jBtnNext");
    assertEquals("Erna", text("jTxtVornamewife"));
    assertEquals("", text("jTxtName"));
  }

  @Test
  public void deleteDuplicateAndSwap() throws Exception
  {
    prepare(HANS, ANNA, KARL);
    start();
    click("jBtnNext");
    click("jBtnDelete");
    // Deleting Anna, record 2, leaves the view on record 1, Hans.
    assertEquals("1", label("jLbCnt"));
    assertEquals("Hans", text("jTxtVornameman"));
    click("jBtnCopy");
    click("jBtnChange");
    assertEquals("scan2.jpg", text("jTxtBild1"));
    click("jBtnZsave");
    List<String> lines = read(DATEN);
    assertEquals(4, lines.size());
    // One Hans line has its image names swapped, while the other still begins with the unedited
    // original record.
    assertTrue(lines.get(1), lines.get(1).contains(";scan2.jpg;scan1.jpg;"));
    assertTrue(lines.get(2).startsWith(HANS));
    assertTrue(lines.get(3).startsWith(KARL));
  }

  @Test
  public void saveWritesDataBackupSettingsAndLists() throws Exception
  {
    prepare(HANS, ANNA);
    start();
    File backup = new File(DIR, "backup");
    // Start has already made a backup; emptying the folder lets the save be counted as exactly one
    // copy.
    for (File f : backup.listFiles())
    {
      f.delete();
    }
    click("jBtnZsave");
    assertEquals(1, backup.list().length);
    List<String> lines = read(DATEN);
    assertEquals(HEAD, lines.get(0));
    assertEquals(3, lines.size());
    // Saving unchanged data keeps the header and the records as given.
    assertTrue(lines.get(2).startsWith(ANNA));

    click("jBtnSavemit");
    edt(() ->
    {
      frame.setLocation(50, 60);
      frame.dialog.setBounds(700, 80, 600, 400);
    });
    click("jBtnEnde");
    // Ende ends the program with status 0 and writes the printer list.
    assertEquals(0, (int) exitCode);
    assertTrue(read(new File(DIR, "Druckerei")).contains("Schmitt"));
    closeAll();

    exitCode = null;
    start();
    // Window positions come back from the settings; the main frame keeps its size of 630 by 730.
    assertEquals(new Rectangle(50, 60, 630, 730), on(() -> frame.getBounds()));
    assertEquals(new Rectangle(700, 80, 600, 400), on(() -> frame.dialog.getBounds()));
    edt(() -> ((JTextField) field("jTxtBeruf")).setText("Schmied"));
    click("jBtnSavemit");
    // Closing the window after Savemit exits with 0 and writes the stored change without Zsave.
    edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    assertEquals(0, (int) exitCode);
    assertTrue(read(DATEN).get(1).contains(";Schmied;"));
  }
}
