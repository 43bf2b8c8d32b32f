// Ersatz für fremden Code: das Feld mit Autovervollständigung aus einer frei verfügbaren
// Beispielsammlung, das in keinem Paketverzeichnis angeboten wird; aus seinen Aufrufern geschrieben.
package fenlavel;

import java.util.List;

import javax.swing.JTextField;

/**
 * Textfeld, das getippten Text mit dem ersten Eintrag der Liste ergänzt, der mit ihm beginnt
 * (ohne Groß-/Kleinschreibung); der ergänzte Rest ist markiert, so dass die nächste Taste ihn
 * überschreibt. Die Liste wird bei jeder Eingabe neu gelesen, da sie später gefüllt und erweitert
 * wird.
 */
public class Java2sAutoTextField extends JTextField
{

  private List entries;
  private boolean strict = true;

  public Java2sAutoTextField(List entries)
  {
    this.entries = entries;
  }

  /**
   * @param strict true: nur Text zulassen, mit dem ein Eintrag beginnt
   */
  public void setStrict(boolean strict)
  {
    this.strict = strict;
  }

  // Getippte Zeichen kommen hier an; setText aus dem Programm wird nicht ergänzt
  @Override
  public void replaceSelection(String content)
  {
    String before = getText();
    super.replaceSelection(content);
    String typed = getText();
    if (typed.isEmpty() || getCaretPosition() != typed.length())
    {
      return;
    }
    for (Object entry : entries)
    {
      String name = entry.toString();
      if (name.regionMatches(true, 0, typed, 0, typed.length()))
      {
        setText(name);
        select(typed.length(), name.length());
        return;
      }
    }
    if (strict)
    {
      setText(before);
    }
  }
}
