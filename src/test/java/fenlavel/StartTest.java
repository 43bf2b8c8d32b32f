/*
 * Starts normally with three records and checks the counters, the first record's fields, the title
 * list and a single timestamped backup of the data file.
 */
package fenlavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class StartTest extends Harness
{

  @Test
  public void startShowsFirstRecordWithListsAndBackup() throws Exception
  {
    prepare(HANS, ANNA, KARL);
    // The empty line counts as a title, so the combo box holds two items.
    write("Titel", "", "Dr.");
    start();
    assertEquals("3", label("jLbCnt1"));
    assertEquals("1", label("jLbCnt"));
    assertEquals("Hans", text("jTxtVornameman"));
    assertEquals("Müller", text("jTxtName"));
    assertEquals(2, (int) on(() -> ((javax.swing.JComboBox) field("jCbxTitel")).getItemCount()));
    String[] backups = new File(DIR, "backup").list();
    assertEquals(1, backups.length);
    // The backup name carries an 8-digit and a 6-digit stamp.
    assertTrue(backups[0], backups[0].matches("daten_\\d{8}_\\d{6}\\.csv"));
  }
}
