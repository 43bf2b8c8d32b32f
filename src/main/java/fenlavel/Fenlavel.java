/*
 * Edits a semicolon-separated record file one record at a time in a Swing form, with up to two
 * images per record shown in a separate image window and as two thumbnails. The constructor loads
 * settings from an XML properties file and reads the word lists (first names, surnames, places,
 * titles, printers) that feed the autocompleting fields and suggestion popups. setFields then
 * backs up the data file, reads it into zeilen, and setEntry spreads the line at aktimage over the
 * fields while keeping its split copy in dzeile. saveData rebuilds that line from the form and
 * replaces it in zeilen, and writeDaten puts the header and all lines back on disk. Closing writes
 * data, settings and word lists, and renameFiles renames image files after each record's names and
 * death year.
 */
package fenlavel;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Fenlavel extends JFrame implements KeyListener
{

  /**
   * Creates new form Sterbebildpflege
   */
  public Fenlavel()
  {
    // Set when the settings file could not be loaded, so the setup dialog is forced further down
    // even if a data file were known.
    boolean loadsetup = false;
    try
    {
      // A failing look and feel is ignored and Swing keeps its default one.
      UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
    }
    catch (Exception e)
    {
    }
    // Zuerst die Properties laden
    try
    {
      // The settings file is looked up relative to the working directory; any failure, including a
      // missing file, falls into the defaults below.
      prgProp.loadFromXML(new FileInputStream(new File("Einstellungen_pflege.xml")));
    }
    catch (Exception ex)
    {
      // Defaults for a first start; DataFile stays empty so the check below opens the setup
      // dialog.
      prgProp.setProperty("SexMale", "true");
      prgProp.setProperty("BildPfad", "");
      prgProp.setProperty("TwoFiles", "true");
      prgProp.setProperty("isFirst", "false");
      prgProp.setProperty("ShowImage", "true");
      prgProp.setProperty("LongPath", "true");
      prgProp.setProperty("Ersteller", "");
      prgProp.setProperty("Sammlung", "");
      prgProp.setProperty("LastName", "");
      prgProp.setProperty("DataFile", "");
      showimage = true;
      // Passing true writes the defaults without reading window positions, because the image
      // window does not exist yet at this point.
      saveProps(true);
      loadsetup = true;
    }
    // Initialisieren
    myFrame = this;
    // The components must exist before callsetup and setEntry touch them; readNames runs later, so
    // the autocompleting fields get the list objects before those lists are filled.
    initComponents();
    // Backup folder for writeCopy, relative to the working directory; if it already exists mkdir
    // just returns false.
    new File("backup").mkdir();

    // During this call zeilen is still empty, so the writeDaten at the start of callsetup writes
    // nothing, and dialog is still null, so callsetup does not reload data yet.
    if (loadsetup || prgProp.getProperty("DataFile") == null || prgProp.getProperty("DataFile").isEmpty())
    {
      callsetup();
    }
    // If the settings dialog left DataFile empty the program stops with exit code -1.
    if (prgProp.getProperty("DataFile") == null || prgProp.getProperty("DataFile").isEmpty())
    {
      JOptionPane.showMessageDialog(null, "Keine Datendatei angegeben.");
      System.exit(-1);
    }
    // A data file that does not exist gets a fixed directory preset and one more setup round; the
    // new choice is checked again in setFields before it is read.
    File data = new File(prgProp.getProperty("DataFile"));
    if (!data.exists())
    {
      JOptionPane.showMessageDialog(null, "Keine Datendatei gefunden.");
      prgProp.setProperty("DataFile", "C:\\Benutzer\\Sterbebilder\\");
      callsetup();
    }
    // Word lists are read before the title boxes are filled from titel and atitel and before
    // afterinit builds the popup lists from the sets.
    readNames();
    fillcbx(jCbxTitel, titel);
    fillcbx(jCbxATitel, atitel);
    System.out.println("ComboBoxen " + (new Date()));
    // The surname remembered from the last session; the Name and Geburtsname buttons paste it.
    lastname = prgProp.getProperty("LastName");
    setFields();
    // The stored main-window value is "x y width height"; only x and y are used and the size is
    // fixed at 630 by 730, e.g. "40 60 700 800" places the frame at 40,60 with the fixed size.
    String tmp = prgProp.getProperty("HauptFenster");
    if (null != tmp)
    {
      String[] werte = tmp.split(" ");
      setBounds(Integer.valueOf(werte[0]), Integer.valueOf(werte[1]), 630, 730);
    }
    else
    {
      setBounds(100, 100, 630, 730);
    }
    // The image window is built, sized and filled later on the event thread, once the
    // constructor has finished.
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        // dialog stays null until then, which is why callsetup and setFields check for it before
        // touching the image window.
        dialog = new ImageInfo(myFrame, false);
        // setimage writes into the image window, so it can only run once dialog exists; it uses
        // file1, file2 and sammlung set by setEntry during setFields.
        setimage();
        String tmp = prgProp.getProperty("BildFenster");
        if (null != tmp)
        {
          String[] werte = tmp.split(" ");
          // Unlike the main window, all four stored numbers are applied here, so the image window
          // keeps its size between sessions.
          dialog.setBounds(Integer.valueOf(werte[0]), Integer.valueOf(werte[1]), Integer.valueOf(werte[2]), Integer.valueOf(werte[3]));
        }
        // showimage comes from the ShowImage setting read in setFields; if setFields skipped
        // loading, it keeps its earlier value.
        dialog.setVisible(showimage);
        System.out.println("Bilder " + (new Date()));
      }
    });
    System.out.println("Dialoginit " + (new Date()));
    // The suggestion lists are created last; until then the fields' focus handlers find null lists
    // and open no popup.
    afterinit();
  }

  /**
   * Copies the given data file into the backup folder made by the constructor; setFields calls it
   * before each read and the save button after each write, so every load and explicit save leaves
   * a timestamped copy.
   */
  private void writeCopy(String file)
  {
    String[] names = (new File(file)).getName().split("\\.");
    // The backup name is the base name plus a timestamp, for example "daten.csv" becomes
    // "backup/daten_20240101_120000.csv". Only the part between the first and second dot is kept
    // as the extension, and a name without a dot gives a backup without one.
    String bFile = "backup" + fSep + names[0] + String.format("_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS", new Date()) + (names.length > 1 ? "." + names[1] : "");
    DiscManagement.copyFile(file, bFile);
  }

  /**
   * Registers the frame as key listener on the nine fields with suggestion popups so Escape can
   * close them, then builds one filtered list per field. The two surname fields share famname and
   * the four place fields share orte, which is why the focus-lost handlers add a new entry to
   * every list built on the same set.
   */
  private void afterinit()
  {
    jTxtName.addKeyListener(this);
    jTxtNameBirt.addKeyListener(this);
    jTxtVornameman.addKeyListener(this);
    jTxtVornamewife.addKeyListener(this);
    jTxtDruckerei.addKeyListener(this);
    jTxtOccuPlace.addKeyListener(this);
    jTxtBirtPlace.addKeyListener(this);
    jTxtDeadPlace.addKeyListener(this);
    jTxtPrintPlace.addKeyListener(this);

    fname = new FilteredJList(famname, jTxtName, 380, 100);
    fbname = new FilteredJList(famname, jTxtNameBirt, 380, 100);
    mname = new FilteredJList(man, jTxtVornameman, 380, 100);
    wname = new FilteredJList(wife, jTxtVornamewife, 380, 100);
    dname = new FilteredJList(druckerei, jTxtDruckerei, 380, 100);
    bplaces = new FilteredJList(orte, jTxtBirtPlace, 380, 100);
    dplaces = new FilteredJList(orte, jTxtDeadPlace, 380, 100);
    pplaces = new FilteredJList(orte, jTxtPrintPlace, 380, 100);
    oplaces = new FilteredJList(orte, jTxtOccuPlace, 380, 100);
  }

  @Override
  public void keyTyped(KeyEvent e)
  {
  }

  @Override
  public void keyPressed(KeyEvent e)
  {
  }

  @Override
  public void keyReleased(KeyEvent e)
  {
    // Escape closes the open suggestion popup and moves focus away from the field.
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
    {
      if (null != pList)
      {
        pList.hide();
        pList = null;
        // pList is cleared before focus moves, so the field's focus-lost handler that follows
        // finds no popup and neither hides it again nor adds the typed text to the word lists.
        jLabel1.requestFocus();
      }
    }
  }

  /**
   * Adds items in the set's sorted order; the box is not cleared first, so a second call for the
   * same box would list every entry twice.
   */
  private void fillcbx(JComboBox to, TreeSet<String> what)
  {
    Iterator it = what.iterator();
    while (it.hasNext())
    {
      to.addItem(it.next());
    }
  }

  private void setimage()
  {
    // Image folder: BildPfad plus separator, plus the collection from column 15 and another
    // separator when LongPath is set; e.g. "/bilder", "/" and collection "nord" give
    // "/bilder/nord/", and with file1 "a.jpg" the path "/bilder/nord/a.jpg".
    String way = prgProp.getProperty("BildPfad") + fSep + (longpath ? (sammlung + fSep) : "");
    // An empty name clears that slot, index 0 for the first image and 1 for the second, in both
    // the image window and the thumbnail, so a record without images does not keep the previous
    // record's pictures.
    if (!file1.isEmpty())
    {
      dialog.setImage(way + file1, 0);
      imageView1.setImage(way + file1);
    }
    else
    {
      dialog.setImage("", 0);
      imageView1.setImage("");
    }
    if (!file2.isEmpty())
    {
      dialog.setImage(way + file2, 1);
      imageView2.setImage(way + file2);
    }
    else
    {
      dialog.setImage("", 1);
      imageView2.setImage("");
    }
    dialog.repaint();
    this.repaint();
  }

  /**
   * Shows record pos (zero-based) by clearing the form and filling it from that line of zeilen.
   * dzeile keeps the split line, and saveData copies its uneditable columns 15, 19 and 23 to 26
   * back, so saveData must follow a setEntry for the same record.
   */
  private void setEntry(int pos)
  {
    // The counter label is one-based, e.g. index 0 shows "1".
    jLbCnt.setText(String.valueOf(pos + 1));
    resetFields();
    // The limit -1 keeps trailing empty fields, so a padded line gives every column of the header;
    // indexes above 9 are still checked against dzeile.length before use.
    dzeile = zeilen.elementAt(pos).split(";", -1);
    // Both first-name fields receive column 1 and the radio buttons decide which one shows; the
    // two appended spaces are removed again by trim in saveData and in the focus-lost handlers.
    jTxtVornamewife.setText(dzeile[1].concat("  "));
    jTxtVornameman.setText(dzeile[1].concat("  "));
    // Only the first letter of column 0 matters: e.g. "weiblich" selects female, "m" male, and
    // anything else, empty included, selects unknown with the male field shown.
    if (dzeile[0].startsWith("w"))
    {
      jRbWife.setSelected(true);
      jTxtVornameman.setVisible(false);
      jTxtVornamewife.setVisible(true);
    }
    else
      if (dzeile[0].startsWith("m"))
      {
        jRbMan.setSelected(true);
        jTxtVornameman.setVisible(true);
        jTxtVornamewife.setVisible(false);
      }
      else
      {
        jRbUnknown.setSelected(true);
        jTxtVornameman.setVisible(true);
        jTxtVornamewife.setVisible(false);
      }
    jTxtBildPfad.setText(prgProp.getProperty("BildPfad"));
    // Empty names are not set, leaving the cleared field empty instead of two spaces.
    if (!dzeile[2].isEmpty())
    {
      jTxtName.setText(dzeile[2].concat("  "));
    }
    if (!dzeile[3].isEmpty())
    {
      jTxtNameBirt.setText(dzeile[3].concat("  "));
    }
    jTxtCalled.setText(dzeile[4]);
    // The title boxes are editable, so a title not in the list is still shown as the selection.
    jCbxTitel.setSelectedItem(dzeile[5]);
    jCbxATitel.setSelectedItem(dzeile[6]);
    jFTBirt.setText(dzeile[7]);
    if (!dzeile[8].isEmpty())
    {
      jTxtBirtPlace.setText(dzeile[8].concat("  "));
    }
    jFTDead.setText(dzeile[9]);
    if (dzeile.length > 10)
    {
      if (!dzeile[10].isEmpty())
      {
        jTxtDeadPlace.setText(dzeile[10].concat("  "));
      }
    }
    if (dzeile.length > 11)
    {
      jTxtBeruf.setText(dzeile[11]);
    }
    // Column 12 holds "printer in place"; e.g. "Müller in Köln" fills Druckerei with "Müller" and
    // the printer place with "Köln", while a bare "in" is skipped.
    if (dzeile.length > 12 && !dzeile[12].equals("in"))
    {
      // A value starting with "in " has no printer name, so a space is put in front to let the
      // split find the separator: " in Köln" gives an empty printer and place "Köln"; "in " alone
      // becomes " in ", which splits into no parts, and the length check below then leaves both
      // fields empty.
      if (dzeile[12].startsWith("in "))
      {
        dzeile[12]=" "+dzeile[12];
      }
      System.out.println(dzeile[12]);
      String[] name = dzeile[12].split(" in ");
      if (name.length > 0)
      {
        jTxtDruckerei.setText(name[0]);
        if (name.length > 1)
        {
          jTxtPrintPlace.setText(name[1]);
        }
      }
    }
    if (dzeile.length > 13)
    {
     jTxtBemerkung.setText(dzeile[13]);
    }
    if (dzeile.length > 14)
    {
      if (!dzeile[14].isEmpty())
      {
        jTxtOccuPlace.setText(dzeile[14].concat("  "));
      }
    }
    if (dzeile.length > 15)
    {
      // The trimmed collection name becomes the image subfolder that setimage uses when LongPath
      // is set; the label shows it untrimmed.
      jLblSammlung.setText("Sammlung/Ort: " + dzeile[15]);
      sammlung = dzeile[15].trim();
    }
    if (dzeile.length > 16)
    {
      // A stored name without a dot gets ".jpg", e.g. "bild7" becomes "bild7.jpg"; since saveData
      // writes the text of this field, the extension is stored with the next save.
      file1 = dzeile[16];
      if (!file1.isEmpty() && !file1.contains("."))
      {
        file1 = file1.concat(".jpg");
      }
      jTxtBild1.setText(file1);
    }
    if (dzeile.length > 17)
    {
      file2 = dzeile[17];
      if (!file2.isEmpty() && !file2.contains("."))
      {
        file2 = file2.concat(".jpg");
      }
      jTxtBild2.setText(file2);
    }
    if (dzeile.length > 18)
    {
      // Any value containing "ja" checks the box; saveData writes back exactly "ja" or an empty
      // field.
      if (dzeile[18].contains("ja"))
      {
        jCbxmitFoto.setSelected(true);
      }
    }
    if (dzeile.length > 19)
    {
      jLblErsteller.setText("Ersteller: " + dzeile[19]);
    }
    if (dzeile.length > 20)
    {
      if (dzeile[20].contains("ja"))
      {
        jCbxKopie.setSelected(true);
      }
    }
    if (dzeile.length > 21)
    {
      if (dzeile[21].contains("ja"))
      {
        jCbxSoldat.setSelected(true);
      }
    }
    if (dzeile.length > 22)
    {
      if (dzeile[22].contains("ja"))
      {
        jCbxJungfer.setSelected(true);
      }
    }
    // A printer place stored in column 27 overrides the place split out of column 12 above; an
    // empty column 27 keeps that place.
    if (dzeile.length > 27 && !dzeile[27].isEmpty())
    {
      jTxtPrintPlace.setText(dzeile[27]);
    }
    if (dzeile.length > 28)
    {
      jTxtAlter.setText(dzeile[28]);
    }
  }

  /**
   * Rereads the whole data file and shows its first record; anything in zeilen that was not
   * written before is lost, which is why callsetup writes the data before coming here.
   */
  private void setFields()
  {
    // With no image path set nothing is loaded and the form keeps its current contents.
    if (!prgProp.getProperty("BildPfad").isEmpty())
    {
      // Jetzt die Tabelle initialisieren
      String datenfile = prgProp.getProperty("DataFile");
      File datenf = new File(datenfile);
      if (!datenf.exists())
      {
        JOptionPane.showMessageDialog(null, "Keine Datendatei vorhanden.");
        System.exit(-1);
      }
      else
      {
        // Each load first leaves a timestamped backup of the file as it is on disk.
        this.writeCopy(datenfile);
      }
      // The search dialog holds the old data model, so it is dropped and rebuilt on the next
      // search.
      selindi = null;
      readDaten(datenfile);
      String tmp = prgProp.getProperty("LongPath");
      // Boolean.valueOf gives true only for "true" in any letter case; a missing key gives false.
      longpath = null != tmp ? Boolean.valueOf(tmp) : false;
      tmp = prgProp.getProperty("ShowImage");
      showimage = null != tmp ? Boolean.valueOf(tmp) : false;
      jTBtnShowImage.setSelected(showimage);
      // An empty file leaves the form untouched with aktimage at 0.
      aktimage = 0;
      if (!zeilen.isEmpty())
      {
        setEntry(aktimage);
      }
    }
  }

  /**
   * Builds the form with absolute positions on a panel without layout manager; most listeners
   * forward to a handler method further down, and the autocompleting fields are constructed on the
   * ArrayLists that readNames and the focus-lost handlers fill.
   */
  private void initComponents()
  {

    buttonGroup1 = new javax.swing.ButtonGroup();
    jPnMain = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jLabel1a = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    jRbUnknown = new javax.swing.JRadioButton();
    jRbMan = new javax.swing.JRadioButton();
    jRbWife = new javax.swing.JRadioButton();
    jLabel2 = new javax.swing.JLabel();
    jTxtVornameman = new Java2sAutoTextField(lman);
    jTxtVornameman.setStrict(false);
    jTxtVornamewife = new Java2sAutoTextField(lwife);
    jTxtVornamewife.setStrict(false);
    jBtnRename = new javax.swing.JButton();
    jBtnName = new javax.swing.JButton();
    jTxtName = new Java2sAutoTextField(lfamname);
    jTxtName.setStrict(false);
    jBtnPrintPlace = new javax.swing.JButton();
    jBtnDelete = new javax.swing.JButton();
    jBtnCopy = new javax.swing.JButton();
    jBtnChange = new javax.swing.JButton();
    jLabel3 = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();
    jLabel5 = new javax.swing.JLabel();
    jLabel6 = new javax.swing.JLabel();
    jTxtBemerkung = new javax.swing.JTextField();
    jTxtAlter = new javax.swing.JTextField();
    jFTDead = new javax.swing.JFormattedTextField();
    jFTBirt = new javax.swing.JFormattedTextField();
    jLabel7 = new javax.swing.JLabel();
    jCbxTitel = new javax.swing.JComboBox<>();
    jLabel8 = new javax.swing.JLabel();
    jCbxATitel = new javax.swing.JComboBox<>();
    jLabel9 = new javax.swing.JLabel();
    jTxtOccuPlace = new Java2sAutoTextField(lorte);
    jTxtOccuPlace.setStrict(false);
    jLabel10 = new javax.swing.JLabel();
    jTxtCalled = new javax.swing.JTextField();
    jLabel11 = new javax.swing.JLabel();
    jTxtBirtPlace = new Java2sAutoTextField(lorte);
    jTxtBirtPlace.setStrict(false);
    jTxtDeadPlace = new Java2sAutoTextField(lorte);
    jTxtDeadPlace.setStrict(false);
    jBtnNameBirt = new javax.swing.JButton();
    jCbxmitFoto = new javax.swing.JCheckBox();
    jCbxKopie = new javax.swing.JCheckBox();
    jCbxSoldat = new javax.swing.JCheckBox();
    jCbxJungfer = new javax.swing.JCheckBox();
    jLabel12 = new javax.swing.JLabel();
    jTxtBild1 = new javax.swing.JTextField();
    jTxtPrintPlace = new Java2sAutoTextField(lorte);
    jTxtPrintPlace.setStrict(false);
    jLabel14 = new javax.swing.JLabel();
    jTxtDruckerei = new Java2sAutoTextField(ldruckerei);
    jTxtDruckerei.setStrict(false);
    jLabel15 = new javax.swing.JLabel();
    jTxtBildPfad = new javax.swing.JTextField();
    jLabel16 = new javax.swing.JLabel();
    jTxtBild2 = new javax.swing.JTextField();
    jBtnDeadPlace = new javax.swing.JButton();
    jBtnPfad = new javax.swing.JButton();
    jTBtnShowImage = new javax.swing.JToggleButton();
    jBtnsetup = new javax.swing.JButton();
    jBtnPrev = new javax.swing.JButton();
    jBtnNext = new javax.swing.JButton();
    jBtnsearch = new javax.swing.JButton();
    jBtnZsave = new javax.swing.JButton();
    jBtnSavemit = new javax.swing.JButton();
    jBtnEnde = new javax.swing.JButton();
    jTxtNameBirt = new Java2sAutoTextField(lfamname);
    jTxtNameBirt.setStrict(false);
    jTxtBeruf = new javax.swing.JTextField();
    jLblErsteller = new javax.swing.JLabel();
    jLblSammlung = new javax.swing.JLabel();
    jLbCnt = new javax.swing.JLabel();
    jLbCnt1 = new javax.swing.JLabel();
    javax.swing.JLabel jLbCnttext = new javax.swing.JLabel();
    javax.swing.JLabel jLbCnt1text = new javax.swing.JLabel();

    // The window listener below runs its save before the exit-on-close action ends the program.
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    setTitle(titelzeile);
    setResizable(false);
    addWindowListener(new java.awt.event.WindowAdapter()
    {
      @Override
      public void windowClosing(java.awt.event.WindowEvent evt)
      {
        formWindowClosing(evt);
      }
    });

    // Without a layout manager each component needs its own setBounds, as done after every add.
    jPnMain.setLayout(null);

    jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel1.setText("Bemerkung");
    jPnMain.add(jLabel1);
    jLabel1.setBounds(30, 310, 80, 17);

    jLabel1a.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel1a.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel1a.setText("Alter");
    jPnMain.add(jLabel1a);
    jLabel1a.setBounds(30, 335, 80, 17);

    jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

    buttonGroup1.add(jRbUnknown);
    jRbUnknown.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jRbUnknown.setText("unbekannt");
    // Each radio button shows the matching first-name field when it becomes selected; unknown uses
    // the male field.
    jRbUnknown.addItemListener(new ItemListener()
    {

      @Override
      public void itemStateChanged(ItemEvent evt)
      {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
          jTxtVornameman.setVisible(true);
          jTxtVornamewife.setVisible(false);
        }
      }
    });

    buttonGroup1.add(jRbMan);
    jRbMan.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jRbMan.setSelected(true);
    jRbMan.setText("männlich");
    jRbMan.addItemListener(new ItemListener()
    {

      @Override
      public void itemStateChanged(ItemEvent evt)
      {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
          jTxtVornameman.setVisible(true);
          jTxtVornamewife.setVisible(false);
        }
      }
    });

    buttonGroup1.add(jRbWife);
    jRbWife.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jRbWife.setText("weiblich");
    jRbWife.addItemListener(new ItemListener()
    {

      @Override
      public void itemStateChanged(ItemEvent evt)
      {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
          jTxtVornameman.setVisible(false);
          jTxtVornamewife.setVisible(true);
        }
      }
    });

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jRbWife)
        .addGap(18, 18, 18)
        .addComponent(jRbMan)
        .addGap(18, 18, 18)
        .addComponent(jRbUnknown)
        .addContainerGap(14, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jRbWife)
          .addComponent(jRbMan)
          .addComponent(jRbUnknown))
        .addContainerGap(15, Short.MAX_VALUE))
    );

    jPnMain.add(jPanel1);
    jPanel1.setBounds(120, 20, 301, 51);

    jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel2.setText("Vornamen");
    jPnMain.add(jLabel2);
    jLabel2.setBounds(33, 90, 70, 17);

    jTxtVornameman.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtVornameman.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtVornamemanFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtVornamemanFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtVornameman);
    jTxtVornameman.setBounds(120, 90, 222, 23);

    jTxtVornamewife.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtVornamewife.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtVornamewifeFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtVornamewifeFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtVornamewife);
    // Both first-name fields have the same bounds, so only the visible one of the pair is seen.
    jTxtVornamewife.setBounds(120, 90, 222, 23);

    jBtnName.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnName.setText("Name");
    jBtnName.setToolTipText("Name des letzten Satzes einfügen");
    jBtnName.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnNameActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnName);
    jBtnName.setBounds(39, 120, 70, 25);

    jTxtName.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtName.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtNameFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtNameFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtName);
    jTxtName.setBounds(120, 120, 222, 23);

    jBtnPrintPlace.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnPrintPlace.setText("Ort Druck");
    jBtnPrintPlace.setToolTipText("Ort der Druckerei  mit Berufsort belegen");
    jBtnPrintPlace.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jBtnPrintPlace.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnPrintPlaceActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnPrintPlace);
    jBtnPrintPlace.setBounds(340, 360, 90, 25);

    jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel3.setText("Titel");
    jPnMain.add(jLabel3);
    jLabel3.setBounds(360, 90, 60, 17);

    jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel4.setText("Berufsort");
    jPnMain.add(jLabel4);
    jLabel4.setBounds(360, 200, 60, 17);

    jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel5.setText("Geburtsdatum");
    jPnMain.add(jLabel5);
    jLabel5.setBounds(20, 240, 90, 17);

    jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel6.setText("Sterbedatum");
    jPnMain.add(jLabel6);
    jLabel6.setBounds(30, 270, 80, 17);

    jTxtBemerkung.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jTxtBemerkung);
    jTxtBemerkung.setBounds(120, 310, 222, 23);

    jTxtAlter.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    // Checked after each key so that typing a number and a space completes the age, see
    // jTxtAlterKeyReleased.
    jTxtAlter.addKeyListener(new java.awt.event.KeyAdapter()
    {
      @Override
      public void keyReleased(java.awt.event.KeyEvent evt)
      {
        jTxtAlterKeyReleased(evt);
      }
    });
    jPnMain.add(jTxtAlter);
    jTxtAlter.setBounds(120, 335, 222, 23);

    // The date fields commit their text on focus loss, and the focus-lost listener replaces every
    // comma with a dot, e.g. "3,5,1901" becomes "3.5.1901".
    jFTDead.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter()));
    jFTDead.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT);
    jFTDead.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jFTDead.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jFTDead.setText(jFTDead.getText().replaceAll(",", "."));
      }
    }
    );
    jPnMain.add(jFTDead);
    jFTDead.setBounds(120, 270, 110, 23);

    jFTBirt.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter()));
    jFTBirt.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT);
    jFTBirt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jFTBirt.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jFTBirt.setText(jFTBirt.getText().replaceAll(",", "."));
      }
    }
    );
    jPnMain.add(jFTBirt);
    jFTBirt.setBounds(120, 240, 110, 23);

    jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel7.setText("Geschlecht");
    jPnMain.add(jLabel7);
    jLabel7.setBounds(20, 40, 80, 17);

    // Editable, so a new title can be typed; saveData adds it to titel and to the box.
    jCbxTitel.setEditable(true);
    jCbxTitel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jCbxTitel);
    jCbxTitel.setBounds(430, 90, 160, 23);

    jLabel8.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel8.setText("genannt");
    jPnMain.add(jLabel8);
    jLabel8.setBounds(350, 155, 70, 17);

    jCbxATitel.setEditable(true);
    jCbxATitel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jCbxATitel);
    jCbxATitel.setBounds(430, 120, 160, 23);

    jLabel9.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel9.setText("A-Titel");
    jPnMain.add(jLabel9);
    jLabel9.setBounds(360, 120, 60, 17);

    jTxtOccuPlace.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtOccuPlace.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtOccuPlaceFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtOccuPlaceFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtOccuPlace);
    jTxtOccuPlace.setBounds(430, 200, 170, 23);

    jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel10.setText("Beruf/Status");
    jPnMain.add(jLabel10);
    jLabel10.setBounds(30, 200, 80, 17);

    jTxtCalled.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jTxtCalled);
    jTxtCalled.setBounds(430, 150, 170, 23);

    jLabel11.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel11.setText("Geburtsort");
    jPnMain.add(jLabel11);
    jLabel11.setBounds(340, 240, 80, 17);

    jTxtBirtPlace.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtBirtPlace.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtBirtPlaceFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtBirtPlaceFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtBirtPlace);
    jTxtBirtPlace.setBounds(430, 240, 170, 23);

    jTxtDeadPlace.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtDeadPlace.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtDeadPlaceFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtDeadPlaceFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtDeadPlace);
    jTxtDeadPlace.setBounds(430, 270, 170, 23);

    jBtnNameBirt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnNameBirt.setText("Geburtsname");
    jBtnNameBirt.setToolTipText("Geburtsname mit Name des letzten Satzes belegen");
    jBtnNameBirt.setMargin(new java.awt.Insets(2, 2, 2, 2));
    jBtnNameBirt.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnNameBirtActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnNameBirt);
    jBtnNameBirt.setBounds(6, 155, 110, 25);

    jCbxmitFoto.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jCbxmitFoto.setText("mit Foto");
    jPnMain.add(jCbxmitFoto);
    jCbxmitFoto.setBounds(360, 305, 90, 25);

    jCbxKopie.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jCbxKopie.setText("Kopie");
    jPnMain.add(jCbxKopie);
    jCbxKopie.setBounds(460, 305, 90, 25);

    jCbxSoldat.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jCbxSoldat.setText("Soldat");
    jPnMain.add(jCbxSoldat);
    jCbxSoldat.setBounds(360, 330, 90, 25);

    jCbxJungfer.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jCbxJungfer.setText("Jüngling/Jungfer");
    jPnMain.add(jCbxJungfer);
    jCbxJungfer.setBounds(460, 330, 120, 25);

    jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel12.setText("Bild1");
    jPnMain.add(jLabel12);
    jLabel12.setBounds(20, 430, 90, 17);

    // The image names are read-only here; they change through the swap button and, via the stored
    // records, through renameFiles.
    jTxtBild1.setEditable(false);
    jTxtBild1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jTxtBild1);
    jTxtBild1.setBounds(120, 430, 220, 23);

    jTxtPrintPlace.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtPrintPlace.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtPrintPlaceFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtPrintPlaceFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtPrintPlace);
    jTxtPrintPlace.setBounds(430, 360, 170, 23);

    jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel14.setText("Druckerei");
    jPnMain.add(jLabel14);
    jLabel14.setBounds(30, 360, 80, 17);

    jTxtDruckerei.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtDruckerei.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtDruckereiFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtDruckereiFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtDruckerei);
    jTxtDruckerei.setBounds(120, 360, 220, 23);

    jLabel15.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel15.setText("Bilderpfad");
    jPnMain.add(jLabel15);
    jLabel15.setBounds(20, 390, 90, 17);

    jTxtBildPfad.setEditable(false);
    jTxtBildPfad.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jTxtBildPfad);
    jTxtBildPfad.setBounds(120, 390, 220, 23);

    jLabel16.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel16.setText("Bild2");
    jPnMain.add(jLabel16);
    jLabel16.setBounds(20, 460, 90, 17);

    jTxtBild2.setEditable(false);
    jTxtBild2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jTxtBild2);
    jTxtBild2.setBounds(120, 460, 220, 23);

    jBtnDeadPlace.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnDeadPlace.setText("Sterbeort");
    jBtnDeadPlace.setToolTipText("Sterbeort mit Geburtsort belegen");
    jBtnDeadPlace.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnDeadPlaceActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnDeadPlace);
    jBtnDeadPlace.setBounds(341, 270, 90, 25);

    jTBtnShowImage.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTBtnShowImage.setText("Bilder anzeigen");
    jTBtnShowImage.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jTBtnShowImageActionPerformed(evt);
      }
    });
    jPnMain.add(jTBtnShowImage);
    jTBtnShowImage.setBounds(350, 430, 150, 25);

    jBtnsetup.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnsetup.setText("Einstellungen");
    jBtnsetup.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnsetupActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnsetup);
    jBtnsetup.setBounds(350, 460, 150, 25);

    jBtnRename.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnRename.setText("Dateien umbenennen");
    jBtnRename.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnRenameActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnRename);
    jBtnRename.setBounds(20, 520, 150, 25);

    jBtnPrev.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnPrev.setText("<");
    jBtnPrev.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnPrevActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnPrev);
    jBtnPrev.setBounds(195, 520, 25, 25);

    jBtnsearch.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnsearch.setText("Suche");
    jBtnsearch.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnsearchActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnsearch);
    jBtnsearch.setBounds(230, 520, 170, 25);

    jBtnNext.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnNext.setText(">");
    jBtnNext.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnNextActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnNext);
    jBtnNext.setBounds(415, 520, 25, 25);

    jBtnSavemit.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnSavemit.setText("Schreiben");
    jBtnSavemit.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnSavemitActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnSavemit);
    jBtnSavemit.setBounds(20, 490, 200, 25);

    jBtnEnde.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnEnde.setText("Speichern und Beenden");
    jBtnEnde.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnEndeActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnEnde);
    jBtnEnde.setBounds(230, 490, 170, 25);

    jBtnZsave.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnZsave.setText("Datei Speichern");
    jBtnZsave.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnZsaveActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnZsave);
    jBtnZsave.setBounds(415, 490, 150, 25);

    jBtnDelete.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnDelete.setText("Löschen");
    jBtnDelete.setToolTipText("Datensatz löschen");
    jBtnDelete.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnDeleteActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnDelete);
    jBtnDelete.setBounds(510, 460, 100, 25);

    jBtnCopy.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnCopy.setText("Duplizieren");
    jBtnCopy.setToolTipText("Datensatz kopieren");
    jBtnCopy.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnCopyActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnCopy);
    jBtnCopy.setBounds(510, 520, 100, 25);

    jBtnChange.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jBtnChange.setText("Tauschen");
    jBtnChange.setToolTipText("Vertausche Bild 1 und 2");
    jBtnChange.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jBtnChangeActionPerformed(evt);
      }
    });
    jPnMain.add(jBtnChange);
    jBtnChange.setBounds(510, 430, 100, 25);

    jTxtNameBirt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jTxtNameBirt.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        jTxtNameBirtFocusGained(evt);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        jTxtNameBirtFocusLost(evt);
      }
    }
    );
    jPnMain.add(jTxtNameBirt);
    jTxtNameBirt.setBounds(120, 155, 222, 23);

    jTxtBeruf.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jTxtBeruf);
    jTxtBeruf.setBounds(120, 200, 222, 23);

    jLblErsteller.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLblErsteller.setText("Ersteller:");
    jPnMain.add(jLblErsteller);
    jLblErsteller.setBounds(350, 410, 250, 17);

    jLblSammlung.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLblSammlung.setText("Sammlung/Ort:");
    jPnMain.add(jLblSammlung);
    jLblSammlung.setBounds(350, 390, 250, 17);

    jLbCnttext.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLbCnttext.setText("aktuell:");
    jPnMain.add(jLbCnttext);
    jLbCnttext.setBounds(450, 44, 100, 20);

    jLbCnt1text.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jLbCnt1text.setText("erfasst:");
    jPnMain.add(jLbCnt1text);
    jLbCnt1text.setBounds(450, 14, 100, 20);

    jLbCnt.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jLbCnt);
    jLbCnt.setBounds(550, 44, 70, 20);

    jLbCnt1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    jPnMain.add(jLbCnt1);
    jLbCnt1.setBounds(550, 14, 70, 20);
    // The two thumbnails sit below the buttons and are filled by setimage together with the image
    // window.
    jPnMain.add(imageView1);
    imageView1.setBounds(155, 550, 150, 150);
    jPnMain.add(imageView2);
    imageView2.setBounds(325, 550, 150, 150);

    getContentPane().add(jPnMain, java.awt.BorderLayout.CENTER);

    pack();
  }// </editor-fold>//GEN-END:initComponents

    private void jBtnRenameActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnRenameActionPerformed
    {//GEN-HEADEREND:event_jBtnRenameActionPerformed
      renameFiles();
    }//GEN-LAST:event_jBtnRenameActionPerformed

    private void jBtnsetupActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnsetupActionPerformed
    {//GEN-HEADEREND:event_jBtnsetupActionPerformed
      callsetup();
    }//GEN-LAST:event_jBtnsetupActionPerformed

    /**
     * The order matters: zeilen is written first so the reload in setFields after the settings
     * dialog keeps edits already taken over by saveData; field edits not yet saved are replaced by
     * the reloaded first record.
     */
    private void callsetup()
    {
      writeDaten(prgProp.getProperty("DataFile"));
      ShowProps diaProps = new ShowProps(this, true, prgProp);
      diaProps.setLocationRelativeTo(this);
      diaProps.setVisible(true);
      // Daten und Bilder nur neu laden, wenn das Bildfenster schon existiert
      if (dialog != null)
      {
        // Reloads with the possibly changed data file and image path, then refreshes the images.
        setFields();
        setimage();
      }
    }

    /**
     * Saves data, settings and word lists before the frame closes; saveProps(false) reads the
     * image window's bounds, so dialog must exist by then.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt)//GEN-FIRST:event_formWindowClosing
    {//GEN-HEADEREND:event_formWindowClosing
      writeDaten(prgProp.getProperty("DataFile"));
      saveProps(false);
      writeNames();
    }//GEN-LAST:event_formWindowClosing

    private void jBtnEndeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnEndeActionPerformed
    {//GEN-HEADEREND:event_jBtnEndeActionPerformed
      saveProps(false);
      writeNames();
      // Settings and word lists are written in any case, but the program ends only if writing the
      // data file does not fail; on failure the window stays open after the error message.
      if (writeDaten(prgProp.getProperty("DataFile")))
      {
        this.dispose();

        System.exit(0);
      }
    }//GEN-LAST:event_jBtnEndeActionPerformed

    /**
     * Opens the search dialog, which is reused until a delete, duplicate or reload drops it; an
     * empty index means nothing was chosen.
     */
    private void jBtnsearchActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnsearchActionPerformed
    {//GEN-HEADEREND:event_jBtnsearchActionPerformed
      String retval = "";

      if (null == selindi)
      {
        selindi = new SelectIndi(this, true, datenModel);
        selindi.setLocationRelativeTo(this);
      }
      selindi.setVisible(true);
      retval = selindi.getIndex();

      if (!retval.isEmpty())
      {
        // The index is one-based, e.g. "5" shows element 4 of zeilen.
        aktimage = Integer.valueOf(retval) - 1;
        setEntry(aktimage);
        setimage();
      }
    }//GEN-LAST:event_jBtnsearchActionPerformed

    /**
     * Steps back one record with wrap-around, e.g. with 10 records index 0 goes to 9; the form is
     * not saved first, so unsaved field edits are replaced.
     */
    private void jBtnPrevActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnPrevActionPerformed
    {//GEN-HEADEREND:event_jBtnPrevActionPerformed
      aktimage--;
      if (aktimage < 0)
      {
        aktimage = lineCount - 1;
      }
      setEntry(aktimage);
      setimage();
    }//GEN-LAST:event_jBtnPrevActionPerformed

    /**
     * Steps forward with wrap-around, e.g. index 9 of 10 goes to 0; as with the back button,
     * unsaved edits in the fields are replaced.
     */
    private void jBtnNextActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnNextActionPerformed
    {//GEN-HEADEREND:event_jBtnNextActionPerformed
      aktimage++;
      if (aktimage >= lineCount)
      {
        aktimage = 0;
      }
      setEntry(aktimage);
      setimage();
    }//GEN-LAST:event_jBtnNextActionPerformed

    /**
     * Only shows or hides the image window and relabels the button; showimage and the ShowImage
     * setting are not changed here.
     */
    private void jTBtnShowImageActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jTBtnShowImageActionPerformed
    {//GEN-HEADEREND:event_jTBtnShowImageActionPerformed
      if (jTBtnShowImage.isSelected())
      {
        jTBtnShowImage.setText("Bilder ausblenden");
        dialog.setVisible(true);
      }
      else
      {
        jTBtnShowImage.setText("Bilder anzeigen");
        dialog.setVisible(false);
      }
    }//GEN-LAST:event_jTBtnShowImageActionPerformed

    private void jBtnignoreActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnignoreActionPerformed
    {//GEN-HEADEREND:event_jBtnignoreActionPerformed
    }//GEN-LAST:event_jBtnignoreActionPerformed

    /**
     * Removes the current record from zeilen only; the file changes at the next writeDaten.
     * lineCount and the search model are kept in step, and the search dialog is dropped so it is
     * rebuilt with the new model.
     */
    private void jBtnDeleteActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnDeleteActionPerformed
    {//GEN-HEADEREND:event_jBtnDeleteActionPerformed
      zeilen.remove(aktimage);
      lineCount--;
      datenModel = new ModelSearch(zeilen);
      selindi = null;
      // Zum Schluss den vorherigen Satz anzeigen; nach dem letzten Satz bleiben die Felder leer
      if (zeilen.isEmpty())
      {
        resetFields();
        setimage();
      }
      else
      {
        // Shows the record before the deleted one: deleting index 3 of 10 leaves 9 and shows index
        // 2, while deleting index 0 wraps to the new last index 8.
        jBtnPrevActionPerformed(null);
      }

    }//GEN-LAST:event_jBtnDeleteActionPerformed

    /**
     * Swaps the image names through the stored line: saveData writes the swapped text fields into
     * zeilen and setEntry reloads it, so file1 and file2 follow; if saveData refuses a record
     * without names, the reload restores the old order.
     */
    private void jBtnChangeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnChangeActionPerformed
    {//GEN-HEADEREND:event_jBtnChangeActionPerformed
      String temp = jTxtBild1.getText();
      jTxtBild1.setText(jTxtBild2.getText());
      jTxtBild2.setText(temp);
      saveData();
      setEntry(aktimage);
      setimage();
    }//GEN-LAST:event_jBtnChangeActionPerformed

    private void jBtnCopyActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnCopyActionPerformed
    {//GEN-HEADEREND:event_jBtnCopyActionPerformed
      String temp = zeilen.get(aktimage);
      // The copy is inserted at the current index, so the view stays on an identical record and
      // the original moves to the next index; both refer to the same image files.
      zeilen.insertElementAt(temp, aktimage);
      lineCount++;
      datenModel = new ModelSearch(zeilen);
      selindi = null;
      setEntry(aktimage);
      setimage();
    }//GEN-LAST:event_jBtnCopyActionPerformed

    /**
     * Writes zeilen to the data file and then backs up the file on disk; the backup is made even
     * when writing failed.
     */
    private void jBtnZsaveActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnZsaveActionPerformed
    {//GEN-HEADEREND:event_jBtnZsaveActionPerformed
      String file = prgProp.getProperty("DataFile");
      writeDaten(file);
      writeCopy(file);
    }//GEN-LAST:event_jBtnZsaveActionPerformed

    private void jBtnSavemitActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnSavemitActionPerformed
    {//GEN-HEADEREND:event_jBtnSavemitActionPerformed
      saveData();
    }//GEN-LAST:event_jBtnSavemitActionPerformed

    private void jBtnDeadPlaceActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnDeadPlaceActionPerformed
    {//GEN-HEADEREND:event_jBtnDeadPlaceActionPerformed
      jTxtDeadPlace.setText(jTxtBirtPlace.getText());
    }//GEN-LAST:event_jBtnDeadPlaceActionPerformed

    private void jBtnPrintPlaceActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnPrintPlaceActionPerformed
    {//GEN-HEADEREND:event_jBtnPrintPlaceActionPerformed
      jTxtPrintPlace.setText(jTxtOccuPlace.getText());
    }//GEN-LAST:event_jBtnPrintPlaceActionPerformed

    /**
     * lastname is the surname of the last saveData, or the one kept in the settings from the
     * previous session.
     */
    private void jBtnNameActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnNameActionPerformed
    {//GEN-HEADEREND:event_jBtnNameActionPerformed
      jTxtName.setText(lastname);
    }//GEN-LAST:event_jBtnNameActionPerformed

    private void jBtnNameBirtActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jBtnNameBirtActionPerformed
    {//GEN-HEADEREND:event_jBtnNameBirtActionPerformed
      jTxtNameBirt.setText(lastname);
    }//GEN-LAST:event_jBtnNameBirtActionPerformed

    /**
     * Opens the suggestion popup below the field when male is selected; with unknown selected no
     * popup appears.
     */
    private void jTxtVornamemanFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtVornamemanFocusGained
    {//GEN-HEADEREND:event_jTxtVornamemanFocusGained
      if (null != wname && null != mname && !jRbUnknown.isSelected())
      {
        System.out.println("focus gained");
        PopupFactory factory = PopupFactory.getSharedInstance();
        // Point two pixels below the field in panel coordinates, turned into screen coordinates
        // because the popup factory places popups by screen position.
        Point pt = new Point(jTxtVornameman.getX(), jTxtVornameman.getY() + jTxtVornameman.getHeight() + 2);
        SwingUtilities.convertPointToScreen(pt, jPnMain);

        if (jRbMan.isSelected())
        {
          mname.setPreferredSize(new Dimension(jTxtVornameman.getWidth(), 150));
          try
          {
            mname.filterList.clearSelection();
          }
          catch (Exception ex)
          {
          }
          // A new popup is created for each focus; pList holds the one open popup so the
          // focus-lost and Escape handlers can hide it.
          pList = factory.getPopup(this, mname, pt.x, pt.y);
        }
        pList.show();

      }
    }//GEN-LAST:event_jTxtVornamemanFocusGained

    /**
     * Closes the popup and adds a first name not yet known to the sorted set written at exit, to
     * the list behind the autocompleting fields and to the popup's model, so it is offered from
     * then on.
     */
    private void jTxtVornamemanFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtVornamemanFocusLost
    {//GEN-HEADEREND:event_jTxtVornamemanFocusLost
      if (null != pList)
      {
        System.out.println("focus lost");
        pList.hide();
        pList = null;
        if (jRbMan.isSelected())
        {
          String name = jTxtVornameman.getText().trim();
          if (!man.contains(name))
          {
            man.add(name);
            lman.add(name);
            ((FilterModel) mname.filterList.getModel()).addElement(name);
          }
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtVornamemanFocusLost

    /**
     * Works like the male handler, for the female field and the female name list.
     */
    private void jTxtVornamewifeFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtVornamewifeFocusGained
    {//GEN-HEADEREND:event_jTxtVornamewifeFocusGained
      if (null != wname && null != mname && !jRbUnknown.isSelected())
      {
        PopupFactory factory = PopupFactory.getSharedInstance();
        Point pt = new Point(jTxtVornamewife.getX(), jTxtVornamewife.getY() + jTxtVornamewife.getHeight() + 2);
        SwingUtilities.convertPointToScreen(pt, jPnMain);

        if (jRbWife.isSelected())
        {
          wname.setPreferredSize(new Dimension(jTxtVornamewife.getWidth(), 150));
          try
          {
            wname.filterList.clearSelection();
          }
          catch (Exception ex)
          {
          }
          pList = factory.getPopup(this, wname, pt.x, pt.y);
        }
        pList.show();
      }
    }//GEN-LAST:event_jTxtVornamewifeFocusGained

    private void jTxtVornamewifeFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtVornamewifeFocusLost
    {//GEN-HEADEREND:event_jTxtVornamewifeFocusLost
      if (null != pList)
      {
        pList.hide();
        pList = null;
        if (jRbWife.isSelected())
        {
          String name = jTxtVornamewife.getText().trim();
          if (!wife.contains(name))
          {
            wife.add(name);
            lwife.add(name);
            ((FilterModel) wname.filterList.getModel()).addElement(name);
          }
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtVornamewifeFocusLost

    private void jTxtNameFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtNameFocusGained
    {//GEN-HEADEREND:event_jTxtNameFocusGained
      if (null != fname)
      {
        PopupFactory factory = PopupFactory.getSharedInstance();
        Point pt = new Point(jTxtName.getX(), jTxtName.getY() + jTxtName.getHeight() + 2);
        SwingUtilities.convertPointToScreen(pt, jPnMain);

        fname.setPreferredSize(new Dimension(jTxtName.getWidth(), 150));
        try
        {
          fname.filterList.clearSelection();
        }
        catch (Exception ex)
        {
        }
        pList = factory.getPopup(this, fname, pt.x, pt.y);
        pList.show();
      }
    }//GEN-LAST:event_jTxtNameFocusGained

    /**
     * Surname and birth name share one set, so a new surname is added to the popup lists of both
     * fields.
     */
    private void jTxtNameFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtNameFocusLost
    {//GEN-HEADEREND:event_jTxtNameFocusLost
      if (null != pList)
      {
        pList.hide();
        pList = null;
        String name = jTxtName.getText().trim();
        if (!famname.contains(name))
        {
          famname.add(name);
          lfamname.add(name);
          ((FilterModel) fname.filterList.getModel()).addElement(name);
          ((FilterModel) fbname.filterList.getModel()).addElement(name);
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtNameFocusLost

    private void jTxtNameBirtFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtNameBirtFocusGained
    {//GEN-HEADEREND:event_jTxtNameBirtFocusGained
      if (null != fbname)
      {
        PopupFactory factory = PopupFactory.getSharedInstance();
        Point pt = new Point(jTxtNameBirt.getX(), jTxtNameBirt.getY() + jTxtNameBirt.getHeight() + 2);
        SwingUtilities.convertPointToScreen(pt, jPnMain);

        fbname.setPreferredSize(new Dimension(jTxtNameBirt.getWidth(), 150));
        try
        {
          fbname.filterList.clearSelection();
        }
        catch (Exception ex)
        {
        }
        pList = factory.getPopup(this, fbname, pt.x, pt.y);
        pList.show();
      }
    }//GEN-LAST:event_jTxtNameBirtFocusGained

    /**
     * Same as the surname handler, with the birth-name field as source.
     */
    private void jTxtNameBirtFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtNameBirtFocusLost
    {//GEN-HEADEREND:event_jTxtNameBirtFocusLost
      if (null != pList)
      {
        pList.hide();
        pList = null;
        String name = jTxtNameBirt.getText().trim();
        if (!famname.contains(name))
        {
          famname.add(name);
          lfamname.add(name);
          ((FilterModel) fbname.filterList.getModel()).addElement(name);
          ((FilterModel) fname.filterList.getModel()).addElement(name);
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtNameBirtFocusLost

    private void jTxtDruckereiFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtDruckereiFocusGained
    {//GEN-HEADEREND:event_jTxtDruckereiFocusGained
      if (null != dname)
      {
        PopupFactory factory = PopupFactory.getSharedInstance();
        Point pt = new Point(jTxtDruckerei.getX(), jTxtDruckerei.getY() + jTxtDruckerei.getHeight() + 2);
        SwingUtilities.convertPointToScreen(pt, jPnMain);

        dname.setPreferredSize(new Dimension(jTxtDruckerei.getWidth(), 150));
        try
        {
          dname.filterList.clearSelection();
        }
        catch (Exception ex)
        {
        }
        pList = factory.getPopup(this, dname, pt.x, pt.y);
        pList.show();
      }
    }//GEN-LAST:event_jTxtDruckereiFocusGained

    /**
     * Splits a typed "printer in place" on leaving the field, e.g. "Müller in Köln" keeps "Müller"
     * here and puts "Köln" into the printer place; the word lists are extended by saveData, not
     * here.
     */
    private void jTxtDruckereiFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtDruckereiFocusLost
    {//GEN-HEADEREND:event_jTxtDruckereiFocusLost
      if (null != pList)
      {
        pList.hide();
        pList = null;
        String[] name = jTxtDruckerei.getText().split(" in ");
        jTxtDruckerei.setText(name[0]);
        System.out.println(name[0]);
        if (name.length > 1)
        {
          jTxtPrintPlace.setText(name[1].trim());
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtDruckereiFocusLost

    /**
     * This popup is placed further right and lower than the others, and its point is converted
     * relative to the frame rather than the panel.
     */
    private void jTxtOccuPlaceFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtOccuPlaceFocusGained
    {//GEN-HEADEREND:event_jTxtOccuPlaceFocusGained
      if (null != oplaces)
      {
        PopupFactory factory = PopupFactory.getSharedInstance();
        Point pt = new Point(jTxtOccuPlace.getX() + 5, jTxtOccuPlace.getY() + jTxtOccuPlace.getHeight() + jTxtOccuPlace.getHeight() + 5);
        SwingUtilities.convertPointToScreen(pt, this);
        oplaces.setPreferredSize(new Dimension(jTxtOccuPlace.getWidth(), 150));
        try
        {
          oplaces.filterList.clearSelection();
        }
        catch (Exception ex)
        {
        }
        pList = factory.getPopup(this, oplaces, pt.x, pt.y);
        pList.show();

      }
    }//GEN-LAST:event_jTxtOccuPlaceFocusGained

    /**
     * All four place fields share orte, so a new place goes into the popup model of each of them.
     */
    private void jTxtOccuPlaceFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtOccuPlaceFocusLost
    {//GEN-HEADEREND:event_jTxtOccuPlaceFocusLost
      if (null != pList)
      {
        pList.hide();
        pList = null;
        String name = jTxtOccuPlace.getText().trim();
        if (!orte.contains(name))
        {
          orte.add(name);
          lorte.add(name);
          ((FilterModel) dplaces.filterList.getModel()).addElement(name);
          ((FilterModel) bplaces.filterList.getModel()).addElement(name);
          ((FilterModel) oplaces.filterList.getModel()).addElement(name);
          ((FilterModel) pplaces.filterList.getModel()).addElement(name);
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtOccuPlaceFocusLost

    private void jTxtBirtPlaceFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtBirtPlaceFocusLost
    {//GEN-HEADEREND:event_jTxtBirtPlaceFocusLost
      if (null != pList)
      {
        pList.hide();
        pList = null;
        String name = jTxtBirtPlace.getText().trim();
        if (!orte.contains(name))
        {
          orte.add(name);
          lorte.add(name);
          ((FilterModel) dplaces.filterList.getModel()).addElement(name);
          ((FilterModel) bplaces.filterList.getModel()).addElement(name);
          ((FilterModel) oplaces.filterList.getModel()).addElement(name);
          ((FilterModel) pplaces.filterList.getModel()).addElement(name);
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtBirtPlaceFocusLost

    private void jTxtDeadPlaceFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtDeadPlaceFocusGained
    {//GEN-HEADEREND:event_jTxtDeadPlaceFocusGained
      if (null != dplaces)
      {
        PopupFactory factory = PopupFactory.getSharedInstance();
        Point pt = new Point(jTxtDeadPlace.getX(), jTxtDeadPlace.getY() + jTxtDeadPlace.getHeight() + 2);
        SwingUtilities.convertPointToScreen(pt, jPnMain);

        dplaces.setPreferredSize(new Dimension(jTxtDeadPlace.getWidth(), 150));
        try
        {
          dplaces.filterList.clearSelection();
        }
        catch (Exception ex)
        {
        }
        pList = factory.getPopup(this, dplaces, pt.x, pt.y);
        pList.show();
      }
    }//GEN-LAST:event_jTxtDeadPlaceFocusGained

    private void jTxtDeadPlaceFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtDeadPlaceFocusLost
    {//GEN-HEADEREND:event_jTxtDeadPlaceFocusLost
      if (null != pList)
      {
        pList.hide();
        pList = null;
        String name = jTxtDeadPlace.getText().trim();
        if (!orte.contains(name))
        {
          orte.add(name);
          lorte.add(name);
          ((FilterModel) dplaces.filterList.getModel()).addElement(name);
          ((FilterModel) bplaces.filterList.getModel()).addElement(name);
          ((FilterModel) oplaces.filterList.getModel()).addElement(name);
          ((FilterModel) pplaces.filterList.getModel()).addElement(name);
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtDeadPlaceFocusLost

    private void jTxtPrintPlaceFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtPrintPlaceFocusGained
    {//GEN-HEADEREND:event_jTxtPrintPlaceFocusGained
      if (null != pplaces)
      {
        PopupFactory factory = PopupFactory.getSharedInstance();
        Point pt = new Point(jTxtPrintPlace.getX(), jTxtPrintPlace.getY() + jTxtPrintPlace.getHeight() + 2);
        SwingUtilities.convertPointToScreen(pt, jPnMain);

        pplaces.setPreferredSize(new Dimension(jTxtPrintPlace.getWidth(), 150));
        try
        {
          pplaces.filterList.clearSelection();
        }
        catch (Exception ex)
        {
        }
        pList = factory.getPopup(this, pplaces, pt.x, pt.y);
        pList.show();
      }
    }//GEN-LAST:event_jTxtPrintPlaceFocusGained

    private void jTxtPrintPlaceFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtPrintPlaceFocusLost
    {//GEN-HEADEREND:event_jTxtPrintPlaceFocusLost
      if (null != pList)
      {
        pList.hide();
        pList = null;
        String name = jTxtPrintPlace.getText().trim();
        if (!orte.contains(name))
        {
          orte.add(name);
          lorte.add(name);
          ((FilterModel) dplaces.filterList.getModel()).addElement(name);
          ((FilterModel) bplaces.filterList.getModel()).addElement(name);
          ((FilterModel) oplaces.filterList.getModel()).addElement(name);
          ((FilterModel) pplaces.filterList.getModel()).addElement(name);
        }
        jLabel1.requestFocus();
      }
    }//GEN-LAST:event_jTxtPrintPlaceFocusLost

    private void jTxtBirtPlaceFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_jTxtBirtPlaceFocusGained
    {//GEN-HEADEREND:event_jTxtBirtPlaceFocusGained
      if (null != bplaces)
      {
        PopupFactory factory = PopupFactory.getSharedInstance();
        Point pt = new Point(jTxtBirtPlace.getX() + 5, jTxtBirtPlace.getY() + jTxtBirtPlace.getHeight() + 2);
        SwingUtilities.convertPointToScreen(pt, jPnMain);

        bplaces.setPreferredSize(new Dimension(jTxtBirtPlace.getWidth(), 150));
        try
        {
          bplaces.filterList.clearSelection();
        }
        catch (Exception ex)
        {
        }
        pList = factory.getPopup(this, bplaces, pt.x, pt.y);
        pList.show();

      }
    }//GEN-LAST:event_jTxtBirtPlaceFocusGained

  /**
   * Completes an age typed as one to three digits and a space, e.g. "45 " becomes "45 Jahre"; "45"
   * or "1234 " stay as typed because the pattern must match the whole text.
   */
  private void jTxtAlterKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_jTxtAlterKeyReleased
  {//GEN-HEADEREND:event_jTxtAlterKeyReleased
    String text = jTxtAlter.getText();
    if (text.matches("\\d{1,3} "))
    {
      jTxtAlter.setText(text + "Jahre");
    }
  }//GEN-LAST:event_jTxtAlterKeyReleased

  /**
   * Properties speichern
   */
  public void saveProps(boolean onstart)
  {
    // On start the window bounds are not read, since the image window is not built yet; otherwise
    // dialog must be set.
    if (!onstart)
    {
      prgProp.setProperty("LastName", lastname);
      Point ip = dialog.getLocation();
      Dimension id = dialog.getSize();
      // Stored as "x y width height" separated by spaces, the same format the constructor splits
      // on " " for both windows.
      prgProp.setProperty("BildFenster", String.format("%1$d %2$d %3$d %4$d", ip.x, ip.y, id.width, id.height));
      ip = this.getLocation();
      id = this.getSize();
      prgProp.setProperty("HauptFenster", String.format("%1$d %2$d %3$d %4$d", ip.x, ip.y, id.width, id.height));
    }
    // Written to the working directory with try-with-resources, so the stream is closed also when
    // storing fails.
    try (FileOutputStream out = new FileOutputStream(new File("Einstellungen_pflege.xml")))
    {
      prgProp.storeToXML(out, "Sterbebildpflege");
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(null, "Properties konnten nicht gespeichert werden.");
    }
  }

  /**
   * Empties the form and sets the gender from the SexMale setting, true meaning male, so setEntry
   * starts from an empty form and columns missing from a record stay blank.
   */
  private void resetFields()
  {
    String tmp = prgProp.getProperty("SexMale");
    if (null != tmp)
    {
      jRbMan.setSelected(Boolean.valueOf(tmp));
      jRbWife.setSelected(!Boolean.valueOf(tmp));
      jTxtVornameman.setVisible(Boolean.valueOf(tmp));
      jTxtVornamewife.setVisible(!Boolean.valueOf(tmp));
    }
    else
    {
      jRbMan.setSelected(true);
      jRbWife.setSelected(false);
      jTxtVornameman.setVisible(true);
      jTxtVornamewife.setVisible(false);
    }
    // Index 0 requires at least one entry in each title box; readNames gives each the empty title
    // when the Titel or ATitel file is missing or empty.
    jCbxTitel.setSelectedIndex(0);
    jCbxATitel.setSelectedIndex(0);
    jCbxmitFoto.setSelected(false);
    jCbxKopie.setSelected(false);
    jCbxSoldat.setSelected(false);
    jCbxJungfer.setSelected(false);
    jFTBirt.setText("");
    jFTDead.setText("");
    jTxtBemerkung.setText("");
    jTxtAlter.setText("");
    jTxtCalled.setText("");
    jTxtBirtPlace.setText("");
    jTxtDeadPlace.setText("");
    jTxtOccuPlace.setText("");
    jTxtPrintPlace.setText("");
    jTxtDruckerei.setText("");
    jTxtBeruf.setText("");
    jTxtName.setText("");
    jTxtNameBirt.setText("");
    jTxtVornameman.setText("");
    jTxtVornamewife.setText("");
    jTxtBild1.setText("");
    jTxtBild2.setText("");
    // Clearing the names makes a following setimage clear both images.
    file1 = "";
    file2 = "";
  }

  /**
   * Rebuilds the current record from the form as 29 semicolon-separated columns in the header's
   * order and replaces zeilen at aktimage; returns false without change when no name was entered.
   */
  private boolean saveData()
  {
    // The check looks at the surname, the birth name and the first-name field used for male and
    // unknown records.
    if (jTxtName.getText().isEmpty() && jTxtVornameman.getText().isEmpty() && jTxtNameBirt.getText().isEmpty())
    {
      JOptionPane.showMessageDialog(null, "Keine Daten eingegeben.");
      return false;
    }
    StringBuilder sb = new StringBuilder();

    // Column 0 gets w, m or u and column 1 the first name from the field that goes with it.
    if (jRbWife.isSelected())
    {
      sb.append("w;");
      sb.append(jTxtVornamewife.getText().trim()).append(";");
    }
    else
      if (jRbMan.isSelected())
      {
        sb.append("m;");
        sb.append(jTxtVornameman.getText().trim()).append(";");
      }
      else
      {
        sb.append("u;");
        sb.append(jTxtVornameman.getText().trim()).append(";");
      }
    sb.append(jTxtName.getText().trim()).append(";");
    lastname = jTxtName.getText().trim();
    sb.append(jTxtNameBirt.getText().trim()).append(";");
    sb.append(jTxtCalled.getText().trim()).append(";");
    Object ob = jCbxTitel.getSelectedItem();
    sb.append(null != ob ? ob.toString() : "").append(";");
    // TreeSet.add returns false for a known title, so a new one is added to the box just once.
    if (titel.add(ob.toString()))
    {
      jCbxTitel.addItem(ob);
    }
    ob = jCbxATitel.getSelectedItem();
    sb.append(null != ob ? ob.toString() : "").append(";");
    if (atitel.add(ob.toString()))
    {
      jCbxATitel.addItem(ob);
    }
    sb.append(jFTBirt.getText()).append(";");
    sb.append(jTxtBirtPlace.getText().trim()).append(";");
    sb.append(jFTDead.getText()).append(";");
    sb.append(jTxtDeadPlace.getText().trim()).append(";");
    sb.append(jTxtBeruf.getText()).append(";");
    // Column 12 receives only the printer name before " in "; the place is written from its own
    // field into column 27. The full text goes into druckerei and the popup, while ldruckerei gets
    // the name alone, e.g. "Müller in Köln" and "Müller".
    String[] name = jTxtDruckerei.getText().split(" in ");
    String druck = name[0].trim();
    if (!druckerei.contains(jTxtDruckerei.getText()))
    {
      druckerei.add(jTxtDruckerei.getText());
      ldruckerei.add(name[0].trim());
      ((FilterModel) dname.filterList.getModel()).addElement(jTxtDruckerei.getText());
    }

    sb.append(druck);
    sb.append(";");
    sb.append(jTxtBemerkung.getText()).append(";");
    sb.append(jTxtOccuPlace.getText().trim()).append(";");
    // Collection (15) and creator (19) are not editable and are copied from the line loaded by
    // setEntry.
    sb.append(dzeile[15]).append(";");
    sb.append(jTxtBild1.getText()).append(";");
    sb.append(jTxtBild2.getText()).append(";");
    if (jCbxmitFoto.isSelected())
    {
      sb.append("ja;");
    }
    else
    {
      sb.append(";");
    }
    sb.append(dzeile[19]).append(";");
    if (jCbxKopie.isSelected())
    {
      sb.append("ja;");
    }
    else
    {
      sb.append(";");
    }
    if (jCbxSoldat.isSelected())
    {
      sb.append("ja;");
    }
    else
    {
      sb.append(";");
    }
    if (jCbxJungfer.isSelected())
    {
      sb.append("ja;");
    }
    else
    {
      sb.append(";");
    }
    // Columns 23 to 26 are passed through unchanged, or left empty when the loaded line is
    // shorter.
    if (dzeile.length > 23)
    {
      sb.append(dzeile[23] + ";");
    }
    else
    {
      sb.append(";");
    }
    if (dzeile.length > 24)
    {
      sb.append(dzeile[24] + ";");
    }
    else
    {
      sb.append(";");
    }
    if (dzeile.length > 25)
    {
      sb.append(dzeile[25] + ";");
    }
    else
    {
      sb.append(";");
    }
    if (dzeile.length > 26)
    {
      sb.append(dzeile[26] + ";");
    }
    else
    {
      sb.append(";");
    }
    sb.append(jTxtPrintPlace.getText().trim() + ";");
    // The last column has no trailing semicolon, giving 28 separators like the header.
    sb.append(jTxtAlter.getText().trim());
    // Jetzt die vorhandene Zeile ersetzen
    zeilen.set(aktimage, sb.toString());
    return true;
  }

  /**
   * Shows a file dialog starting at curDir, preselecting it when it is a file, and adds the given
   * filters; returns the chosen file, or null when the dialog was not approved.
   */
  public File showFileDialog(File curDir, FileNameExtensionFilter filter[], String title, int typ, int mode, boolean loadoption)
  {
    File retValue = null;

    FileOpenDialog fd = new FileOpenDialog(null, true, curDir);
    if ((null != curDir) && (curDir.isFile()))
    {
      fd.fc.setSelectedFile(curDir);
    }
    if (null != filter)
    {
      for (int i = 0; i < filter.length; i++)
      {
        fd.fc.addChoosableFileFilter(filter[i]);
      }
    }
    fd.fc.setDialogType(typ);
    fd.setTitle(title);
    fd.fc.setFileSelectionMode(mode);
    // Show it.
    fd.setVisible(true);
    if (fd.isApprove())
    {
      // else cancelled or error
      retValue = fd.fc.getSelectedFile();
    }
    return retValue;
  }

  // Namen einlesen
  private void readNames()
  {
    // Each list file sits in the working directory; a missing file leaves its set and list empty.
    readfile("m_Name", man, lman);
    readfile("f_Name", wife, lwife);
    readfile("Titel", titel, ltitel);
    readfile("Orte", orte, lorte);
    readfile("ATitel", atitel, latitel);
    readfile("familienname", famname, lfamname);
    // Printer lines go through their own reader, which keeps the whole line in the set but only
    // the name part in the list.
    readfiledruckerei("Druckerei", druckerei, ldruckerei);
    if (titel.isEmpty())
    {
      titel.add("");
    }
    if (atitel.isEmpty())
    {
      atitel.add("");
    }
  }

  /**
   * Reads one printer per line in ISO-8859-1; e.g. "Müller in Köln" is added whole to the set and
   * as "Müller" to the list. Any read error is ignored and keeps what was read so far.
   */
  private void readfiledruckerei(String filename, TreeSet<String> model, ArrayList mod2)
  {
    System.out.println(filename + " " + (new Date()));
    try
    {
      BufferedReader br = new BufferedReader(new InputStreamReader(
              new FileInputStream(filename), "ISO8859-1"));
      String line = "";
      if (br != null)
      {
        line = br.readLine();
        while (line != null)
        {
          String[] name = line.trim().split(" in ");
          model.add(line.trim());
          mod2.add(name[0]);
          line = br.readLine();
        }
        br.close();
      }
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * Counts occurrences of what, searching from index 1 onward, so a match at index 0 is not
   * counted: "a;b;c" gives 2 and ";b" gives 0. The counter starts at -1 because the loop also
   * counts the final failed search.
   */
  private int count(String in, String what)
  {
    int pos = 0;
    int count = -1;

    while (pos != -1)
    {
      pos = in.indexOf(what, pos + 1);
      count++;
    }
    return count;
  }
  // Daten einlesen

  private void readDaten(String filename)
  {
    // Reloads zeilen from the file in ISO-8859-1 and sets lineCount to the number of records read.
    lineCount = 0;
    // The header has 28 semicolons, so linemax is 28 and every record is padded to at least 29
    // fields.
    int linemax = count(head, ";");
    zeilen.clear();
    System.out.println(filename + " " + (new Date()));
    try
    {
      BufferedReader br = new BufferedReader(new InputStreamReader(
              new FileInputStream(filename), "ISO8859-1"));
      String line = "";
      if (br != null)
      {
        line = br.readLine();
        // A first line starting with "geschlecht;" in any case is the header and is skipped; an
        // empty file gives a null line here, which throws and ends in the error message.
        if (line.toLowerCase().startsWith("geschlecht;"))
        {
          // Kopfzeile überspringen
          line = br.readLine();
        }
        while (line != null)
        {
          // Short lines are padded at the end, e.g. a line with 20 semicolons gets 8 more, so
          // setEntry and saveData find every column by index.
          int linecnt = count(line, ";");
          if (linecnt < linemax)
          {
            char[] pre = new char[linemax - linecnt];
            Arrays.fill(pre, ';');
            line = line + new String(pre);
          }
          // trim removes only whitespace, so the padding semicolons remain.
          zeilen.add(line.trim());
          lineCount++;
          line = br.readLine();
        }
        br.close();
        jLbCnt1.setText(String.valueOf(lineCount));
      }
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(rootPane, "<html>Ausgabedatei kann nicht geöffnet werden. <b>Bitte BilderPfad einstellen.</b>", "Fehler", JOptionPane.ERROR_MESSAGE);
    }
    // The search model is rebuilt from zeilen even when reading failed.
    datenModel = new ModelSearch(zeilen);
  }

  /**
   * Makes a text usable in file names: umlauts become two letters, ß becomes ss, and spaces and
   * question marks become underscores, e.g. "Jörg Maria" gives "Joerg_Maria"; the builder reserves
   * an eighth extra for the longer replacements.
   */
  private String checkString(String in)
  {
    int length = in.length();
    StringBuilder b = new StringBuilder(length + (length / 8));
    for (int i = 0; i < length; i++)
    {
      char c = in.charAt(i);
      if (c=='ü')
      {
        b.append("ue");
      }
      else if (c=='Ü')
      {
        b.append("Ue");
      }
      else if (c=='ä')
      {
        b.append("ae");
      }
      else if (c=='Ä')
      {
        b.append("Ae");
      }
      else if (c=='ö')
      {
        b.append("oe");
      }
      else if (c=='Ö')
      {
        b.append("Oe");
      }
      else if (c=='ß')
      {
        b.append("ss");
      }
      else if (c == ' ')
      {
        b.append("_");
      }
      else if (c == '?')
      {
        b.append("_");
      }
      else
      {
        b.append(c);
      }
    }
    return b.toString();
  }

  /**
   * Renames each record's image files to surname_firstname_year_ plus a five-digit counter and the
   * old extension, updates every record that names the old file, and then refreshes the form.
   */
  private void renameFiles()
  {
    String way = prgProp.getProperty("BildPfad") + fSep;
    for (int i = 0; i < zeilen.size(); i++)
    {
      // The limit -1 keeps trailing empty fields, so every column of the padded line exists.
      String[] tzeile = zeilen.elementAt(i).split(";", -1);
      // The year is the last four characters of the death date, e.g. "12.03.1901" gives "1901"; a
      // date of four characters or fewer is used whole.
      String jahr = tzeile[9].trim();
	    // The counter is shared by both images of a record, so the second image continues the
	    // numbering of the first.
	    int cnt = 1;
      if (jahr.length() > 4)
      {
        jahr = jahr.substring(jahr.length() - 4);
      }
      // E.g. surname "Müller", first name "Jörg" and year 1901 give the prefix
      // "Mueller_Joerg_1901_" and a first new name "Mueller_Joerg_1901_00001.jpg".
      String newfile = checkString(tzeile[2]) + "_" + checkString(tzeile[1]) + "_" + checkString(jahr.trim()) + "_";
      String orgfile1 = tzeile[16];
      String oldfile1 = orgfile1;
      if (!oldfile1.isEmpty())
      {
		if (!orgfile1.contains("."))
		{
		  oldfile1 = oldfile1.concat(".jpg");
		}
        File tmpfile = new File(way + (longpath ? (tzeile[15] + fSep) : "") + oldfile1);
        // Missing files and files whose name already starts with the prefix are left alone, so a
        // second run does not rename them again.
        if (tmpfile.exists() && !oldfile1.startsWith(newfile))
        {
          String ext1 = oldfile1.substring(oldfile1.lastIndexOf("."));
          String nf1 = "";
          boolean stop = true;
          // Tries counter values until a free name is found, so existing files are not
          // overwritten.
          do
          {
            nf1 = newfile + String.format("%1$05d", cnt++) + ext1;
            stop = new File(way + (longpath ? (tzeile[15] + fSep) : "") + nf1).exists();
          }
          while (stop);
          System.out.println("Rename at " + way + "Datei " + oldfile1 + " nach " + nf1);
          // The collection column is used untrimmed as the subfolder here, while setimage uses the
          // trimmed value.
          boolean res = DiscManagement.rename(way + (longpath ? (tzeile[15] + fSep) : ""), oldfile1, nf1);
          if (res)
          {
            // The old name is replaced in every record, not just this one, since a duplicated
            // record shares its images. The original name without the appended ".jpg" is searched
            // for, which matches the way it is stored.
            changeListe(orgfile1, nf1);
          }
        }
      }
      String orgfile2 = tzeile[17];
      String oldfile2 = orgfile2;
      if (!oldfile2.isEmpty())
      {
		if (!orgfile2.contains("."))
		{
		  oldfile2 = oldfile2.concat(".jpg");
		}
        File tmpfile = new File(way + (longpath ? (tzeile[15] + fSep) : "") + oldfile2);
        if (tmpfile.exists() && !oldfile2.startsWith(newfile))
        {
          String ext2 = oldfile2.substring(oldfile2.lastIndexOf("."));
          String nf2 = "";
          boolean stop = true;
          do
          {
            nf2 = newfile + String.format("%1$05d", cnt++) + ext2;
            stop = new File(way + (longpath ? (tzeile[15] + fSep) : "") + nf2).exists();
          }
          while (stop);
          System.out.println("Rename at " + way + "Datei " + oldfile2 + " nach " + nf2);
          boolean res = DiscManagement.rename(way + (longpath ? (tzeile[15] + fSep) : ""), oldfile2, nf2);
          if (res)
          {
            changeListe(orgfile2, nf2);
          }
        }
      }
    }

    // Sterbebild anpassen
    setEntry(aktimage);
    // The current record was reloaded just before, so the form and images now show the new names.
    setimage();
  }

  /**
   * Rewrites every record whose image column names old; splitting with -1 and joining keep the
   * number of fields, so the padding survives.
   */
  private void changeListe(String old, String newfile)
  {
    for (int i = 0; i < zeilen.size(); i++)
    {
      // Only the image-name fields Dateiname1 (16) and Dateiname2 (17) that equal the old name
      // change; other fields and other file names stay as they are.
      String[] feld = zeilen.elementAt(i).split(";", -1);
      for (int k = 16; k <= 17; k++)
      {
        if (feld[k].equals(old))
        {
          feld[k] = newfile;
        }
      }
      zeilen.set(i, String.join(";", feld));
    }
  }

  /**
   * Writes the header and then each record followed by a newline in ISO-8859-1, replacing the
   * file; returns false after an error message when writing fails.
   */
  private boolean writeDaten(String filename)
  {
    // With no records nothing is written and true is returned, so the file on disk is left as it
    // is.
    if (!zeilen.isEmpty())
    {
      try
      {
        FileOutputStream fw = new FileOutputStream(new File(filename));
        OutputStreamWriter bw = new OutputStreamWriter(fw, "ISO8859-1");

        Iterator it = zeilen.iterator();
        bw.write(head);
        while (it.hasNext())
        {
          bw.write(it.next().toString() + "\n");
        }
        bw.close();
      }
      catch (Exception ex)
      {
        JOptionPane.showMessageDialog(rootPane, "<html>Ausgabedatei kann nicht geöffnet werden. <b>Bitte BilderPfad einstellen.</b>", "Fehler", JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    return true;
  }

  /**
   * Reads one trimmed entry per line in ISO-8859-1 into the sorted set and the plain list;
   * duplicates are dropped in the set but kept in the list, and read errors are ignored.
   */
  private void readfile(String filename, TreeSet<String> model, ArrayList mod2)
  {
    System.out.println(filename + " " + (new Date()));
    try
    {
      BufferedReader br = new BufferedReader(new InputStreamReader(
              new FileInputStream(filename), "ISO8859-1"));
      String line = "";
      if (br != null)
      {
        line = br.readLine();
        while (line != null)
        {
          model.add(line.trim());
          mod2.add(line.trim());
          line = br.readLine();
        }
        br.close();
      }
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * Writes the sorted sets back to the files readNames read; the ArrayLists are not written. The
   * printer set holds whole "name in place" lines, so the places survive a restart.
   */
  private void writeNames()
  {
    writeFile("m_Name", man);
    writeFile("f_Name", wife);
    writeFile("Titel", titel);
    writeFile("Orte", orte);
    writeFile("ATitel", atitel);
    writeFile("familienname", famname);
    writeFile("Druckerei", druckerei);
  }

  /**
   * One entry per line in the set's sorted order, in ISO-8859-1; errors are ignored.
   */
  private void writeFile(String filename, TreeSet<String> model)
  {
    try
    {
      FileOutputStream fw = new FileOutputStream(new File(filename));
      OutputStreamWriter bw = new OutputStreamWriter(fw, "ISO8859-1");
      Iterator it = model.iterator();
      while (it.hasNext())
      {
        bw.write(it.next().toString() + "\n");
      }
      bw.close();
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[])
  {
    // The frame is built on the event thread, as Swing requires for creating components.
    java.awt.EventQueue.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        new Fenlavel().setVisible(true);
      }
    });
  }
  // Diese Listener werden benötigt um zu erkennen, wann das Dialog geschlossen wurde
  protected PropertyChangeListener myPropChgListener = new PropertyChangeListener()
  {
    @Override
    public void propertyChange(PropertyChangeEvent pev)
    {
      // Records the values of each property change; a change named "closed" shows the main frame
      // and the image window again.
      oldValue = pev.getOldValue();
      newValue = pev.getNewValue();
      if (pev.getPropertyName().equals("closed"))
      {
        myFrame.setVisible(true);
        dialog.setVisible(true);
      }
    }
  };
  public Object newValue = null;
  public Object oldValue = null;

  /**
   * Nur bestimmte Extensions.
   *
   */
  public class OnlyExt implements FilenameFilter
  {

    /**
     * Extensions without the dot; accept adds it.
     */
    String ext[];

    public OnlyExt(String[] ext)
    {
      this.ext = ext;
    }

    /**
     * Accepts a name ending in one of the extensions, compared case-sensitively: with "jpg" given,
     * "a.jpg" passes but "a.JPG" does not.
     */
    @Override
    public boolean accept(File dir, String name)
    {
      for (int i = 0; i < ext.length; i++)
      {
        String end = "." + ext[i];
        if (name.endsWith(end))
        {
          return true;
        }
      }
      return false;
    }
  }
  // Variablendeklarationen - nicht modifizieren//GEN-BEGIN:variables
  private Java2sAutoTextField jAutoTextoccuOrt = null;
  /**
   * Settings from the XML file; keys in use include DataFile, BildPfad, LongPath, ShowImage,
   * SexMale, LastName, HauptFenster and BildFenster.
   */
  public java.util.Properties prgProp = new java.util.Properties();
  private String lastname = "";
  private File images[] = null;
  private boolean showimage = false;
  private boolean longpath = false;
  private boolean twofiles = false;
  private boolean isfirst = false;
  /**
   * Zero-based index of the shown record in zeilen; saveData replaces this element.
   */
  private int aktimage = 0;
  private javax.swing.JFrame myFrame = null;
  /**
   * The image window; stays null until the task queued in the constructor runs.
   */
  protected ImageInfo dialog = null;

  /**
   * Sorted, duplicate-free word sets that writeNames writes back and that feed the suggestion
   * popups.
   */
  private TreeSet<String> man = new TreeSet<String>();
  private TreeSet<String> wife = new TreeSet<String>();
  private TreeSet<String> orte = new TreeSet<String>();
  private TreeSet<String> titel = new TreeSet<String>();
  private TreeSet<String> atitel = new TreeSet<String>();
  private TreeSet<String> famname = new TreeSet<String>();
  private TreeSet<String> druckerei = new TreeSet<String>();
  /**
   * Plain lists with the same words, handed to the autocompleting fields; they are not written
   * back.
   */
  private ArrayList lman = new ArrayList();
  private ArrayList lwife = new ArrayList();
  private ArrayList lorte = new ArrayList();
  private ArrayList ltitel = new ArrayList();
  private ArrayList latitel = new ArrayList();
  private ArrayList lfamname = new ArrayList();
  private ArrayList ldruckerei = new ArrayList();

  /**
   * Image names of the shown record with an extension, or empty.
   */
  private String file1 = "";
  private String file2 = "";
  // Betriebssystem abfragen
  public String osName = System.getProperty("os.name");
  public String userDir = System.getProperty("user.dir");
  public String fSep = System.getProperty("file.separator");
  public String titelzeile = "Sterbebildpflege 1.7";

  public String fext[] =
          {
    "jpg", "jpeg", "png", "tif", "tiff", "gif"
  };
  /**
   * The one open suggestion popup, or null; the focus-lost and Escape handlers hide it and clear
   * this field.
   */
  protected javax.swing.Popup pList = null;
  private ImageView imageView1 = new ImageView(this);
  private ImageView imageView2 = new ImageView(this);
  protected FilteredJList fbname = null;
  protected FilteredJList fname = null;
  protected FilteredJList mname = null;
  protected FilteredJList wname = null;
  protected FilteredJList dname = null;
  protected FilteredJList bplaces = null;
  protected FilteredJList dplaces = null;
  protected FilteredJList oplaces = null;
  protected FilteredJList pplaces = null;
  /**
   * One semicolon-separated line per record, without header, padded to the header's column count.
   */
  private Vector<String> zeilen = new Vector<String>();
  /**
   * Kept equal to zeilen.size() by readDaten and the delete and duplicate buttons; the navigation
   * buttons wrap around with it.
   */
  private int lineCount = 0;
  /**
   * The current record split into fields by setEntry; saveData reads columns 15, 19 and 23 to 26
   * from it.
   */
  private String dzeile[] = null;
  /**
   * Trimmed collection column of the shown record, used by setimage as subfolder.
   */
  private String sammlung = null;
  /**
   * Search model over zeilen, rebuilt whenever records are read, deleted or duplicated.
   */
  private ModelSearch datenModel = null;
  private SelectIndi selindi = null;
  /**
   * 29 column names in storage order, e.g. index 12 is Druckerei and 27 Druckereiort; readDaten
   * pads records to its semicolon count and writeDaten writes it first.
   */
  private String head = "Geschlecht;Vorname;Name;Geburtsname;Genannt;TitelAk;Adelstitel;Geburtsdatum;Geburtsort;Sterbedatum;Sterbeort;BerufStatus;Druckerei;Bemerkung;Berufsort;Sammlung;Dateiname1;Dateiname2;Foto;Ersteller;Kopie;Soldat;Jungfer;Status;blocked;bdate;Pruefer;Druckereiort;Alter\n";
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JButton jBtnChange;
  private javax.swing.JButton jBtnCopy;
  private javax.swing.JButton jBtnDeadPlace;
  private javax.swing.JButton jBtnDelete;
  private javax.swing.JButton jBtnEnde;
  private javax.swing.JButton jBtnName;
  private javax.swing.JButton jBtnNameBirt;
  private javax.swing.JButton jBtnNext;
  private javax.swing.JButton jBtnPfad;
  private javax.swing.JButton jBtnPrev;
  private javax.swing.JButton jBtnPrintPlace;
  private javax.swing.JButton jBtnRename;
  private javax.swing.JButton jBtnSavemit;
  private javax.swing.JButton jBtnZsave;
  private javax.swing.JButton jBtnsearch;
  private javax.swing.JButton jBtnsetup;
  private javax.swing.JComboBox jCbxATitel;
  private javax.swing.JComboBox jCbxTitel;
  private javax.swing.JCheckBox jCbxKopie;
  private javax.swing.JCheckBox jCbxJungfer;
  private javax.swing.JCheckBox jCbxSoldat;
  private javax.swing.JCheckBox jCbxmitFoto;
  private javax.swing.JFormattedTextField jFTBirt;
  private javax.swing.JFormattedTextField jFTDead;
  private javax.swing.JLabel jLbCnt1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel11;
  private javax.swing.JLabel jLabel12;
  private javax.swing.JLabel jLbCnt;
  private javax.swing.JLabel jLabel14;
  private javax.swing.JLabel jLabel15;
  private javax.swing.JLabel jLabel16;
  private javax.swing.JLabel jLabel1a;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JLabel jLabel9;
  private javax.swing.JLabel jLblErsteller;
  private javax.swing.JLabel jLblSammlung;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPnMain;
  private javax.swing.JRadioButton jRbMan;
  private javax.swing.JRadioButton jRbUnknown;
  private javax.swing.JRadioButton jRbWife;
  private javax.swing.JToggleButton jTBtnShowImage;
  private javax.swing.JTextField jTxtAlter;
  private javax.swing.JTextField jTxtBemerkung;
  private javax.swing.JTextField jTxtBeruf;
  private javax.swing.JTextField jTxtBild1;
  private javax.swing.JTextField jTxtBild2;
  private javax.swing.JTextField jTxtBildPfad;
  private Java2sAutoTextField jTxtBirtPlace;
  private javax.swing.JTextField jTxtCalled;
  private Java2sAutoTextField jTxtDeadPlace;
  private Java2sAutoTextField jTxtDruckerei;
  private Java2sAutoTextField jTxtName;
  private Java2sAutoTextField jTxtNameBirt;
  private Java2sAutoTextField jTxtOccuPlace;
  private Java2sAutoTextField jTxtPrintPlace;
  private Java2sAutoTextField jTxtVornameman;
  private Java2sAutoTextField jTxtVornamewife;
  // Ende der Variablendeklarationen//GEN-END:variables
}
