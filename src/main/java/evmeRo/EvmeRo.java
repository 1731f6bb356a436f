package evmeRo;

import hamster.Hamster;
import hamster.Territorium;

/**
 * Schiedsrichter eines Spiels: zwei Hamster laufen gleichzeitig im selben Territorium.
 * 
 */
public class EvmeRo
{
   /** Der Gegner des Hamsters, der im jeweiligen Thread laeuft. */
   private static ThreadLocal <Hamster> gegner = new ThreadLocal <Hamster> ();

   /**
    * Spielt ein Spiel zwischen je einem Hamster der Klassen A und B.
    * 
    * @param timeout Sekunden, nach denen noch laufende Hamster unterbrochen werden; 0: ohne Grenze
    * @return die Koerner von A und von B
    */
   public static int [] spielen (String territorium, Class <?> klasseA, Class <?> klasseB,
                                 int timeout, int delay)
   {
      Territorium.laden (territorium);
      Territorium.setVerzoegerung (delay);
      Hamster hamsterA = erzeugen (klasseA);
      Hamster hamsterB = erzeugen (klasseB);

      // Each thread gets the other hamster as its opponent; both start before the first join, so
      // the two hamsters run at the same time.
      Thread [] threads = {starten (hamsterA, hamsterB), starten (hamsterB, hamsterA)};
      // There is one deadline for both threads, so the whole game lasts at most timeout seconds,
      // not timeout per hamster.
      long ende = System.currentTimeMillis () + 1000L * timeout;
      try
      {
         for (Thread thread: threads)
         {
            // join (0) would wait without limit, so once the deadline has passed each join still
            // waits at least 1 ms.
            if (timeout == 0)
               thread.join ();
            else
               thread.join (Math.max (1, ende - System.currentTimeMillis ()));
            // This stops a hamster still running after the deadline; because the threads are
            // daemons, a hamster that keeps running cannot hold the JVM open.
            thread.interrupt ();
         }
      }
      catch (InterruptedException ex)
      {
         throw new HamsterSpiel.HamsterSpielException ("Spiel unterbrochen.", ex);
      }
      return new int [] {hamsterA.getAnzahlKoerner (), hamsterB.getAnzahlKoerner ()};
   }

   private static Hamster erzeugen (Class <?> klasse)
   {
      try
      {
         return (Hamster)klasse.getDeclaredConstructor ().newInstance ();
      }
      catch (Exception ex)
      {
         throw new HamsterSpiel.HamsterSpielException ("Hamster \"" +klasse.getName()+ "\" nicht erzeugbar.", ex);
      }
   }

   /**
    * Startet run () des Hamsters in einem eigenen Daemon-Thread. Eine Exception beendet
    * nur diesen Hamster.
    */
   private static Thread starten (Hamster hamster, Hamster andererHamster)
   {
      Thread thread = new Thread (() ->
      {
         gegner.set (andererHamster);
         try
         {
            hamster.run ();
         }
         catch (Exception ex)
         {
            System.out.println (hamster.getClass().getName()+ ": " +ex.getMessage());
         }
      });
      thread.setDaemon (true);
      thread.start ();
      return thread;
   }

   /**
    * This works only inside a thread created by starten; in any other thread gegner.get () is
    * null.
    */
   public static int getReiheGegner ()
   {
      return gegner.get ().getReihe ();
   }

   public static int getSpalteGegner ()
   {
      return gegner.get ().getSpalte ();
   }
}
