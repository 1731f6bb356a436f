package dreher;

/**
 * Testteilnehmer: dreht sich; faengt die Unterbrechung durch den Timeout ab und macht weiter.
 */
public class Round0 extends hamster.Hamster
{
   /**
    * volatile, so the test thread sees the count written by the hamster thread.
    */
   public static volatile int drehungen;

   public void run ()
   {
      while (true)
      {
         try
         {
            linksUm ();
         }
         catch (RuntimeException ex)
         {
            // If the first turn failed through the timeout interrupt, this turn fails too and ends
            // run.
            linksUm ();
         }
         drehungen++;
      }
   }
}
