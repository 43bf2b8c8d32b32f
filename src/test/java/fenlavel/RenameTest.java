/*
 * Checks through the GUI that renaming gives image files names made of surname, first name, year
 * and a running number, and that the saved records point to the new names. Each test prepares
 * records, starts the program and clicks buttons by field name, then checks the image folder and
 * the lines read back from the data file.
 */
package fenlavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.junit.Test;

public class RenameTest extends Harness
{

  /**
   * Expected image section after renaming HANS. The surrounding semicolons make the replace below
   * swap exactly that section, and "scan1" without an extension also comes out as a .jpg name.
   */
  private static final String NEU = ";Mueller_Hans_1920_00001.jpg;Mueller_Hans_1920_00002.jpg;";

  @Test
  public void renameGivesNameYearNumberAndRecordsFollow() throws Exception
  {
    prepare(HANS);
    start();
    // Copying first gives two records with the same images, so both must follow the rename, which
    // is what the equality check at the end proves.
    click("jBtnCopy");
    click("jBtnRename");
    assertTrue(new File(BILDER, "Mueller_Hans_1920_00001.jpg").exists());
    assertTrue(new File(BILDER, "Mueller_Hans_1920_00002.jpg").exists());
    // The old name is gone, so renaming moves the file instead of copying it.
    assertFalse(new File(BILDER, "scan1.jpg").exists());
    click("jBtnZsave");
    List<String> lines = read(DATEN);
    // The message shows the actual line when the prefix does not match.
    assertTrue(lines.get(1), lines.get(1).startsWith(HANS.replace(";scan1;scan2.jpg;", NEU)));
    assertEquals(lines.get(1), lines.get(2));
  }

  @Test
  public void renameGoesPastRecordsWithoutImagesAndChangesOnlyEqualNames() throws Exception
  {
    // The first record has no images, and Anna's year 1910 comes from the full date 12.12.1910.
    // Her numbers start again at 00001 because her name differs from Hans's.
    prepare("m;Otto;Klein;;;;;;;1950", HANS, "w;Anna;Meier;;;;;;;12.12.1910;;;;;;;scan10");
    // The image must exist on disk for its rename to be checked at the end.
    image("scan10.jpg", 10, 10, Color.GRAY);
    start();
    click("jBtnRename");
    click("jBtnZsave");
    List<String> lines = read(DATEN);
    assertTrue(lines.get(1).startsWith("m;Otto;Klein;;;;;;;1950;"));
    assertTrue(lines.get(2).startsWith(HANS.replace(";scan1;scan2.jpg;", NEU)));
    assertTrue(lines.get(3), lines.get(3).startsWith("w;Anna;Meier;;;;;;;12.12.1910;;;;;;;Meier_Anna_1910_00001.jpg;"));
    assertTrue(new File(BILDER, "Meier_Anna_1910_00001.jpg").exists());
  }
}
