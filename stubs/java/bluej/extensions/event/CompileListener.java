/*
 * Stand-in fuer BlueJs Extension-API (BlueJ ist die Host-IDE und hier nicht zu haben):
 * nur die Teile, die HamsterSpielExtension aufruft.
 */
package bluej.extensions.event;

/**
 * Stand-in: Empfaenger der Uebersetzungsereignisse.
 */
public interface CompileListener
{
   void compileStarted (CompileEvent event);

   void compileSucceeded (CompileEvent event);
}
