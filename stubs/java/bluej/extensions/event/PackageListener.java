/*
 * Stand-in fuer BlueJs Extension-API (BlueJ ist die Host-IDE und hier nicht zu haben):
 * nur die Teile, die HamsterSpielExtension aufruft.
 */
package bluej.extensions.event;

/**
 * Stand-in: Empfaenger der Package-Ereignisse.
 */
public interface PackageListener
{
   void packageOpened (PackageEvent event);

   void packageClosing (PackageEvent event);
}
