/*
 * Stand-in fuer BlueJs Extension-API (BlueJ ist die Host-IDE und hier nicht zu haben):
 * nur die Teile, die HamsterSpielExtension aufruft.
 */
package bluej.extensions;

/**
 * Stand-in: ein BlueJ-Projekt mit seinem ClassLoader.
 */
public class BProject
{
   private ClassLoader classLoader;

   BProject (ClassLoader classLoader)
   {
      this.classLoader = classLoader;
   }

   public ClassLoader getClassLoader ()
   {
      return classLoader;
   }
}
