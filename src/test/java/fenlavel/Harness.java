/*
 * Shared base of the UI tests: prepares the working directory as program input, starts the main
 * frame on the event thread and drives it through reflection, synthetic events and doClick. Option
 * panes are recorded and closed by a background thread, and the program's System.exit is turned
 * into an exception whose status lands in exitCode. Tests call prepare, then start or startLater,
 * and read fields through field or on. closeAll disposes every window after each test.
 */
package fenlavel;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.junit.After;

/**
 * Testhilfe: legt den Arbeitsordner an (das Arbeitsverzeichnis des Testlaufs), startet das
 * Programm in echten Fenstern und bedient sie. Meldungen werden mitgeschrieben und geschlossen,
 * System.exit aus dem Programm wird abgefangen.
 */
public class Harness
{

  /**
   * Header row written as the first line of the data file; the records below are shorter and leave
   * the trailing columns out.
   */
  static final String HEAD = "Geschlecht;Vorname;Name;Geburtsname;Genannt;TitelAk;Adelstitel;Geburtsdatum;Geburtsort;Sterbedatum;Sterbeort;BerufStatus;Druckerei;Bemerkung;Berufsort;Sammlung;Dateiname1;Dateiname2;Foto;Ersteller;Kopie;Soldat;Jungfer;Status;blocked;bdate;Pruefer;Druckereiort;Alter";
  /**
   * Hans names Bild 1 "scan1" without extension, has printer text "Schmitt in Bonn", Foto "ja" and
   * two images.
   */
  static final String HANS = "m;Hans;Müller;;;;;01.01.1900;Bonn;02.02.1920;Köln;Bauer;Schmitt in Bonn;;;;scan1;scan2.jpg;ja;Ich";
  /**
   * Anna carries a birth name and only Bild 1, which points at scan2.jpg.
   */
  static final String ANNA = "w;Anna;Meier;Schulz;;;;03.03.1850;Aachen;04.04.1910;Aachen;;;;;;scan2.jpg";
  static final String KARL = "m;Karl;Müller;;;;;01.01.1900;Bonn;02.02.1920;Köln;Bauer";
  /**
   * prepare deletes every entry of this directory, so the tests must run in a directory of their
   * own.
   */
  static final File DIR = new File(System.getProperty("user.dir")).getAbsoluteFile();
  static final File BILDER = new File(DIR, "bilder");
  static final File DATEN = new File(DIR, "daten.csv");
  static final File SETTINGS = new File(DIR, "Einstellungen_pflege.xml");
  /**
   * Written by the closer thread and read by the test thread; iterating it needs a lock on the
   * list itself, as in assertMessage.
   */
  static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
  /**
   * Set on the event thread and read by the test thread, hence volatile; null means no exit was
   * caught.
   */
  static volatile Integer exitCode = null;
  static volatile Fenlavel frame = null;

  static
  {
    System.setSecurityManager(new SecurityManager()
    {
      // Grants every other permission, so only exit calls are intercepted.
      @Override
      public void checkPermission(Permission perm)
      {
      }

      @Override
      public void checkExit(int status)
      {
        // Nur das Programm beendet aus dem Event-Thread; der Testlauf selbst darf enden.
        // setDefaultCloseOperation fragt ebenfalls an, ruft aber nicht Runtime.exit.
        if (EventQueue.isDispatchThread() && Arrays.stream(Thread.currentThread().getStackTrace())
                .anyMatch(e -> e.getClassName().equals("java.lang.Runtime") && e.getMethodName().equals("exit")))
        {
          // Throwing stops Runtime.exit before the JVM ends; edt and startLater treat the
          // exception as the end of the action.
          exitCode = status;
          throw new SecurityException("System.exit(" + status + ")");
        }
      }
    });
    // Every 50 ms this thread closes pending option panes on the event thread, so modal messages
    // never block a test. Exceptions are swallowed to keep the loop alive, and the daemon flag
    // lets the JVM end while it runs.
    Thread closer = new Thread(() ->
    {
      while (true)
      {
        try
        {
          Thread.sleep(50);
          EventQueue.invokeAndWait(Harness::closeMessages);
        }
        catch (Exception ex)
        {
        }
      }
    });
    closer.setDaemon(true);
    closer.start();
  }

  private static void closeMessages()
  {
    for (Window w : Window.getWindows())
    {
      JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class) : null;
      // An unset value marks a pane that is still open; after setValue the pane counts as answered
      // and is not recorded a second time while its dialog closes.
      if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE)
      {
        messages.add(String.valueOf(pane.getMessage()));
        pane.setValue(JOptionPane.OK_OPTION);
      }
    }
  }

  @After
  public void closeAll() throws Exception
  {
    // Disposes every window, including those left open by a failed test, and clears frame so
    // started waits for the next instance.
    edt(() ->
    {
      for (Window w : Window.getWindows())
      {
        w.dispose();
      }
    });
    frame = null;
  }

  /** Leert den Arbeitsordner und schreibt Einstellungen, Datendatei, Namenslisten und Bilder. */
  static void prepare(String... records) throws Exception
  {
    messages.clear();
    exitCode = null;
    for (File f : DIR.listFiles())
    {
      delete(f);
    }
    BILDER.mkdirs();
    // The two sizes differ, letting tests identify an image by its width: 400 for scan1, 600 for
    // scan2.
    image("scan1.jpg", 400, 600, Color.RED);
    image("scan2.jpg", 600, 400, Color.BLUE);
    Properties p = new Properties();
    p.setProperty("BildPfad", BILDER.getPath());
    p.setProperty("DataFile", DATEN.getPath());
    // LongPath starts off; one test rewrites it to true.
    p.setProperty("LongPath", "false");
    p.setProperty("ShowImage", "true");
    p.setProperty("SexMale", "true");
    p.setProperty("LastName", "");
    try (FileOutputStream out = new FileOutputStream(SETTINGS))
    {
      p.storeToXML(out, null);
    }
    write("daten.csv", HEAD);
    for (String r : records)
    {
      // Records are appended in ISO-8859-1, the encoding read also uses, so umlauts round-trip.
      Files.write(DATEN.toPath(), (r + "\n").getBytes(StandardCharsets.ISO_8859_1), java.nio.file.StandardOpenOption.APPEND);
    }
    write("m_Name", "Hans", "Heinrich", "Karl");
    write("f_Name", "Anna");
    write("familienname", "Meier", "Müller");
    write("Orte", "Bonn", "Köln");
    write("Titel", "");
    write("ATitel", "");
  }

  static void image(String name, int w, int h, Color colour) throws Exception
  {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(colour);
    g.fillRect(0, 0, w, h);
    ImageIO.write(img, "jpg", new File(BILDER, name));
  }

  static void write(String name, String... lines) throws Exception
  {
    // Lines are joined with newlines and end with one, overwriting any existing file.
    Files.write(new File(DIR, name).toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.ISO_8859_1));
  }

  static List<String> read(File f) throws Exception
  {
    return Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1);
  }

  private static void delete(File f)
  {
    // Children go first because a directory is only deleted once it is empty.
    if (f.isDirectory())
    {
      for (File c : f.listFiles())
      {
        delete(c);
      }
    }
    f.delete();
  }

  /** Startet das Programm wie main und wartet, bis Hauptfenster und Bildfenster stehen. */
  static Fenlavel start() throws Exception
  {
    startLater();
    return started();
  }

  static Fenlavel started() throws Exception
  {
    // The image window counts as part of the start, so tests may use frame.dialog right away.
    waitFor(() -> frame != null && frame.dialog != null && frame.dialog.isShowing());
    return frame;
  }

  /** Startet das Programm, ohne zu warten (für Dialoge beim Start). */
  static void startLater()
  {
    // frame is assigned only after setVisible returns; an exit caught in the constructor leaves it
    // null, and started then fails after its timeout.
    EventQueue.invokeLater(() ->
    {
      try
      {
        Fenlavel f = new Fenlavel();
        f.setVisible(true);
        frame = f;
      }
      catch (SecurityException ex)
      {
        // System.exit im Konstruktor
      }
    });
  }

  static void waitFor(Callable<Boolean> condition) throws Exception
  {
    // Polls up to 200 times with 50 ms pauses, about ten seconds, evaluating the condition on the
    // event thread.
    for (int i = 0; i < 200; i++)
    {
      if (on(condition))
      {
        return;
      }
      Thread.sleep(50);
    }
    fail("Zustand nicht erreicht; Meldungen " + messages + ", exit " + exitCode);
  }

  /** Wartet auf ein sichtbares Fenster der Klasse. */
  static <T extends Window> T window(Class<T> type) throws Exception
  {
    // If several matching windows show, the last one returned by getWindows wins.
    AtomicReference<T> found = new AtomicReference<>();
    waitFor(() ->
    {
      for (Window w : Window.getWindows())
      {
        if (type.isInstance(w) && w.isShowing())
        {
          found.set(type.cast(w));
        }
      }
      return found.get() != null;
    });
    return found.get();
  }

  static <T> T on(Callable<T> c) throws Exception
  {
    AtomicReference<T> result = new AtomicReference<>();
    // If the action ends in a caught exit, the reference stays empty and null is returned.
    edt(() -> result.set(c.call()));
    return result.get();
  }

  interface Action
  {
    void run() throws Exception;
  }

  /** Führt im Event-Thread aus; ein abgefangenes System.exit gilt als Ende der Aktion. */
  static void edt(Action a) throws Exception
  {
    // invokeAndWait must not be called from the event thread, so nested calls run directly.
    if (EventQueue.isDispatchThread())
    {
      a.run();
      return;
    }
    try
    {
      EventQueue.invokeAndWait(() ->
      {
        try
        {
          a.run();
        }
        catch (RuntimeException ex)
        {
          throw ex;
        }
        catch (Exception ex)
        {
          throw new RuntimeException(ex);
        }
      });
    }
    catch (InvocationTargetException ex)
    {
      // A caught System.exit counts as normal completion; any other failure is rethrown on the
      // test thread.
      if (!(ex.getCause() instanceof SecurityException))
      {
        throw new RuntimeException(ex.getCause());
      }
    }
  }

  @SuppressWarnings("unchecked")
  static <T> T get(Object o, String name) throws Exception
  {
    // getDeclaredField searches only the object's own class, not superclasses; the cast to T is
    // unchecked and fails only where the caller uses the value.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(o);
  }

  static <T> T field(String name) throws Exception
  {
    return get(frame, name);
  }

  static void click(String button) throws Exception
  {
    // doClick runs the button's listeners before edt returns, so results can be asserted straight
    // after.
    edt(() -> ((AbstractButton) field(button)).doClick());
  }

  /** Klick, der einen modalen Dialog öffnet. */
  static void clickLater(AbstractButton b)
  {
    // Not waited for, because a modal dialog would block invokeAndWait until it closed.
    EventQueue.invokeLater(() -> b.doClick());
  }

  static void mouse(Component c, int x, int y)
  {
    for (int id : new int[]
    {
      MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED
    })
    {
      // Events go straight to the component's listeners, not through the event queue, so callers
      // dispatch them on the event thread.
      c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }
  }

  static void focus(JComponent c) throws Exception
  {
    waitFor(() ->
    {
      // Focus changes arrive asynchronously, so the request is repeated until the component
      // reports ownership.
      if (!c.isFocusOwner())
      {
        c.requestFocus();
      }
      return c.isFocusOwner();
    });
  }

  /** Tippt den Text Taste für Taste in das fokussierte Feld. */
  static void type(JComponent c, String text) throws Exception
  {
    focus(c);
    for (char ch : text.toCharArray())
    {
      edt(() ->
      {
        // KEY_TYPED makes the text component insert the character; KEY_RELEASED lets listeners
        // that react to released keys run. Each character gets its own event-thread turn, so
        // handlers finish before the next one.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(ch), ch));
      });
    }
  }

  static String text(String name) throws Exception
  {
    return on(() -> ((javax.swing.text.JTextComponent) field(name)).getText().trim());
  }

  static String label(String name) throws Exception
  {
    return on(() -> ((javax.swing.JLabel) field(name)).getText());
  }

  static void assertMessage(String text)
  {
    synchronized (messages)
    {
      // Passes if any recorded message contains the text as a substring.
      assertTrue(text + " in " + messages, messages.stream().anyMatch(m -> m.contains(text)));
    }
  }

  /**
   * Depth-first search in component order returning the first match; the container passed in is
   * not itself tested.
   */
  static <T extends Component> T find(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
      {
        return type.cast(child);
      }
      if (child instanceof Container)
      {
        T t = find((Container) child, type);
        if (t != null)
        {
          return t;
        }
      }
    }
    return null;
  }
}
