/*
 * A settings dialog that edits persistent program options held in a shared Properties object: four
 * text values appear in the upper table and one on/off switch in the lower table. The constructor
 * builds the widgets, creates two empty table models, then fills them from the Properties and
 * installs them in place of the placeholder models. Clicking the first or second row of the upper
 * table opens a chooser that writes the chosen path into that row. Save copies the rows back into
 * the Properties by row position and writes them as XML; Cancel only closes the dialog.
 */
package fenlavel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/*
 * Rahmen für das Setzen von dauerhaften Einstellungen
 * Pfade, Schalter
 */
public class ShowProps extends javax.swing.JDialog {

    /**
     * Creates new form ShowProps
     */
    public ShowProps(java.awt.Frame parent, boolean modal, java.util.Properties prgProp) {
        // The order is required: the tables must exist before setProps installs models on them,
        // and afterInit must create myModel and myModel2 before setProps adds rows. Because the
        // passed object replaces the field's default Properties, every later save writes into the
        // caller's own instance.
        super(parent, modal);
        this.prgProp = prgProp;
        initComponents();
        afterInit();
        setProps();
    }

    /**
     * Every child sits at an absolute position inside jPanel1, and the two table models built here
     * are only placeholders until setProps replaces them.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jBtnSave = new javax.swing.JButton();
        jBtnBreak = new javax.swing.JButton();
        jScrTab = new javax.swing.JScrollPane();
        tblNotes = new javax.swing.JTable();
        jScrCheck = new javax.swing.JScrollPane();
        jTblCheck = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Einstellungen");
        setName("Form"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jPanel1ComponentResized(evt);
            }
        });
        // With no layout manager, children keep their setBounds values, so jPanel1ComponentResized
        // has to move them whenever the panel changes size.
        jPanel1.setLayout(null);

        jBtnSave.setText("Speichern");
        jBtnSave.setName("jBtnSave"); // NOI18N
        jBtnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnSaveActionPerformed(evt);
            }
        });
        jPanel1.add(jBtnSave);
        jBtnSave.setBounds(14, 389, 100, 23);

        jBtnBreak.setText("Abbrechen");
        jBtnBreak.setName("jBtnBreak"); // NOI18N
        jBtnBreak.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnBreakActionPerformed(evt);
            }
        });
        jPanel1.add(jBtnBreak);
        jBtnBreak.setBounds(135, 389, 110, 23);

        jScrTab.setName("jScrTab"); // NOI18N

        // Placeholder with two empty rows and a read-only label column; it is thrown away when
        // setProps installs myModel.
        tblNotes.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "Eigenschaft", "Wert"
                }
        ) {

            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tblNotes.setName("tblNotes"); // NOI18N
        tblNotes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblNotesMouseClicked(evt);
            }
        });
        jScrTab.setViewportView(tblNotes);

        jPanel1.add(jScrTab);
        jScrTab.setBounds(10, 11, 452, 200);

        jScrCheck.setName("jScrCheck"); // NOI18N

        // Same placeholder pattern with four rows; the Boolean class makes the value column show
        // checkboxes.
        jTblCheck.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "Eigenschaft", "Wert"
                }
        ) {

            Class[] types = new Class[]{
                java.lang.String.class, java.lang.Boolean.class
            };
            boolean[] canEdit = new boolean[]{
                false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jTblCheck.setName("jTblCheck"); // NOI18N
        jScrCheck.setViewportView(jTblCheck);

        jPanel1.add(jScrCheck);
        jScrCheck.setBounds(10, 230, 452, 150);

        // jPanel1 may grow up to Short.MAX_VALUE, so resizing the dialog resizes the panel and
        // fires its componentResized listener.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 474, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 423, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                                .addContainerGap()))
        );

        pack();
    }

    /**
     * Keeps both buttons on the bottom edge and splits the remaining height equally between the
     * two tables. Example: a 474 by 412 panel with 23-pixel buttons puts the buttons at y=389; the
     * height becomes 412-38=374, each table gets 187, width 474-2*10=454, and the lower table
     * starts at 11+187=198.
     */
    private void jPanel1ComponentResized(java.awt.event.ComponentEvent evt) {
      int hoehe = evt.getComponent().getHeight();
      int breite = evt.getComponent().getWidth();

      jBtnSave.setLocation(jBtnSave.getX(), hoehe - jBtnSave.getHeight());
      jBtnBreak.setLocation(jBtnBreak.getX(), jBtnSave.getY());

      // The 15 pixels are a gap between the lower table and the buttons.
      hoehe -= jBtnSave.getHeight() + 15;
      jScrTab.setSize(breite - (2 * jScrTab.getX()), hoehe / 2);
      jScrCheck.setBounds(jScrCheck.getX(), jScrTab.getY() + jScrTab.getHeight(),
              breite - (2 * jScrCheck.getX()), hoehe / 2);
    }

    /**
     * actSave updates the Properties and writes the file before the dialog closes.
     */
    private void jBtnSaveActionPerformed(java.awt.event.ActionEvent evt) {
      actSave();
      dispose();
    }

    private void jBtnBreakActionPerformed(java.awt.event.ActionEvent evt) {
      dispose();
    }

  /**
   * The row test uses the selected view row, while the write converts it to a model index. The
   * start folder is a fixed default unless the matching property is set. If the chooser returns
   * null, the cell is left unchanged. Clicks on rows 2 and 3 open no chooser, so those values are
   * edited as plain text.
   */
  private void tblNotesMouseClicked(java.awt.event.MouseEvent evt) {
    String ziel;
    int row = tblNotes.getSelectedRow();
    File way = new File("C:/Daten/Sterbebilder");
    if (row == 0) {
      // Bildpfad
      String pfad = prgProp.getProperty("BildPfad");
      if (null != pfad) {
        way = new File(pfad);
      }
      // Only directories can be picked for the picture root.
      ziel = showFileDialog(way, null, "Bilder Wurzelverzeichnis anwählen", JFileChooser.OPEN_DIALOG, JFileChooser.DIRECTORIES_ONLY, false);
      if (ziel != null) {
        int trows = tblNotes.convertRowIndexToModel(row);
        myModel.setValueAt(ziel, trows, 1);
      }
    }
    if (row == 1) {
      //Datenfile
      String pfad = prgProp.getProperty("DataFile");
      if (null != pfad) {
        way = new File(pfad);
      }
      // Only plain files can be picked for the data file.
      ziel = showFileDialog(way, null, "Daten Datei anwählen", JFileChooser.OPEN_DIALOG,
              JFileChooser.FILES_ONLY, false);
      if (ziel != null) {
        int trows = tblNotes.convertRowIndexToModel(row);
        myModel.setValueAt(ziel, trows, 1);
      }
    }
  }

  private javax.swing.JButton jBtnBreak;
  private javax.swing.JButton jBtnSave;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JScrollPane jScrCheck;
  private javax.swing.JScrollPane jScrTab;
  private javax.swing.JTable jTblCheck;
  private javax.swing.JTable tblNotes;

  /**
   * Returns the absolute path of the approved selection, or null when the chooser is not approved.
   * An existing file given as curDir is preselected, and a null filter array adds no filters. The
   * result is read right after setVisible, so the dialog must block there until the user closes
   * it.
   */
  public String showFileDialog(File curDir, FileNameExtensionFilter[] filter,
          String title, int typ, int mode, boolean loadoption) {
    String retValue = null;
    FileOpenDialog fd = new FileOpenDialog(null, true, curDir);
    if (null != curDir && curDir.isFile()) {
      fd.fc.setSelectedFile(curDir);
    }
    // verschiedene Filter
    if (null != filter) {
      for (int i = 0; i < filter.length; i++) {
        fd.fc.addChoosableFileFilter(filter[i]);
      }
    }
    fd.fc.setDialogType(typ);
    fd.setTitle(title);
    fd.fc.setFileSelectionMode(mode);
    // Anzeige
    fd.setVisible(true);
    if (fd.isApprove()) {
      retValue = fd.fc.getSelectedFile().getAbsolutePath();
    }
    return retValue;
  }

  /**
   * Both models start empty, and only the value column is editable. getColumnClass takes the class
   * of the value in row 0, which makes column 1 report String in myModel and Boolean in myModel2,
   * so the second table gets a checkbox. This depends on row 0 already holding non-null values
   * when a table asks for the class.
   */
  private void afterInit() {
    String[] columnNames = {
      "Eigenschaft",
      "Wert"
    };
    myModel = new DefaultTableModel(columnNames, 0) {

      @Override
      public boolean isCellEditable(int row, int column) {
        if (column == 1) {
          return true;
        }
        return false;
      }

      @Override
      public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
      }
    };
    myModel2 = new DefaultTableModel(columnNames, 0) {

      @Override
      public boolean isCellEditable(int row, int column) {
        if (column == 1) {
          return true;
        }
        return false;
      }

      @Override
      public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
      }
    };

  }

  /**
   * Adds rows in the order 0 BildPfad, 1 DataFile, 2 Ersteller, 3 Sammlung. actSave and
   * tblNotesMouseClicked depend on these positions. A missing property becomes an empty string or
   * false.
   */
  private void setProps() {
    String tmp = "";
    Vector myVec = new Vector();
    try {
      myVec.add("Bilderverzeichnis");
      tmp = prgProp.getProperty("BildPfad");
      myVec.add((null != tmp) ? tmp : "");
      myModel.addRow(myVec);
      myVec = new Vector();
      myVec.add("Datendatei");
      tmp = prgProp.getProperty("DataFile");
      myVec.add((null != tmp) ? tmp : "");
      myModel.addRow(myVec);
      myVec = new Vector();
      myVec.add("Ersteller");
      tmp = prgProp.getProperty("Ersteller");
      myVec.add((null != tmp) ? tmp : "");
      myModel.addRow(myVec);
      myVec = new Vector();
      myVec.add("Sammlung/Ort");
      tmp = prgProp.getProperty("Sammlung");
      myVec.add((null != tmp) ? tmp : "");
      myModel.addRow(myVec);
      // Boolean
      myVec = new Vector();
      myVec.add("Pfad aus Sammlung");
      tmp = prgProp.getProperty("LongPath");
      // Boolean.valueOf gives true only for the text "true" in any case; any other text gives
      // false.
      myVec.add((null != tmp) ? Boolean.valueOf(tmp) : false);
      myModel2.addRow(myVec);
    } catch (Exception ex) {
      System.err.println(ex);
      ex.printStackTrace();
    }
    // The models are installed only after they are filled, so getColumnClass finds a row 0.
    try {
      tblNotes.setModel(myModel);
      tblNotes.repaint();
      jTblCheck.setModel(myModel2);
      jTblCheck.repaint();
    } catch (Exception ex) {
      System.err.println(ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * Stopping the active editor first commits text still being typed into the model; without it,
   * that edit would not be saved. The text values are read by row position into their keys. The
   * switch is stored as the string "true" or "false", then the whole set is written to disk.
   */
  public void actSave() {
    // rausholen der Zellendaten
    TableCellEditor tCE = tblNotes.getCellEditor();
    if (null != tCE) {
      //das ist das Zwischenspeichern
      tCE.stopCellEditing();
    }
    // getDataVector returns the rows in model order, which is the order setProps added them.
    Vector tl = ((DefaultTableModel) tblNotes.getModel()).getDataVector();
    int i = 0;
    prgProp.setProperty("BildPfad", getElement(i++, tl));
    prgProp.setProperty("DataFile", getElement(i++, tl));
    prgProp.setProperty("Ersteller", getElement(i++, tl));
    prgProp.setProperty("Sammlung", getElement(i++, tl));
    // Boolean table holen
    tl = ((DefaultTableModel) jTblCheck.getModel()).getDataVector();
    i = 0;
    prgProp.setProperty("LongPath", String.valueOf(((Vector) tl.elementAt(i++)).elementAt(1)));
    // properties
    saveProps();
  }

  /**
   * Writes every property as XML to a file name resolved against the working directory, and
   * try-with-resources closes the stream. On any failure, only a message is shown and the new
   * values stay in memory.
   */
  public void saveProps() {
    try (FileOutputStream out = new FileOutputStream(new File("Einstellungen_pflege.xml"))) {
      prgProp.storeToXML(out, "Sterbebildpflege");
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(null, "Properties konnten nicht gespeichert werden.");
    }
  }

  /**
   * Returns column 1 of row i and turns null into an empty string, because Properties.setProperty
   * does not accept a null value.
   */
  private String getElement(int i, Vector tl) {
    Object tmp = ((Vector) tl.elementAt(i)).elementAt(1);
    return tmp != null ? (String) tmp : "";
  }
  protected String prgPropname = null;
  /**
   * myModel holds the four text settings and myModel2 holds the switch row.
   */
  protected DefaultTableModel myModel, myModel2;
  /**
   * This default instance is replaced in the constructor by the Properties passed from the caller.
   */
  protected Properties prgProp = new Properties();
}
