package dreher;

/**
 * Testteilnehmer: dreht sich, bis der Timeout ihn beendet.
 */
public class Round0 extends hamster.Hamster
{
   public void run ()
   {
      while (true)
         linksUm ();
   }
}
