/*
 * Stand-in fuer den Hamster-Simulator (der Host, in dem die Hamster laufen; hier nicht
 * zu haben): nur die Teile, die evmeRo und die Hamster der Teilnehmer aufrufen.
 */
package hamster;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in: das Territorium, in dem alle Hamster laufen.
 * <p>
 * Dateiformat (.ter): Zeile 1 Anzahl Spalten, Zeile 2 Anzahl Reihen, dann eine Zeile
 * je Reihe: '#' Mauer, '*' ein Korn, '^' '&gt;' 'v' '&lt;' der Standard-Hamster mit
 * Blick nach Norden, Osten, Sueden, Westen, alles andere frei.
 */
public class Territorium
{
   static int reihen;
   static int spalten;
   static boolean [][] mauer;
   static int [][] koerner;
   static int standardReihe;
   static int standardSpalte;
   static int standardBlick;
   static int verzoegerung;

   public static synchronized void laden (String datei)
   {
      List <String> zeilen;
      try
      {
         zeilen = Files.readAllLines (Paths.get (datei));
      }
      catch (IOException ex)
      {
         throw new UncheckedIOException (ex);
      }

      spalten = Integer.parseInt (zeilen.get (0).trim ());
      reihen = Integer.parseInt (zeilen.get (1).trim ());
      mauer = new boolean [reihen][spalten];
      koerner = new int [reihen][spalten];
      for (int reihe = 0; reihe < reihen && reihe + 2 < zeilen.size (); reihe++)
      {
         String zeile = zeilen.get (reihe + 2);
         for (int spalte = 0; spalte < spalten && spalte < zeile.length (); spalte++)
         {
            char c = zeile.charAt (spalte);
            int blick = "^>v<".indexOf (c);
            mauer[reihe][spalte] = c == '#';
            if (c == '*')
               koerner[reihe][spalte] = 1;
            if (blick >= 0)
            {
               standardReihe = reihe;
               standardSpalte = spalte;
               standardBlick = blick;
            }
         }
      }
   }

   public static void setVerzoegerung (int millis)
   {
      verzoegerung = millis;
   }

   static boolean frei (int reihe, int spalte)
   {
      return reihe >= 0 && reihe < reihen && spalte >= 0 && spalte < spalten
            && !mauer[reihe][spalte];
   }

   static synchronized int getAnzahlKoerner (int reihe, int spalte)
   {
      return koerner[reihe][spalte];
   }

   /**
    * Nimmt ein Korn; false, wenn keines da ist.
    */
   static synchronized boolean nehmen (int reihe, int spalte)
   {
      if (koerner[reihe][spalte] == 0)
         return false;
      koerner[reihe][spalte]--;
      return true;
   }
}
