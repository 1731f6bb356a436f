/*
 * Stand-in fuer BlueJs Extension-API (BlueJ ist die Host-IDE und hier nicht zu haben):
 * nur die Teile, die HamsterSpielExtension aufruft.
 */
package bluej.extensions;

/**
 * Stand-in: ein geoeffnetes BlueJ-Package.
 */
public class BPackage
{
   private String name;
   private BProject project;

   BPackage (String name, BProject project)
   {
      this.name = name;
      this.project = project;
   }

   public String getName ()
   {
      return name;
   }

   public BProject getProject ()
   {
      return project;
   }
}
