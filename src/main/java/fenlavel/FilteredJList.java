package fenlavel;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Vorschlagsliste unter einem Eingabefeld: zeigt die Einträge, die den Text des Feldes enthalten;
 * ein Klick übernimmt einen Eintrag in das Feld.
 */
public class FilteredJList extends JScrollPane
{

  public JList<String> filterList;

  public FilteredJList(TreeSet<String> entries, final JTextField field, int w, int h)
  {
    final FilterModel model = new FilterModel(entries);
    filterList = new JList<>(model);
    // Die Liste nimmt keinen Fokus, sonst schließt das Verlassen des Feldes das Popup vor dem Klick
    filterList.setFocusable(false);
    setViewportView(filterList);
    setPreferredSize(new Dimension(w, h));
    // Filter once with the text already in the field, because the listener only sees later edits.
    model.setFilter(field.getText());
    field.getDocument().addDocumentListener(new DocumentListener()
    {
      @Override
      public void insertUpdate(DocumentEvent evt)
      {
        model.setFilter(field.getText());
      }

      @Override
      public void removeUpdate(DocumentEvent evt)
      {
        model.setFilter(field.getText());
      }

      @Override
      public void changedUpdate(DocumentEvent evt)
      {
      }
    });
    filterList.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent evt)
      {
        int index = filterList.locationToIndex(evt.getPoint());
        // locationToIndex gives -1 only for an empty list. A click below the last row still picks
        // the nearest row.
        if (index >= 0)
        {
          // Setting the text fires the document listener, so the list refilters to the chosen
          // entry.
          field.setText(model.getElementAt(index));
        }
      }
    });
  }
}
