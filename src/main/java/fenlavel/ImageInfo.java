package fenlavel;

import java.awt.GridLayout;

/**
 * Nicht modales Bildfenster mit Bild 1 und Bild 2 nebeneinander.
 */
public class ImageInfo extends javax.swing.JDialog
{

  private ImageView[] views =
  {
    new ImageView(this), new ImageView(this)
  };

  public ImageInfo(java.awt.Frame parent, boolean modal)
  {
    super(parent, modal);
    setTitle("Bilder");
    getContentPane().setLayout(new GridLayout(1, 2, 4, 0));
    getContentPane().add(views[0]);
    getContentPane().add(views[1]);
    setBounds(740, 100, 800, 500);
    // Die Ansichten brauchen eine Größe, bevor das erste Bild kommt; das Layout folgt beim Zeigen
    for (ImageView view : views)
    {
      // Each view gets half the dialog, e.g. 400 by 500 for the 800 by 500 window.
      view.setSize(getWidth() / 2, getHeight());
    }
  }

  /**
   * @param path Bilddatei, "" leert die Anzeige
   * @param nr 0 für Bild 1, 1 für Bild 2
   */
  public void setImage(String path, int nr)
  {
    // nr outside 0 and 1 throws ArrayIndexOutOfBoundsException.
    views[nr].setImage(path);
  }
}
