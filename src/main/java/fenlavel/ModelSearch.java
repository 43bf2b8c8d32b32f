package fenlavel;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Tabellenmodell für die Personensuche: eine Zeile je Datensatz.
 */
public class ModelSearch
{

  private DefaultTableModel model = new DefaultTableModel(new String[]
  {
    "Nr", "Vorname", "Name", "Sterbedatum"
  }, 0);

  /**
   * @param lines die Datensätze, ';'-getrennt wie in der Datendatei
   */
  public ModelSearch(Vector<String> lines)
  {
    for (int i = 0; i < lines.size(); i++)
    {
      // Limit -1 keeps trailing empty fields. A line needs at least three fields, while the
      // Sterbedatum field is optional.
      String[] feld = lines.elementAt(i).split(";", -1);
      // Spalte 0 ist die ab 1 gezählte Satznummer, als Integer für den Vergleicher in SelectIndi
      model.addRow(new Object[]
      {
        i + 1, feld[1], feld[2], feld.length > 9 ? feld[9] : ""
      });
    }
  }

  public TableModel getModel()
  {
    return model;
  }
}
