/*
 * Tests the image display in the image window and the main frame: which file is loaded per record,
 * zoom and pan limits, refit after resizing, and loading from a collection subfolder. ShowImage
 * internals are read through reflection, and what is really painted is checked as screen pixels
 * with a Robot, which needs a real display.
 */
package fenlavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;

import javax.swing.JToggleButton;

import org.junit.Test;

public class ImageTest extends Harness
{

  private static ShowImage canvas(ImageView view) throws Exception
  {
    return get(view, "showImage");
  }

  private static ShowImage view(int nr) throws Exception
  {
    // views of the image window: index 0 shows Bild 1, index 1 shows Bild 2.
    return canvas(((ImageView[]) get(frame.dialog, "views"))[nr]);
  }

  private static int width(ShowImage s) throws Exception
  {
    // An empty view reports width 0.
    return on(() -> s.img == null ? 0 : s.img.getWidth(null));
  }

  /** Wartet, bis die Bildfläche auf halber Höhe beim Anteil at der Breite die Farbe des Bildes hat. */
  private static void shows(ShowImage s, Color colour, double at) throws Exception
  {
    java.awt.Robot robot = new java.awt.Robot();
    waitFor(() ->
    {
      java.awt.Point p = s.getLocationOnScreen();
      Color c = robot.getPixelColor(p.x + (int) (s.getWidth() * at), p.y + s.getHeight() / 2);
      // Only red and blue are compared, with a summed tolerance below 90, enough to tell the red
      // and blue test images apart.
      return Math.abs(c.getRed() - colour.getRed()) + Math.abs(c.getBlue() - colour.getBlue()) < 90;
    });
  }

  @Test
  public void imagesFollowTheRecordAndZoomAndPan() throws Exception
  {
    prepare(HANS, ANNA);
    start();
    // Hans's record names Bild 1 "scan1" without extension, yet the 400-pixel scan1.jpg is loaded.
    assertEquals(400, width(view(0)));
    assertEquals(600, width(view(1)));
    assertEquals(400, width(canvas(field("imageView1"))));
    assertEquals(600, width(canvas(field("imageView2"))));
    // Erst wenn Bild 1 (rot) auf dem Bildschirm steht, zeigt das Blättern, ob neu gezeichnet wird
    shows(view(0), Color.RED, 0.5);
    shows(canvas(field("imageView1")), Color.RED, 0.5);
    click("jBtnNext");
    assertEquals(600, width(view(0)));
    shows(view(0), Color.BLUE, 0.5);
    shows(canvas(field("imageView1")), Color.BLUE, 0.5);
    // Anna has no Bild 2, so both second views are emptied rather than keeping Hans's image.
    assertEquals(0, width(view(1)));
    assertEquals(0, width(canvas(field("imageView2"))));

    click("jTBtnShowImage");
    assertFalse(on(() -> frame.dialog.isShowing()));
    click("jTBtnShowImage");
    assertTrue(on(() -> frame.dialog.isShowing()));
    assertEquals("Bilder ausblenden", on(() -> ((JToggleButton) field("jTBtnShowImage")).getText()));

    ShowImage s = view(0);
    // Rotation -1 means wheel up, which zooms in; the 600-pixel source width halves to 300.
    edt(() -> s.dispatchEvent(new MouseWheelEvent(s, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
    assertEquals(300, s.itsx2 - s.itsx1);
    int left = s.itsx1;
    edt(() ->
    {
      s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false, MouseEvent.BUTTON1));
      s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_DRAGGED, 0, 0, 90, 100, 1, false, MouseEvent.BUTTON1));
    });
    // Dragging 10 pixels to the left moves the visible source region to the right.
    assertTrue(s.itsx1 > left);
    edt(() -> s.dispatchEvent(new MouseWheelEvent(s, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
    assertTrue(s.isfull());
  }

  @Test
  public void imageFillsAViewEnlargedWhileEmpty() throws Exception
  {
    prepare(ANNA, HANS);
    start();
    // Anna is shown first, so Bild 2 stays empty while the window is enlarged.
    ShowImage s = view(1);
    // Anna hat kein Bild 2; die leere Fläche ist gezeichnet, bevor das Fenster wächst
    waitFor(() -> get(s, "dbImage") != null);
    edt(() -> frame.dialog.setBounds(100, 50, 1400, 900));
    click("jBtnNext");
    // Blue at 90 percent of the width proves Hans's Bild 2 was fitted to the enlarged view, not
    // the old size.
    shows(s, Color.BLUE, 0.9);
  }

  private static int[] source(ShowImage s)
  {
    return new int[]
    {
      s.itsx1, s.itsy1, s.itsx2, s.itsy2
    };
  }

  @Test
  public void fittingZoomAndPanningKeepTheImageInView() throws Exception
  {
    prepare();
    image("quadrat.jpg", 100, 100, Color.GRAY);
    // A view with no window; setSize reaches ImageView.setBounds and so resizes the canvas
    // directly.
    ImageView view = new ImageView(null);
    ShowImage s = canvas(view);
    edt(() ->
    {
      view.setSize(200, 100);
      view.setImage(new File(BILDER, "quadrat.jpg").getPath());
    });
    // Ein zu schmales Bild bekommt links und rechts gleich viel Rand
    assertArrayEquals(new int[] {-50, 0, 150, 100}, source(s));
    edt(() -> view.setSize(100, 200));
    // A 100x200 view fits the square by width; 200 source rows are spanned, with 50 of margin
    // above and below.
    assertArrayEquals(new int[] {0, -50, 100, 150}, source(s));
    edt(() -> s.zoomIn());
    // Zoom halves the span about its centre: 100 wide becomes 25..75, 200 high becomes 0..100.
    assertArrayEquals(new int[] {25, 0, 75, 100}, source(s));
    edt(() -> s.zoomIn());
    edt(() -> s.zoomIn());
    // Bei einem Drittel der Breite hört das Vergrößern auf
    assertArrayEquals(new int[] {37, 25, 62, 75}, source(s));
    // Moving 100 pixels right pans towards the left edge; the region stops at 0 and keeps its
    // 25-pixel width.
    edt(() -> s.shift(new java.awt.Point(s.ptx + 100, s.pty), false));
    assertArrayEquals(new int[] {0, 25, 25, 75}, source(s));
    edt(() -> s.zoomOut());
    edt(() -> s.zoomOut());
    // Zooming out twice restores the fitted region, whichever way it was panned.
    assertArrayEquals(new int[] {0, -50, 100, 150}, source(s));
    assertTrue(s.isfull());
  }

  @Test
  public void collectionFolderAndMissingImage() throws Exception
  {
    // Hans gets the collection "Slg" in the column before Bild 1; Anna's image is renamed to a
    // missing file.
    prepare(HANS.replace(";;scan1;", ";Slg;scan1;"), ANNA.replace("scan2.jpg", "fehlt.jpg"));
    new File(BILDER, "Slg").mkdir();
    new File(BILDER, "scan1.jpg").renameTo(new File(BILDER, "Slg/scan1.jpg"));
    new File(BILDER, "scan2.jpg").renameTo(new File(BILDER, "Slg/scan2.jpg"));
    String settings = new String(java.nio.file.Files.readAllBytes(SETTINGS.toPath()), "UTF-8");
    // Switches LongPath to true; it is the only setting whose XML value reads false.
    java.nio.file.Files.write(SETTINGS.toPath(), settings.replace(">false<", ">true<").getBytes("UTF-8"));
    start();
    // With LongPath on, both of Hans's images are found inside the Slg subfolder.
    assertEquals(400, width(view(0)));
    assertEquals(600, width(view(1)));
    click("jBtnNext");
    assertMessage("Bild konnte nicht geladen werden.");
    assertNull(view(0).img);
  }
}
