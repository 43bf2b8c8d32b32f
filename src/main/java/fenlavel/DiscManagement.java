package fenlavel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Dateioperationen: Sicherungskopie der Datendatei und Umbenennen der Bilddateien.
 */
public class DiscManagement
{

  /**
   * Kopiert die Datei from nach to; eine vorhandene Zieldatei wird ersetzt.
   */
  public static void copyFile(String from, String to)
  {
    try
    {
      Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException ex)
    {
      // A failed copy is only printed to standard error. The caller is not told and carries on as
      // if it had worked.
      System.err.println("Kopie von " + from + " nach " + to + " fehlgeschlagen: " + ex);
    }
  }

  /**
   * Benennt die Datei oldName im Verzeichnis folder in newName um.
   *
   * @return true, wenn die Datei umbenannt wurde
   */
  public static boolean rename(String folder, String oldName, String newName)
  {
    // renameTo reports failure, such as a missing source file, as false rather than an exception.
    return new File(folder, oldName).renameTo(new File(folder, newName));
  }
}
