/*
 * Tests the name aids of the main frame: inline completion from the name lists, the suggestion
 * list under the family name field, and names learned from entered records being written back to
 * the list files. A second test runs FilteredJList without a window.
 */
package fenlavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Test;

public class NameHelpTest extends Harness
{

  private static void enter(String field, String value) throws Exception
  {
    JTextField f = field(field);
    focus(f);
    // Focus moves away afterwards so the field's focus-lost handling runs on the new text.
    edt(() -> f.setText(value));
    focus(field("jTxtBeruf"));
  }

  @Test
  public void fieldsCompleteSuggestAndLearnNames() throws Exception
  {
    prepare(HANS, ANNA);
    start();
    JTextField vorname = field("jTxtVornameman");
    edt(() -> vorname.setText(""));
    type(vorname, "He");
    // "He" completes to Heinrich from the male first-name list; the added part is selected so
    // further typing replaces it.
    assertEquals("Heinrich", on(() -> vorname.getText()));
    assertEquals("inrich", on(() -> vorname.getSelectedText()));

    JTextField name = field("jTxtName");
    FilteredJList list = field("fname");
    focus(name);
    waitFor(() -> list.isShowing());
    edt(() -> name.setText(""));
    // An empty text shows both family names, Meier and Müller.
    assertEquals(2, (int) on(() -> list.filterList.getModel().getSize()));
    type(name, "mü");
    ListModel<String> model = list.filterList.getModel();
    assertEquals(1, (int) on(() -> model.getSize()));
    edt(() -> name.setText(""));
    // Entries are sorted, so row 1 is Müller.
    Rectangle r = on(() -> list.filterList.getCellBounds(1, 1));
    edt(() -> mouse(list.filterList, r.x + 2, r.y + 2));
    assertEquals("Müller", on(() -> name.getText()));
    edt(() -> name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    waitFor(() -> !list.isShowing());

    enter("jTxtName", "Schulze");
    enter("jTxtBirtPlace", "Trier");
    enter("jTxtDruckerei", "Schmitt in Bonn");
    // The printer text is split at " in " into printer and printer place.
    assertEquals("Schmitt", text("jTxtDruckerei"));
    assertEquals("Bonn", text("jTxtPrintPlace"));
    focus(name);
    edt(() -> name.setText("schu"));
    // The new family name Schulze is already in the suggestion list before anything is saved.
    assertEquals("Schulze", on(() -> model.getElementAt(0)));
    click("jBtnEnde");
    assertTrue(read(new File(DIR, "familienname")).contains("Schulze"));
    assertTrue(read(new File(DIR, "Orte")).contains("Trier"));
  }

  @Test
  public void listKeepsEntriesContainingTheTrimmedTextInAnyCase() throws Exception
  {
    JTextField field = new JTextField();
    FilteredJList list = new FilteredJList(new TreeSet<>(Arrays.asList("Meier", "Müller", "Obermüller")), field, 100, 100);
    ListModel<String> model = list.filterList.getModel();
    field.setText(" MÜ ");
    // " MÜ " is trimmed and lowered to "mü", matching Müller and Obermüller but not Meier.
    assertEquals(2, model.getSize());
    assertEquals("Obermüller", model.getElementAt(1));
    ((FilterModel) model).addElement("Mütze");
    ((FilterModel) model).addElement("Maier");
    // addElement refilters with the current "mü": Mütze joins the list, Maier stays hidden.
    assertEquals(3, model.getSize());
    field.setText("");
    assertEquals(5, model.getSize());
  }
}
