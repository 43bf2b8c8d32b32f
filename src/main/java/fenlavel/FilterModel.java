package fenlavel;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractListModel;

/**
 * Listenmodell der Vorschlagslisten: alle Einträge, von denen nur die zum Filtertext passenden
 * gezeigt werden.
 */
public class FilterModel extends AbstractListModel<String>
{

  private ArrayList<String> items;
  private ArrayList<String> shown = new ArrayList<>();
  private String filter = "";

  public FilterModel(Collection<String> entries)
  {
    items = new ArrayList<>(entries);
    setFilter("");
  }

  /**
   * Zeigt nur die Einträge, die den Text enthalten (getrimmt, ohne Groß-/Kleinschreibung).
   */
  public void setFilter(String text)
  {
    filter = text.trim().toLowerCase();
    shown.clear();
    for (String item : items)
    {
      if (item.toLowerCase().contains(filter))
      {
        shown.add(item);
      }
    }
    // Integer.MAX_VALUE as the end index covers every row, whether the list grew or shrank.
    fireContentsChanged(this, 0, Integer.MAX_VALUE);
  }

  public void addElement(String item)
  {
    items.add(item);
    // Reapplying the stored filter keeps a new entry hidden unless it matches the current text.
    setFilter(filter);
  }

  @Override
  public int getSize()
  {
    return shown.size();
  }

  @Override
  public String getElementAt(int index)
  {
    return shown.get(index);
  }
}
