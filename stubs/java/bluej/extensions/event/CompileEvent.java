/*
 * Stand-in fuer BlueJs Extension-API (BlueJ ist die Host-IDE und hier nicht zu haben):
 * nur die Teile, die HamsterSpielExtension aufruft.
 */
package bluej.extensions.event;

/**
 * Stand-in: ein Uebersetzungsereignis.
 */
public class CompileEvent
{
}
