/*
 * Shows one image on an AWT canvas, fitted with side or top margins, and supports zooming and
 * mouse panning. Drawing maps a source window (itsx1..itsy2, in image pixels, which may reach past
 * the image edges) onto a destination rectangle (idx1..idy2, in canvas pixels). initImageSize
 * resets both, and calcImageSize widens the window to the canvas aspect ratio. zoomIn, zoomOut,
 * shift and newSize move or resize the window, and recalc pulls it back over the image. Painting
 * always goes through update into a back buffer, and the owning ImageView supplies visibility and
 * the noZoom mode.
 */
package fenlavel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/** show image in canvas class
 *
 */
public class ShowImage extends Canvas {

    // image to show
    public Image img;
    // pannels stuff
    protected int idx1, idx2, idy1, idy2;
    /**
     * Image bounds in image pixels, set by initImageSize to 0, 0, width and height.
     */
    protected int isx1, isx2, isy1, isy2;
    /**
     * Visible source window; mypaint stretches it onto the destination rectangle, so a smaller
     * window means a larger zoom.
     */
    protected int itsx1, itsx2, itsy1, itsy2;
    /**
     * True only while setNewImage(URI) loads; newSize ignores resizes then, and mypaint overlays a
     * loading notice.
     */
    private boolean blade = false;
    /**
     * True right after fitting the whole image; zooming clears it, and newSize uses it to choose
     * between refitting and keeping the scale.
     */
    private boolean bfull = true;
    public boolean prot = false;
    /**
     * Last mouse point, used by shift as the reference for the next move; a new image resets it to
     * the canvas centre.
     */
    public int ptx, pty;
    public int sshift = 5;
    private Image dbImage;// for quicker draw
    private Graphics dbGraphics;
    ImageView parent=null;
    /**
     * Relative path, so it lands in the working directory; each loaded image is written over it as
     * JPEG.
     */
    public File tmpFile=new File("temp.jpg");
    public URL myUrl=null;

    /** constructor of image canvas class
     */
    public ShowImage(ImageView parent) {
        this.parent=parent;
    }

    /** set new imagename and show the image
     * @param name of image
     */
    public void setNewImage(URI name) {
        blade = true;
        getImageResource(name);
        // A new image of another size is fitted anew, since the old bounds and window don't fit it.
        if (bfull || (img != null && (img.getWidth(this) != isx2 || img.getHeight(this) != isy2))) {
            initImageSize();
        }
        repaint();
        ptx = idx2 / 2;
        pty = idy2 / 2;
    }
    /**
     * A file path is turned into a file URI; any failure is only printed.
     */
    public void setNewImage(String name) {
            try {
                setNewImage(new File(name).toURI());
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /** set new picture wit out changing
     * @name is image
     */
    public void setNewImage(Image name) {
        // Unlike the URI variant, a zoomed view keeps its window here even if the new image has
        // another size.
        img = name;
        if (bfull) {
            initImageSize();
        }
        repaint();
        ptx = idx2 / 2;
        pty = idy2 / 2;
    }

    /** set shift value for moving
     *@param wert is shift value
     */
    public void setShift(int wert) {
        sshift = wert;
    }

    /** get preferred size of canvas
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(500, 400);
    }

    /**
     * The minimum is a tenth of the preferred 500 by 400 size.
     */
    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 40);
    }

    /** double buffered update
     * @g is graphic which is changed
     */
    @Override
    public void update(Graphics g) {
           // Nothing is drawn while the parent is hidden; the back buffer is created lazily at the
           // current canvas size.
           if(!parent.isVisible()) return;
            if(dbImage==null) {
                dbImage=createImage(getSize().width,getSize().height);
                dbGraphics=dbImage.getGraphics();
            }
            dbGraphics.setColor(getBackground());
            dbGraphics.fillRect(0, 0, getSize().width, getSize().height);
             dbGraphics.setColor(getForeground());
             mypaint(dbGraphics);
                  g.drawImage(dbImage,0,0,this);
    }
    @Override
    public void paint(Graphics g) {
        // Routing paint through update lets both paths draw via the back buffer.
        update(g);
    }
    /** make paint on Canvas
     * @g is graphic which is changed
     */
    public void mypaint(Graphics g) {
        // idx2 stays zero until initImageSize has run with an image, so nothing is drawn before
        // the first fit.
        if (idx2 != 0) {
            p("Zeichne source" + itsx1 + " " + itsy1 + " " + itsx2 + " " + itsy2);
            p("Zeichne nach" + idx1 + " " + idy1 + " " + idx2 + " " + idy2);
            g.drawImage(img, idx1, idy1, idx2, idy2, itsx1, itsy1, itsx2, itsy2, this);
            if (blade) {
                Font fntAusgabe =
                        new Font("Monospaced", Font.PLAIN, 20);
                g.setFont(fntAusgabe);
                FontMetrics fm = g.getFontMetrics();
                String strload = "loading image ...";
                int slen = fm.stringWidth(strload);
                g.setColor(Color.red);
                g.drawString(strload,
                        (idx2 - slen) / 2, 22);
            }
        }
    }

    /** set new canvas size
     * x,y: startpoint
     *w,h: width, height
     */
    public void newSize(int x, int y, int w, int h) {
        // A width or height of zero or less is ignored, since the sizing below divides by both.
        if (h <= 0 || w <= 0) {
            return;
        }
        p("showImage resize");
        p("new size" + x + " " + y + " " + w + " " + h);
        if (blade) {
            return;
        }
        setBounds(x, y, w, h);
        // The back buffer follows the new size even without an image, so a later image is not
        // clipped to the old size.
        dbImage=createImage(getSize().width,getSize().height);
        if(dbImage != null) dbGraphics=dbImage.getGraphics();
        if (img != null) {
            // When zoomed, the scale is kept by resizing the window in proportion to the new
            // canvas around its centre. Example: window x 0..1000 on idx2=500, new w=400:
            // delta=(1000-800)/2=100, window 100..900, still 2 image pixels per canvas pixel.
            if ( (parent.noZoom==false) && bfull == false) {
                int delta = (itsy2 - itsy1 - h * (itsy2 - itsy1) / idy2) / 2;
                itsy1 += delta;
                itsy2 -= delta;
                delta = (itsx2 - itsx1 - w * (itsx2 - itsx1) / idx2) / 2;
                itsx1 += delta;
                itsx2 -= delta;
                idx2 = w;
                idy2 = h;
                ptx = idx2 / 2;
                pty = idy2 / 2;
            } else {
                initImageSize();
                // In noZoom mode the image is fitted to the canvas height instead.
                if(parent.noZoom) showSize(false);
            }
            recalc();
        }
        repaint();
    }

    public boolean isfull() {
        return bfull;
    }

    /** zoom to image
     */
    public void zoomIn() {
        int iw = itsx2 - itsx1;
        int ih = itsy2 - itsy1;
        bfull = false;

        p("Zeichne iw: " + iw + " itsx1: " + itsx1 + " idx2: " + idx2);
        // Zooming stops once the window is a third of the destination width or less. Normally the
        // window halves around its centre: 0..1000 by 0..800 becomes 250..750 by 200..600.
        if (iw > idx2 / 3) {
            // A window wider than the image on both sides first snaps to the image width, with its
            // height scaled to match. Example: x -100..1100, image width 1000, y 0..900:
            // itsy2=1000*900/1200=750.
            if (itsx1 < 0 && itsx2 > isx2 && (itsx1 + iw / 4) > 0) {

                itsy2 = itsy1 + isx2 * (itsy2 - itsy1) / (itsx2 - itsx1);

                itsx1 = isx1;
                itsx2 = isx2;

            } else {
                itsx1 += iw / 4;
                itsy1 += ih / 4;
                itsx2 = itsx1 + iw / 2;
                itsy2 = itsy1 + ih / 2;
            }
            repaint();
        }
        p("Zeichne zi" + itsx1 + " " + itsy1 + " " + itsx2 + " " + itsy2);
    }
    /** fit image to height
     */
    public void showSize(boolean onwidth) {
		p("Setze Höhe");
		if(onwidth == false) {
			  itsx1 = 0;
			  // The window is given the image height and a width matching the canvas aspect.
			  // Example: image height 600 on an 800 by 400 canvas gives itsx2=1200.
			  itsx2 = (isy2-isy1)*(idx2-idx1) / (idy2-idy1);
			  itsy1 = isy1;
			  itsy2 = isy2;
                         }
		if(((itsx2-itsx1) < (isx2-isx1))|| ((itsy2-itsy1)<(isy2-isy1))) bfull=false;
                
    }
    /** zoom out of image
     */
    public void zoomOut() {
        int iw = itsx2 - itsx1;
        int ih = itsy2 - itsy1;
        p("Zeichne zov " + itsx1 + " " + itsy1 + " " + itsx2 + " " + itsy2);
        p("Zeichne bild " + isx2 + " " + isy2);
        // If doubling would exceed the image in either direction, the view resets to the full fit;
        // otherwise the window doubles around its centre, e.g. 250..750 becomes 0..1000.
        if (2 * iw > isx2 || 2 * ih > isy2) {
            initImageSize();
        } else {
            itsx1 -= iw / 2;
            itsy1 -= ih / 2;
            itsx2 = itsx1 + iw * 2;
            itsy2 = itsy1 + ih * 2;
            recalc();
        }
        repaint();
        p("Zeichne zon " + itsx1 + " " + itsy1 + " " + itsx2 + " " + itsy2);
    }

    /** shift image
     * @ e is mouse event
     * @noZoom if true, the image is only shifted horizontally
     */
    public void shiftImage(MouseEvent e, boolean noZoom) {
        Point pt = e.getPoint();
        shift(pt,noZoom);
    }

    /** shift image
     * @ pt mouse point
     * @noZoom if true, the image is only shifted horizontally
     */
    public void shift(Point pt,boolean  noZoom) {
        int iw = itsx2 - itsx1;
        // The larger mouse offset on either axis is turned into image pixels and scaled by sshift.
        // Example: 10 px, sshift 5, window 500 on idx2 1000 gives 10*5*500/1000=25.
        int shift = Math.max(Math.abs(pt.x - ptx), Math.abs(pt.y - pty)) *
                sshift * iw / idx2;
            p("Punkt " + pt.x +" " + pt.y + "shift=" + shift);
            // Moving the mouse right moves the window left, so the image follows the pointer. An
            // edge is clamped only when the window fits inside the image.
            if (pt.x > ptx) {
                itsx1 -= shift;
                itsx2 -= shift;
                if (itsx1 < isx1) {
                    if (itsx2 - itsx1 <= isx2) {
                        itsx2 -= itsx1;
                        itsx1 = isx1;
                    }

                }
            }
            if (pt.x < ptx) {
                itsx1 += shift;
                itsx2 += shift;
                if (itsx2 > isx2) {
                    if (itsx2 - itsx1 <= isx2) {
                        itsx1 -= itsx2 - isx2;
                        itsx2 = isx2;

                    }
                }
            }
// In noZoom mode only horizontal panning happens, and pty is left unchanged.
if(noZoom==false) {
            if (pt.y > pty) {
                itsy1 -= shift;
                itsy2 -= shift;
                if (itsy1 < isy1) {
                    if (itsy2 - itsy1 <= isy2) {
                        itsy2 -= itsy1;
                        itsy1 = isy1;
                    }

                }
            }
            if (pt.y < pty) {
                itsy1 += shift;
                itsy2 += shift;
                if (itsy2 > isy2) {
                    if (itsy2 - itsy1 <= isy2) {
                        itsy1 -= itsy2 - isy2;
                        itsy2 = isy2;

                    }
                }
            }


            pty = pt.y;
           }
            ptx = pt.x;
            recalc();
            repaint();
    }

    /**
     * First the right and bottom edges are pulled back and then the left and top edges pushed to
     * 0, keeping the window size. A window still larger than the image is centred: width 1200 over
     * 1000 becomes -100..1100.
     */
    private void recalc() {
        if (itsx2 > isx2) {
            itsx1 -= itsx2 - isx2;
            itsx2 = isx2;

        }
        if (itsy2 > isy2) {
            itsy1 -= itsy2 - isy2;
            itsy2 = isy2;
        }
        if (itsx1 < 0) {
            itsx2 -= itsx1;
            itsx1 = 0;

        }
        if (itsy1 < 0) {
            itsy2 -= itsy1;
            itsy1 = 0;
        }
        if (itsx2 > isx2) {
            int tw = (itsx2 - isx2) / 2;

            itsx1 -= tw;
            itsx2 = isx2 + tw;
        }
        if (itsy2 > isy2) {
            int th = (itsy2 - isy2) / 2;
            itsy1 -= th;
            itsy2 = isy2 + th;
        }
    }

    private void calcImageSize() {
        p("verhältnis " + ((double) isx2 / isy2) + " " + ((double) idx2 / idy2));
         int delta ;
        // The window is widened on the axis where the image is relatively short, so it matches the
        // canvas aspect. Example: image 1000x500 on an 800x600 canvas: delta=(750-500)/2=125, y
        // window -125..625.
        if (((double) isx2 / isy2) > ((double) idx2 / idy2)) {
            p("ausgleich y ");
            delta = (idy2 * isx2 / idx2 - isy2) / 2;
            itsy1 -= delta;
            itsy2 += delta;
        } else {
            // itsx2 equals isx2 here, because initImageSize sets it just before calling this.
            delta = (idx2 * isy2 / idy2 - itsx2) / 2;
            itsx1 -= delta;
            itsx2 += delta;
        }
            p("Zeichne calc s " + itsx1 + " " + itsy1 + " " + itsx2 + " " + itsy2+" "+delta);
    }

    /** init Image size and start point
     */
    public void initImageSize() {
		if(img==null) {
			return;
		}
        // The order matters: the image bounds are set before the window copies them, and
        // calcImageSize needs both.
        bfull = true;
        idx1 = 0;
        idy1 = 0;
        idx2 = getSize().width;
        idy2 = getSize().height;
        isx1 = 0;
        isy1 = 0;
        isx2 = img.getWidth(this);
        isy2 = img.getHeight(this);
        p("Zeichne Bild " + idx2 + " " + idy2 + " " + isx2 + " " + isy2);
        itsx1 = isx1;
        itsx2 = isx2;
        itsy1 = isy1;
        itsy2 = isy2;
        calcImageSize();

    	}
    private void getImageResource(URI name) {
        BufferedImage bimg = null;
        p(name + " laden ");
        try {
            myUrl=name.toURL();
            // If reading throws, bimg stays null and img becomes null below. If only the JPEG copy
            // fails, the read image is still used.
            bimg = ImageIO.read(myUrl);
            // copy to temp file
            ImageIO.write(bimg, "JPG", tmpFile);

        } catch(Exception e) {
            JOptionPane.showMessageDialog(null,"<html><p align='center'>Bild konnte nicht geladen werden.<br> Bitte Pfad und/oder Proxyeinstellungen prüfen.</p> ") ;
            System.err.println(e.toString());
        }
        // Clearing the flag before img is replaced ends the loading notice and lets newSize resize
        // again.
        blade = false;
        img = bimg;
    }

    /** print output string
     */
    public void p(String name) {
        // Debug output goes to standard output only when prot is set.
        if (prot) {
            System.out.println(name);
        }
    }
}
