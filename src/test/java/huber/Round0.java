package huber;

/**
 * Testteilnehmer: sammelt alle Koerner vor sich und laeuft dann gegen die Mauer.
 */
public class Round0 extends hamster.Hamster
{
   public void run ()
   {
      // The loop ends only through the exception vor throws at the wall.
      while (true)
      {
         vor ();
         while (kornDa ())
            nimm ();
      }
   }
}
