/*
 * Drives the HamsterSpiel entry points end to end against files built in a fresh temporary
 * directory per test. Before each test the game directory is set up and System.out is redirected
 * into a buffer, whose text most assertions inspect; afterwards System.out is restored. The
 * territory is a 6x4 field whose default hamster starts in row 1, column 1 facing east, with one
 * grain in each of columns 2 to 4 of that row.
 */
package evmeRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import bluej.extensions.BlueJ;

/**
 * Die Jobs von HamsterSpiel, wie BlueJ sie aufruft; Teilnehmer: huber, maier, dreher.
 * Das Spielverzeichnis hat ein Leerzeichen im Pfad, wie oft unter Windows.
 */
@Timeout (20)
class HamsterSpielTest
{
   // JUnit supplies a new directory for each test and deletes it afterwards, so tests share no
   // files.
   @TempDir
   Path tempDir;
   Path spielDir;
   String territorium;
   ByteArrayOutputStream ausgabe = new ByteArrayOutputStream ();
   // Captured before any redirection, so ausgabeZurueck can restore it.
   PrintStream standardAusgabe = System.out;

   @BeforeEach
   void spielAnlegen () throws IOException
   {
      spielDir = tempDir.resolve ("Mein Spiel");
      Files.createDirectories (spielDir.resolve ("Territorien"));
      Files.createDirectories (spielDir.resolve ("NamensListen"));
      // writeString returns the path it wrote, which becomes the territory argument of every game.
      territorium = Files.writeString (spielDir.resolve ("Territorien/Round0.ter"),
                                       "6\n4\n######\n#>***#\n#....#\n######\n").toString ();
      // Five lines: Ohne has no class and drops out, the last line has no ';' and is skipped, and
      // Dreher is lowercased to package dreher.
      Files.writeString (spielDir.resolve ("NamensListen/Namen.txt"),
                         "Huber;huber\nMaier;maier\nDreher;Dreher\nOhne;ohne\nohne Strichpunkt\n");
      System.setOut (new PrintStream (ausgabe, true));
   }

   @AfterEach
   void ausgabeZurueck ()
   {
      System.setOut (standardAusgabe);
   }

   @Test
   void mainZeigtVersionen ()
   {
      HamsterSpiel.main (new String [0]);
      assertTrue (ausgabe.toString ().contains ("Java-Version vom aktuellen Programm: 17"));
   }

   @Test
   void extensionSetztSichInHamsterSpiel () throws Exception
   {
      BlueJ.main (new String [] {"evmeRo.HamsterSpielExtension"});
      assertTrue (ausgabe.toString ().contains ("Package opened: evmeRo"));
      assertEquals (4, ausgabe.toString ().split ("Set hamsterSpielExtension finished.").length - 1);
      assertTrue (HamsterSpiel.hamsterSpielExtension instanceof HamsterSpielExtension);
   }

   @Test
   void singleMitMauerUndGegner ()
   {
      HamsterSpiel.single (territorium, "Huber", "huber.Round0", "Maier", "maier.Round0", 2, 10);
      String text = ausgabe.toString ();
      // huber.Round0 collects the three grains; its next vor into the wall throws, and the message
      // is printed with its class name.
      assertTrue (text.contains ("huber.Round0: Mauer"), text);
      assertTrue (text.contains ("Huber: 3 K") && text.contains ("Maier: 0 K"), text);
      assertTrue (text.contains ("Sieger: Huber"), text);
      /* Maier steht in Reihe 2, Huber immer in Reihe 1 */
      assertEquals (1, maier.Round0.reiheGegner);
   }

   @Test
   void singleTimeoutUnentschieden () throws InterruptedException
   {
      // dreher.Round0 never takes a grain, so both end with 0 after the one-second timeout.
      HamsterSpiel.single (territorium, "A", "dreher.Round0", "B", "dreher.Round0", 1, 10);
      assertTrue (ausgabe.toString ().contains ("Unentschieden"));
      /* Nach dem Timeout dreht sich keiner mehr, auch wenn er die Unterbrechung abfaengt */
      int drehungen = dreher.Round0.drehungen;
      // The counter must stay still: warten sets the interrupt flag again, so the second linksUm
      // in the catch throws too and run ends.
      Thread.sleep (100);
      assertEquals (drehungen, dreher.Round0.drehungen);
   }

   @Test
   void singleUnbekannteKlasse ()
   {
      Exception ex = assertThrows (HamsterSpiel.HamsterSpielException.class, () ->
         HamsterSpiel.single (territorium, "Huber", "huber.Round0", "X", "fehlt.Round0", 2, 10));
      assertTrue (ex.getMessage ().contains ("fehlt.Round0"));
   }

   @Test
   void rundeRanglistePunkteUndFehlenderTeilnehmer () throws IOException
   {
      Path alt = Files.createDirectories (spielDir.resolve ("Round0/alt"));
      // The directory alt created above must no longer exist after the run.
      HamsterSpiel.runde (spielDir.toString (), "Namen.txt", "Round0", null, 1, 5);
      assertFalse (Files.exists (alt));
      assertTrue (ausgabe.toString ().contains ("Dreher - Maier: 0:0"));
      // In name order Dreher, Huber, Maier, Huber wins both games 3:0 for 4 points. Dreher - Maier
      // is 0:0, giving 1 point each, and the stable sort keeps Dreher before Maier.
      assertEquals ("1. Huber: 4 Punkte\n2. Dreher: 1 Punkte\n3. Maier: 1 Punkte\n",
                    Files.readString (spielDir.resolve ("result/Round0.txt")));
   }

   @Test
   void konfigurationsFehler ()
   {
      // Each case expects a HamsterSpielException whose message starts with the given text. The
      // cases are a missing directory, a missing name list, a blank class name, and Round9, for
      // which no file exists in Territorien.
      String dir = spielDir.toString ();
      assertFehler ("Directory", dir + "/fehlt", "Namen.txt", "Round0");
      assertFehler ("Datei \"Fehlt.txt\"", dir, "Fehlt.txt", "Round0");
      assertFehler ("Ungültiger Klassenname", dir, "Namen.txt", " ");
      assertFehler ("Datei \"null\"", dir, "Namen.txt", "Round9");
   }

   private void assertFehler (String meldung, String dir, String namen, String klasse)
   {
      Exception ex = assertThrows (HamsterSpiel.HamsterSpielException.class, () ->
         HamsterSpiel.runde (dir, namen, klasse, null, 1, 5));
      assertTrue (ex.getMessage ().startsWith (meldung), ex.getMessage ());
   }

   @Test
   void unzipUndRundeUebersetztAbgaben () throws IOException
   {
      Files.writeString (spielDir.resolve ("NamensListen/Abgaben.txt"), "Berger;berger\nGruber;gruber\nWolf;wolf\n");
      // Gruber's submission is a zip nested inside the Moodle zip, with its source in a subfolder;
      // his class has an empty run and ends with 0 grains.
      String gruberZip = zip ("abgabe/Round0.java", "package gruber; public class Round0 extends hamster.Hamster {}");
      // Berger's hamster steps east onto a grain and takes it, so he beats Gruber 1:0 for 2
      // points. Wolf submitted nothing and is absent from the ranking.
      String moodleZip = zip (
         "Anna Berger_101_assignsubmission_file_Round0.java",
         "package berger; public class Round0 extends hamster.Hamster { public void run () { vor (); nimm (); } }",
         "Max Gruber_102_assignsubmission_file_abgabe.zip", gruberZip);
      /* Zwei Moodle-Dateien mit denselben Abgaben: 7z darf nicht nachfragen */
      Files.createDirectories (spielDir.resolve ("moodle"));
      // ISO-8859-1 turns the string back into exactly the bytes the archive had.
      Files.writeString (spielDir.resolve ("moodle/Round0-Abgaben.zip"), moodleZip, StandardCharsets.ISO_8859_1);
      Files.writeString (spielDir.resolve ("moodle/Round0-Nachtrag.zip"), moodleZip, StandardCharsets.ISO_8859_1);

      HamsterSpiel.unzipUndRunde ("stubs/7-Zip", spielDir.toString (), "Abgaben.txt", "Round0", null, 1, 5, null);
      for (String name: new String [] {"berger", "gruber"})
      {
         // Each submission must end up as source under src and compiled under bin, in its package
         // folder.
         assertTrue (Files.exists (spielDir.resolve ("Round0/src/" +name+ "/Round0.java")));
         assertTrue (Files.exists (spielDir.resolve ("Round0/bin/" +name+ "/Round0.class")));
      }
      try (ZipFile jar = new ZipFile (spielDir.resolve ("result/Round0.jar").toFile ());
           ZipFile zip = new ZipFile (spielDir.resolve ("result/Round0.zip").toFile ()))
      {
         assertNotNull (jar.getEntry ("berger/Round0.class"));
         assertNotNull (zip.getEntry ("gruber/Round0.java"));
      }
      assertEquals ("1. Berger: 2 Punkte\n2. Gruber: 0 Punkte\n",
                    Files.readString (spielDir.resolve ("result/Round0.txt")));
   }

   @Test
   void unzipUndRundeOhneMoodleDatei () throws IOException
   {
      // Only a directory moodle/Round1.zip exists and no file for Round0, so the call must fail
      // with this message.
      Files.createDirectories (spielDir.resolve ("moodle/Round1.zip"));
      Exception ex = assertThrows (HamsterSpiel.HamsterSpielException.class, () ->
         HamsterSpiel.unzipUndRunde ("stubs/7-Zip", spielDir.toString (), "Namen.txt", "Round0", null));
      assertTrue (ex.getMessage ().startsWith ("No matching files in moodle directory found"));
   }

   /**
    * Zip-Archiv aus Paaren von Dateiname und Inhalt, als ISO-8859-1-Text.
    */
   private static String zip (String... namenUndInhalte) throws IOException
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream ();
      try (ZipOutputStream zip = new ZipOutputStream (bytes))
      {
         // Arguments alternate name and content; an odd count fails at namenUndInhalte[i + 1].
         for (int i = 0; i < namenUndInhalte.length; i += 2)
         {
            zip.putNextEntry (new ZipEntry (namenUndInhalte[i]));
            zip.write (namenUndInhalte[i + 1].getBytes (StandardCharsets.ISO_8859_1));
         }
      }
      // ISO-8859-1 maps each byte 0 to 255 to one char, so the binary archive survives the trip
      // through a String.
      return bytes.toString (StandardCharsets.ISO_8859_1);
   }
}
