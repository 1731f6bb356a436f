/*
 * BlueJ extension that, whenever a package opens or closes or a compilation starts or ends, loads
 * HamsterSpiel through the current project's class loader and stores itself in that class's static
 * hamsterSpielExtension field by reflection. startup must run first, since it keeps the BlueJ
 * handle that getCurrentClassLoader needs.
 */
package evmeRo;

import bluej.extensions.BPackage;
import bluej.extensions.BlueJ;
import bluej.extensions.Extension;
import bluej.extensions.event.CompileEvent;
import bluej.extensions.event.CompileListener;
import bluej.extensions.event.PackageEvent;
import bluej.extensions.event.PackageListener;

import java.lang.reflect.Field;

/**
 * Extension, die nur eingesetzt wird, um in der Klasse HamsterSpiel einen BlueJ-gleichen
 * ClassLoader zu besitzen.
 * 
 */
public class HamsterSpielExtension extends Extension implements PackageListener, CompileListener
{
   /**
    * Static so getCurrentClassLoader can reach it; null until startup.
    */
   private static BlueJ bluej = null;
   
   public String getName ()
   {
      return "Hamsterspiel Extension";
   }
   
   public String getVersion ()
   {
      return "1.0";
   }
   
   public boolean isCompatible ()
   {
      // Declared compatible with every BlueJ version.
      return true;
   }
   
   public void startup (BlueJ blueJ)
   { 
      bluej = blueJ;
      blueJ.addPackageListener(this);
      blueJ.addCompileListener(this);
   }

   /**
    * Class loader of the current package's project, or null after printing the error, e.g. when no
    * package is open.
    */
   static ClassLoader getCurrentClassLoader ()
   {
      try
      {
         return bluej.getCurrentPackage().getProject().getClassLoader();
      }
      catch (Exception e)
      {
         e.printStackTrace ();
         return null;
      }
   }
   
   public void packageClosing (PackageEvent e)
   {
      BPackage p = null;
      String packageName = null;
      try
      {
         p = e.getPackage();
         packageName = p.getName();
      }
      catch (Exception ex) { ex.printStackTrace(); }
      
      System.out.println ("Package closing: " +packageName);
      setConnection();
   }
   
   public void packageOpened (PackageEvent e)
   {
      BPackage p = null;
      String packageName = null;
      try
      {
         p = e.getPackage();
         packageName = p.getName();
      }
      catch (Exception ex) { ex.printStackTrace(); }
      
      System.out.println ("Package opened: " +packageName);
      setConnection();
   }
   
   private void setConnection ()
   {
      try
      {
         System.out.println ("Set hamsterSpielExtension");
         ClassLoader classLoader = getCurrentClassLoader ();
         // Loading through the project loader reaches the HamsterSpiel class that user code sees;
         // the field is typed Object because this extension comes from a different loader. A null
         // loader throws here and the error is only printed.
         Class <?> clazz = classLoader.loadClass ("evmeRo.HamsterSpiel");
         Field field = clazz.getDeclaredField ("hamsterSpielExtension");
         field.set(null, this);
         System.out.println ("Class HamsterSpiel: " +clazz+ ":" +clazz.hashCode());
         System.out.println ("ClassLoader: " +classLoader+ ":" +classLoader.hashCode());
         System.out.println ("Set hamsterSpielExtension finished.");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * All five compile callbacks just log and relink, so the field is set again at the start and
    * end of every compilation.
    */
   public void compileError (CompileEvent e)
   {
      System.out.println ("Compilation error");
      setConnection(); 
   }

   public void compileFailed (CompileEvent e)
   {
      System.out.println ("Compilation failed");
      setConnection(); 
   }

   public void compileStarted (CompileEvent e)
   {
      System.out.println ("Compilation started");
      setConnection(); 
   }

   public void compileSucceeded (CompileEvent e)
   {
      System.out.println ("Compilation succeeded");
      setConnection(); 
   }

   public void compileWarning (CompileEvent e)
   {
      System.out.println ("Compilation warning");
      setConnection(); 
   }
}
