/*
 * Stand-in fuer den Hamster-Simulator (der Host, in dem die Hamster laufen; hier nicht
 * zu haben): nur die Teile, die evmeRo und die Hamster der Teilnehmer aufrufen.
 */
package hamster;

/**
 * Stand-in: ein Hamster. Ein Teilnehmer ueberschreibt run ().
 */
public class Hamster implements Runnable
{
   /** Schritt je Blickrichtung: Norden, Osten, Sueden, Westen */
   private static final int [] REIHE_SCHRITT = {-1, 0, 1, 0};
   private static final int [] SPALTE_SCHRITT = {0, 1, 0, -1};

   private volatile int reihe;
   private volatile int spalte;
   private int blickrichtung;
   private int koerner;

   /**
    * Neuer Hamster auf dem Feld des Standard-Hamsters, mit dessen Blickrichtung, ohne Korn.
    */
   public Hamster ()
   {
      reihe = Territorium.standardReihe;
      spalte = Territorium.standardSpalte;
      blickrichtung = Territorium.standardBlick;
   }

   public void run ()
   {
   }

   public void vor ()
   {
      warten ();
      if (!vornFrei ())
         throw new RuntimeException ("Mauer vor dem Hamster in Reihe " +reihe+ ", Spalte " +spalte+ ".");
      reihe += REIHE_SCHRITT[blickrichtung];
      spalte += SPALTE_SCHRITT[blickrichtung];
   }

   public void linksUm ()
   {
      warten ();
      blickrichtung = (blickrichtung + 3) % 4;
   }

   public void nimm ()
   {
      warten ();
      if (!Territorium.nehmen (reihe, spalte))
         throw new RuntimeException ("Kein Korn in Reihe " +reihe+ ", Spalte " +spalte+ ".");
      koerner++;
   }

   public boolean vornFrei ()
   {
      return Territorium.frei (reihe + REIHE_SCHRITT[blickrichtung], spalte + SPALTE_SCHRITT[blickrichtung]);
   }

   public boolean kornDa ()
   {
      return Territorium.getAnzahlKoerner (reihe, spalte) > 0;
   }

   public int getReihe ()
   {
      return reihe;
   }

   public int getSpalte ()
   {
      return spalte;
   }

   public int getAnzahlKoerner ()
   {
      return koerner;
   }

   /**
    * Wartet die Verzoegerung; ein unterbrochener Hamster (Timeout) endet hier. Er bleibt
    * unterbrochen: faengt er die Exception ab, endet jeder weitere Befehl ebenso.
    */
   private void warten ()
   {
      try
      {
         Thread.sleep (Territorium.verzoegerung);
      }
      catch (InterruptedException ex)
      {
         Thread.currentThread ().interrupt ();
         throw new RuntimeException ("Hamster unterbrochen.", ex);
      }
   }
}
