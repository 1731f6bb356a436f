/*
 * Stand-in fuer BlueJs Extension-API (BlueJ ist die Host-IDE und hier nicht zu haben):
 * nur die Teile, die HamsterSpielExtension aufruft.
 */
package bluej.extensions.event;

import bluej.extensions.BPackage;

/**
 * Stand-in: ein Package wurde geoeffnet oder wird geschlossen.
 */
public class PackageEvent
{
   private BPackage bPackage;

   public PackageEvent (BPackage bPackage)
   {
      this.bPackage = bPackage;
   }

   public BPackage getPackage ()
   {
      return bPackage;
   }
}
