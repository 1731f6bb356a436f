package maier;

import evmeRo.HamsterSpiel;

/**
 * Testteilnehmer: geht ein Feld nach Sueden und merkt sich die Reihe des Gegners.
 */
public class Round0 extends hamster.Hamster
{
   public static int reiheGegner = -1;

   public void run ()
   {
      // Three left turns make one right turn, here from east to south.
      linksUm ();
      linksUm ();
      linksUm ();
      vor ();
      reiheGegner = HamsterSpiel.getReiheGegner ();
   }
}
