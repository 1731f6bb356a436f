/*
 * Stand-in fuer BlueJs Extension-API (BlueJ ist die Host-IDE und hier nicht zu haben):
 * nur die Teile, die HamsterSpielExtension aufruft. main spielt BlueJs Rolle:
 *    java -cp target/classes bluej.extensions.BlueJ evmeRo.HamsterSpielExtension
 */
package bluej.extensions;

import bluej.extensions.event.CompileEvent;
import bluej.extensions.event.CompileListener;
import bluej.extensions.event.PackageEvent;
import bluej.extensions.event.PackageListener;

import java.util.Vector;

/**
 * Stand-in: BlueJ, wie es eine Extension sieht.
 */
public class BlueJ
{
   private Vector <PackageListener> packageListeners = new Vector <PackageListener> ();
   private Vector <CompileListener> compileListeners = new Vector <CompileListener> ();
   private BPackage currentPackage;

   public void addPackageListener (PackageListener listener)
   {
      packageListeners.add (listener);
   }

   public void addCompileListener (CompileListener listener)
   {
      compileListeners.add (listener);
   }

   public BPackage getCurrentPackage ()
   {
      return currentPackage;
   }

   /**
    * Erzeugt die genannte Extension, startet sie, oeffnet das Package evmeRo,
    * uebersetzt es und schliesst es wieder.
    *
    * @param args Klassenname der Extension
    */
   public static void main (String [] args) throws Exception
   {
      Extension extension = (Extension)Class.forName (args[0]).getDeclaredConstructor ().newInstance ();
      if (!extension.isCompatible ())
         return;

      BlueJ blueJ = new BlueJ ();
      extension.startup (blueJ);
      blueJ.currentPackage = new BPackage ("evmeRo", new BProject (BlueJ.class.getClassLoader ()));

      PackageEvent packageEvent = new PackageEvent (blueJ.currentPackage);
      for (PackageListener listener: blueJ.packageListeners)
         listener.packageOpened (packageEvent);

      CompileEvent compileEvent = new CompileEvent ();
      for (CompileListener listener: blueJ.compileListeners)
      {
         listener.compileStarted (compileEvent);
         listener.compileSucceeded (compileEvent);
      }

      for (PackageListener listener: blueJ.packageListeners)
         listener.packageClosing (packageEvent);
   }
}
