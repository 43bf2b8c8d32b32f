package fenlavel;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;

import javax.swing.JPanel;

/**
 * Anzeige eines Bildes: hält eine ShowImage-Fläche in seiner eigenen Größe und gibt ihr Mausrad
 * (Zoom) und Ziehen (Verschieben) weiter.
 */
public class ImageView extends JPanel
{

  // true: nur auf die Höhe einpassen und nur waagerecht verschieben
  public boolean noZoom = false;
  private ShowImage showImage;

  /**
   * @param owner Fenster, in dem das Bild gezeigt wird
   */
  public ImageView(java.awt.Window owner)
  {
    // With no layout manager, the ShowImage area gets its size only through setBounds below.
    super(null);
    showImage = new ShowImage(this);
    add(showImage);
    MouseAdapter maus = new MouseAdapter()
    {
      @Override
      public void mouseWheelMoved(MouseWheelEvent evt)
      {
        // A negative rotation (wheel turned away from the user) zooms in. Zero or positive zooms
        // out.
        if (evt.getWheelRotation() < 0)
        {
          showImage.zoomIn();
        }
        else
        {
          showImage.zoomOut();
        }
      }

      @Override
      public void mousePressed(MouseEvent evt)
      {
        // Verschieben misst ab dem Punkt, an dem das Ziehen begann
        showImage.ptx = evt.getX();
        showImage.pty = evt.getY();
      }

      @Override
      public void mouseDragged(MouseEvent evt)
      {
        showImage.shiftImage(evt, noZoom);
      }
    };
    // The listeners sit on the ShowImage area, so event coordinates are relative to it.
    showImage.addMouseWheelListener(maus);
    showImage.addMouseListener(maus);
    showImage.addMouseMotionListener(maus);
  }

  // Jede Größenänderung, auch vor dem Anzeigen, geht sofort an die Bildfläche
  @Override
  public void setBounds(int x, int y, int w, int h)
  {
    super.setBounds(x, y, w, h);
    showImage.newSize(0, 0, w, h);
  }

  /**
   * Zeigt die Bilddatei path; "" leert die Anzeige.
   */
  public void setImage(String path)
  {
    if (path.isEmpty())
    {
      // The cast selects the Image overload of setNewImage, since a bare null would be ambiguous.
      showImage.setNewImage((Image) null);
    }
    else
    {
      showImage.setNewImage(new File(path).toURI());
    }
  }
}
