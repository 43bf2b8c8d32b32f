/*
 * Wraps a JFileChooser in a dialog. Approve or cancel in the chooser records which button was used
 * and disposes the dialog, so a caller shows the dialog and reads isApprove once it has closed.
 */
package fenlavel;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Modaler Dialog um einen JFileChooser; isApprove meldet, ob die Auswahl bestätigt wurde.
 */
public class FileOpenDialog extends javax.swing.JDialog
{

  public JFileChooser fc;
  /**
   * Stays false when the window is closed without using a chooser button.
   */
  private boolean approve = false;

  public FileOpenDialog(java.awt.Frame parent, boolean modal, File curDir)
  {
    super(parent, modal);
    fc = new JFileChooser(curDir);
    fc.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        approve = JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand());
        // Disposing ends the blocking setVisible call of a modal dialog.
        dispose();
      }
    });
    getContentPane().add(fc, BorderLayout.CENTER);
    pack();
    setLocationRelativeTo(parent);
  }

  public boolean isApprove()
  {
    return approve;
  }
}
