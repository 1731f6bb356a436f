/*
 * Stand-in fuer BlueJs Extension-API (BlueJ ist die Host-IDE und hier nicht zu haben):
 * nur die Teile, die HamsterSpielExtension aufruft.
 */
package bluej.extensions;

/**
 * Stand-in: Basisklasse einer BlueJ-Extension.
 */
public abstract class Extension
{
   public abstract boolean isCompatible ();

   public abstract void startup (BlueJ bluej);
}
