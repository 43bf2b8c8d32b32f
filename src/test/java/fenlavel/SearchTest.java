/*
 * Drives the record search dialog: typing filters the list, clicking a row shows that record, and
 * the no-person button closes the dialog and keeps the current record. It also checks that record
 * numbers in the list follow a deletion and that a copied record is counted. The dialog is opened
 * with a queued click, and the test then waits for its window.
 */
package fenlavel;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import javax.swing.JTable;

import org.junit.Test;

public class SearchTest extends Harness
{

  private static SelectIndi search() throws Exception
  {
    // The click is only queued, so the test thread stays free to fetch the dialog window it opens.
    clickLater(field("jBtnsearch"));
    return window(SelectIndi.class);
  }

  /** Klickt die Zeile mit Karl und wartet, bis der Datensatz nr gezeigt wird. */
  private static void clickKarl(JTable table, String nr) throws Exception
  {
    // The row of Karl depends on filter and sort, so column 1 is scanned on the event thread
    // instead of using a fixed index.
    int row = on(() ->
    {
      int i = 0;
      while (!"Karl".equals(table.getValueAt(i, 1)))
      {
        i++;
      }
      return i;
    });
    Rectangle r = on(() -> table.getCellRect(row, 1, true));
    edt(() -> mouse(table, r.x + 2, r.y + 2));
    // The record changes after the click returns, so the test waits until the counter label shows
    // nr.
    waitFor(() -> label("jLbCnt").equals(nr));
  }

  @Test
  public void searchFiltersBySurnameAndShowsTheChosenRecord() throws Exception
  {
    prepare(HANS, ANNA, KARL);
    start();
    SelectIndi sel = search();
    JTable table = get(sel, "tblFams");
    assertEquals(3, (int) on(() -> table.getRowCount()));
    // "mül" matches "Müller" written with a capital letter, so matching ignores case and the count
    // drops from 3 to 2.
    type(get(sel, "jTextField1"), "mül");
    assertEquals(2, (int) on(() -> table.getRowCount()));
    clickKarl(table, "3");
    assertEquals("Karl", text("jTxtVornameman"));

    clickLater(get(search(), "jBtnNoPers"));
    waitFor(() -> !sel.isShowing());
    assertEquals("3", label("jLbCnt"));

    // Going back from record 3 and deleting leaves two records. Karl's number in the model then
    // drops from 3 to 2.
    click("jBtnPrev");
    click("jBtnDelete");
    JTable rest = get(search(), "tblFams");
    assertEquals(2, (int) on(() -> rest.getRowCount()));
    assertEquals(2, (int) on(() -> rest.getModel().getValueAt(1, 0)));
    assertEquals("Karl", on(() -> rest.getModel().getValueAt(1, 1)));

    // Nach "Duplizieren" zählt die Suche die Kopie mit
    clickLater(get(window(SelectIndi.class), "jBtnNoPers"));
    waitFor(() -> !rest.isShowing());
    // The copy brings the count back to three, and Karl is shown as record 3.
    click("jBtnCopy");
    clickKarl(get(search(), "tblFams"), "3");
    assertEquals("Karl", text("jTxtVornameman"));
  }
}
