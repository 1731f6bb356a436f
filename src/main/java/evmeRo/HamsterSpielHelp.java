/*
 * Runs one round of the tournament. The name list is read into participants, and those without a
 * loadable hamster class are dropped. Every remaining pair then plays one game through
 * EvmeRo.spielen, and the ranking is printed and written to a file. setGlobals must come first,
 * since every later step reads its fields; then lesenSpielerListe, updateSpielerListe, spielen and
 * ergebnisAusgabe follow in that order. Points accumulate on the Teilnehmer objects held in
 * spielerListe, and lesenSpielerListe replaces that set with fresh ones.
 */
package evmeRo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Teilnehmerliste und Spielablauf einer Runde des Hamsterturniers.
 * 
 */
public class HamsterSpielHelp
{
   /**
    * Ordered by nachName, then packageName; the TreeSet keeps one entry per such pair, so a second
    * line with the same name and package is dropped.
    */
   static class Teilnehmer implements Comparable <Teilnehmer>
   {
      String nachName;
      String packageName;
      Class <?> hamsterKlasse;
      /**
       * Sum over all games of spielen: 2 per win, 1 per draw.
       */
      int punkte;

      public int compareTo (Teilnehmer anderer)
      {
         int vergleich = nachName.compareTo (anderer.nachName);
         if (vergleich == 0)
            vergleich = packageName.compareTo (anderer.packageName);
         return vergleich;
      }
   }

   private String nameListFile;
   private String className;
   private String resultDir;
   private int timeout;
   private int delay;
   private String territorium;
   private ClassLoader classLoader;

   private TreeSet <Teilnehmer> spielerListe = new TreeSet <Teilnehmer> ();

   public void setGlobals (String nameListFile, String className, String resultDir,
                           int timeout, int delay, String territorium, ClassLoader classLoader)
   {
      this.nameListFile = nameListFile;
      this.className = className;
      this.resultDir = resultDir;
      this.timeout = timeout;
      this.delay = delay;
      this.territorium = territorium;
      this.classLoader = classLoader;
   }

   /**
    * Liest die Namensliste: je Zeile "Nachname;packageName"; Zeilen ohne ';' werden
    * uebergangen.
    */
   public void lesenSpielerListe ()
   {
      // A new set, so a second call keeps neither old participants nor their points.
      spielerListe = new TreeSet <Teilnehmer> ();
      try
      {
         for (String zeile: Files.readAllLines (Paths.get (nameListFile)))
         {
            int pos = zeile.indexOf (';');
            if (pos < 0)
               continue;
            Teilnehmer teilnehmer = new Teilnehmer ();
            teilnehmer.nachName = zeile.substring (0, pos).trim ();
            // Lowercased, so "Dreher;Dreher" yields package dreher, while the surname keeps its
            // case.
            teilnehmer.packageName = zeile.substring (pos + 1).trim ().toLowerCase ();
            spielerListe.add (teilnehmer);
         }
      }
      catch (IOException ex)
      {
         throw new HamsterSpiel.HamsterSpielException ("Probleme mit Datei \"" +nameListFile+ "\".", ex);
      }
   }

   public TreeSet <Teilnehmer> getSpielerListe ()
   {
      return spielerListe;
   }

   /**
    * Laedt die Hamster-Klasse jedes Teilnehmers; wer keine hat, scheidet aus.
    */
   public void updateSpielerListe ()
   {
      Iterator <Teilnehmer> iterator = spielerListe.iterator ();
      // Removing through the iterator rather than the set keeps the loop valid while entries drop
      // out.
      while (iterator.hasNext ())
      {
         Teilnehmer teilnehmer = iterator.next ();
         // For example, package huber and className Round0 give huber.Round0.
         teilnehmer.hamsterKlasse = laden (classLoader, teilnehmer.packageName+ "." +className);
         if (teilnehmer.hamsterKlasse == null)
         {
            System.out.println ("Keine Klasse " +teilnehmer.packageName+ "." +className
                              + " von " +teilnehmer.nachName+ " - scheidet aus.");
            iterator.remove ();
         }
      }
   }

   /**
    * Laedt eine Klasse; null, wenn es sie nicht gibt.
    */
   static Class <?> laden (ClassLoader classLoader, String klasse)
   {
      try
      {
         // Only ClassNotFoundException becomes null; other failures of loadClass reach the caller.
         return classLoader.loadClass (klasse);
      }
      catch (ClassNotFoundException ex)
      {
         return null;
      }
   }

   /**
    * Jeder spielt einmal gegen jeden; Sieg 2 Punkte, Unentschieden 1 Punkt.
    */
   public void spielen ()
   {
      // Array in name order. Since a < b, the earlier name always plays as hamster A, and n
      // participants give n(n-1)/2 games, so 3 give 3.
      Teilnehmer [] liste = spielerListe.toArray (new Teilnehmer [0]);
      for (int a = 0; a < liste.length; a++)
         for (int b = a + 1; b < liste.length; b++)
         {
            // Each call reloads the territory, so every game starts with all its grains in place.
            int [] koerner = EvmeRo.spielen (territorium, liste[a].hamsterKlasse,
                                             liste[b].hamsterKlasse, timeout, delay);
            System.out.println (liste[a].nachName+ " - " +liste[b].nachName+ ": "
                              + koerner[0]+ ":" +koerner[1]);
            if (koerner[0] > koerner[1])
               liste[a].punkte += 2;
            else if (koerner[0] < koerner[1])
               liste[b].punkte += 2;
            else
            {
               liste[a].punkte++;
               liste[b].punkte++;
            }
         }
   }

   /**
    * Rangliste nach Punkten ausgeben und nach resultDir/className.txt schreiben.
    */
   public void ergebnisAusgabe ()
   {
      Vector <Teilnehmer> rangliste = new Vector <Teilnehmer> (spielerListe);
      // Descending by points. List.sort is stable, so ties stay in name order: Dreher and Maier
      // with 1 point each keep that order.
      rangliste.sort ((x, y) -> y.punkte - x.punkte);

      String ergebnis = "";
      for (int platz = 1; platz <= rangliste.size (); platz++)
         ergebnis += platz+ ". " +rangliste.get (platz - 1).nachName+ ": "
                   + rangliste.get (platz - 1).punkte+ " Punkte\n";
      System.out.print (ergebnis);
      try
      {
         // resultDir must already exist; Files.writeString creates only the file and overwrites an
         // existing one.
         Files.writeString (Paths.get (resultDir, className+ ".txt"), ergebnis);
      }
      catch (IOException ex)
      {
         throw new HamsterSpiel.HamsterSpielException ("Probleme mit Datei \"" +resultDir+ "\".", ex);
      }
   }
}
