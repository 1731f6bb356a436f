/*
 * Plays one game between two hamster classes named in full and prints each player's grains and the
 * winner or a draw. The classes are loaded through the class loader set by setClassLoader, which
 * must be called first.
 */
package evmeRo;

/**
 * Ein einzelnes Spiel zwischen zwei Hamster-Klassen.
 * 
 */
public class HamsterSpielSingle
{
   private ClassLoader classLoader;

   public void setClassLoader (ClassLoader classLoader)
   {
      this.classLoader = classLoader;
   }

   public void spielenSingle (String territorium, String nameA, String classA,
                              String nameB, String classB, int timeout, int delay)
   {
      Class <?> klasseA = HamsterSpielHelp.laden (classLoader, classA);
      Class <?> klasseB = HamsterSpielHelp.laden (classLoader, classB);
      // If both are missing, only classA is named in the message.
      if (klasseA == null || klasseB == null)
         throw new HamsterSpiel.HamsterSpielException
            ("Klasse \"" +(klasseA == null ? classA : classB)+ "\" nicht gefunden.");

      int [] koerner = EvmeRo.spielen (territorium, klasseA, klasseB, timeout, delay);
      System.out.println (nameA+ ": " +koerner[0]+ " Körner");
      System.out.println (nameB+ ": " +koerner[1]+ " Körner");
      // Grains decide directly: more wins and equal counts are a draw, so 3:0 makes nameA the
      // winner.
      if (koerner[0] > koerner[1])
         System.out.println ("Sieger: " +nameA);
      else if (koerner[0] < koerner[1])
         System.out.println ("Sieger: " +nameB);
      else
         System.out.println ("Unentschieden");
   }
}
