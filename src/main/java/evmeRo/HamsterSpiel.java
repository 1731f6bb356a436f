/*
 * Prepares and runs one round of a hamster tournament. It checks the configured paths, deletes and
 * rebuilds a per-round directory under the game directory, and extracts the submitted archives
 * with the external 7z.exe. Each participant's Java sources are sorted into a package directory
 * for that participant, compiled into bin, and packed into result archives. The public static
 * entry points create a fresh instance and call setConfiguration before init, because init derives
 * every directory from spielDir and className. unzipMoodleFiles fills originalDir, moveFiles fills
 * sourceList, compile reads it, and HamsterSpielHelp plays the games through a class loader over
 * binDir.
 */
package evmeRo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Programm zum Durchführen des Hamsterturniers.
 * <ul>
 * <li>Entpacken der Hamsterturnier-Strukturdateien von Moodle</li>
 * <li>Durchführung der ersten Runde bzw. danach immer der nächsten Runde</li>
 * <li>Anlegen der Verzeichnisstruktur samt Kopieren der Teilnehmer-Klassen</li>
 * </ul>
 * 
 */
public class HamsterSpiel 
{
   /** Singleton-Pattern **/
   private static HamsterSpiel instance = null;
   /** BlueJ-Classloader; wird in setClassLoader gesetzt. */
   private static ClassLoader classLoader = null;
   /** Die Extension; von HamsterSpielExtension per Reflection gesetzt (Object: anderer ClassLoader). */
   public static Object hamsterSpielExtension = null;
   
   /**
    * Set only by setConfiguration: nameListFile and spielDir become canonical paths, delay is at
    * least 2, timeout at least 0, and dir7zip is assigned only when unzipping was requested.
    */
   private String nameListFile;
   private String spielDir;
   private String className;
   private String dir7zip;
   private String territorium;
   private String moodleFileMatch;
   private int timeout;
   private int delay;
   
   /**
    * Derived in init from spielDir and className; original, src and bin sit inside roundDir, while
    * moodle and result sit directly in spielDir, so results are outside the directory that init
    * deletes.
    */
   private String moodleDir;
   private String roundDir;
   private String originalDir;
   private String srcDir;
   private String binDir;
   private String resultDir;
 
   /**
    * init replaces this with a new instance, and that one is used for playing.
    */
   private HamsterSpielHelp helper = new HamsterSpielHelp();
   /**
    * Taken from the helper after it reads the name list; findTeilnehmer scans it in the set's
    * order and returns the first match.
    */
   private TreeSet <HamsterSpielHelp.Teilnehmer> spielerListe;
   /**
    * Paths of the copied .java files, appended by moveFiles and moveDirTree and compiled one at a
    * time by compile.
    */
   private Vector <String> sourceList;
   
   /**
    * Unchecked, so every validation failure aborts the public entry points without throws clauses;
    * the message names the offending path or value.
    */
   static class HamsterSpielException extends RuntimeException
   {
      HamsterSpielException (String text)
      {
         super(text);
      }
      
      HamsterSpielException (String text, Exception ex)
      {
         super(text, ex);
      }
   }
   
   /**
    * Instances are created only by the static entry points.
    */
   private HamsterSpiel ()
   {
   }
   
   /**
    * Resolves a territory file to its canonical path. With no name but with spielDir and className
    * it defaults to spielDir/Territorien/className.ter. The name is tried as given, then under
    * Territorien in the working directory, then under spielDir/Territorien, and the first regular
    * file wins. E.g. "Round1" with spielDir G is tried as Round1.ter, Territorien/Round1.ter and
    * G/Territorien/Round1.ter.
    */
   private static String getTerritorium (String territorium,
                                         String spielDir,
                                         String className)
   {
      /*
       * Defaultwert setzen falls erforderlich.
       */
      String lTerritorium = null;
      
      /*
       * Territorium übernehmen
       * - vollstaendiger Dateiname oder
       * - Dateiname mit relativem Pfad oder
       * - Dateiname ohne Pfad oder
       * - Klassenname
       * 
       */
      lTerritorium = territorium;
      if (lTerritorium == null && spielDir != null && className != null)
         lTerritorium = spielDir + File.separator + "Territorien" + File.separator +className+ ".ter";
      
      // A missing suffix is appended, so Round1 becomes Round1.ter, while Round1.ter stays
      // unchanged.
      if (!lTerritorium.endsWith(".ter"))
         lTerritorium += ".ter";
      
      /*
       * Suchpfade durchmustern
       */
      File file;
      file = new File (lTerritorium);
      if (file.exists() && file.isFile()) {}
      else
      {
         file = new File ("Territorien" + File.separator + lTerritorium);
         if (file.exists() && file.isFile()) {}
         else
         {
            // Without spielDir, as in single, the working-directory candidate stays and is checked
            // below.
            if (spielDir != null)
               file = new File (spielDir + File.separator + "Territorien" + File.separator + lTerritorium);
         }
      }
      
      try
      {
         // Only the last candidate chosen is tested; the message quotes the argument as passed,
         // which is null when the default path was built.
         if (file.exists() && file.isFile())
            lTerritorium = file.getCanonicalPath();
         else
            throw new HamsterSpielException ("Datei \"" +territorium+ "\" existiert nicht.");
      }
      catch (IOException ex)
      {
         throw new HamsterSpielException ("Probleme mit Datei \"" +territorium+ "\".", ex);
      }
      return lTerritorium;
   }

   /**
    * Validates each input in turn, stores it in the fields, throws HamsterSpielException on the
    * first failure, and finally prints the resulting configuration. unzipRequested decides whether
    * dir7zip must name an existing directory; runde passes false.
    */
   private void setConfiguration (String dir7zip, 
                                  String gameDir, 
                                  String nameList, 
                                  String className,
                                  String territorium,
                                  int timeout,
                                  int delay,
                                  boolean unzipRequested,
                                  String moodleFileMatch)
   {
      String spezialDir;
      
      /*
       * Directory der Spieldateien
       */
      File file = new File (gameDir);
      if (file.exists() && file.isDirectory()) {}
      else
         throw new HamsterSpielException ("Directory \"" +gameDir+ "\" existiert nicht.");

      try
      {
         spielDir = file.getCanonicalPath();
      }
      catch (IOException ex)
      {
         throw new HamsterSpielException ("Probleme mit Datei \"" +gameDir+ "\".", ex);
      }
      
      
      /*
       * Namensliste
       */
      nameListFile = nameList;
      spezialDir = "";
      file = new File (nameListFile);
      // A name list that does not exist and has no directory part is looked up again in
      // spielDir/NamensListen; spezialDir adds that second location to the error message.
      if (!file.exists()  &&  file.getParent() == null)
      {
         nameListFile = spielDir + File.separator + "NamensListen" + File.separator +nameList;
         spezialDir = "\n(auch nicht in directory \""+spielDir+ File.separator + "NamensListen)\"";
         file = new File (nameListFile);
      }
      
      if (!file.exists())
         throw new HamsterSpielException 
            ("Datei \"" +nameList+ "\" existiert nicht" +spezialDir+ ".");

      try
      {
         // Rejects an existing directory of that name with the same message as a missing file.
         if (file.exists() && file.isFile())
            nameListFile = file.getCanonicalPath();
         else
            throw new HamsterSpielException 
               ("Datei \"" +nameList+ "\" existiert nicht" +spezialDir+ ".");
      }
      catch (IOException ex)
      {
         throw new HamsterSpielException ("Probleme mit Datei \"" +nameList+ "\".", ex);
      }
      
      /*
       * 7 Zip-Programm muss gefunden werden
       */
      if (unzipRequested)
      {
         file = new File (dir7zip);
         try
         {
            if (file.exists() && file.isDirectory())
               this.dir7zip = file.getCanonicalPath();
            else
               throw new HamsterSpielException ("Directory \"" +dir7zip+ "\" existiert nicht.");
         }
         catch (IOException ex)
         {
            throw new HamsterSpielException ("Probleme mit Directory \"" +dir7zip+ "\".", ex);
         }
      }
      
      /*
       * Klassenname
       */
      if (className == null ||  className.trim().length() == 0)
         throw new HamsterSpielException ("Ungültiger Klassenname \"" +className+ "\" .");
      // The trimmed name is used for the round directory and for the file name every participant's
      // source is copied to.
      this.className = className.trim();
      
      /*
       * Territorium
       */
      this.territorium = getTerritorium (territorium, spielDir, className);

     /*
      * Verzoegerungszeit
      */
      if (delay < 2)
         delay = 2;
      // Example: a requested delay of 0 or 1 is stored as 2.
      this.delay = delay;
      
      /*
       * Timeout
       */
      if (timeout < 0)
         timeout = 0;
      // A negative timeout, e.g. -5, is stored as 0.
      this.timeout = timeout;
      
      /*
       * moodleFileMatch
       */
      this.moodleFileMatch = moodleFileMatch;
      // Without a match expression, archives are selected by the class name, so round Round0 picks
      // zip files whose names contain Round0 in any letter case.
      if (this.moodleFileMatch == null)
         this.moodleFileMatch = className;
      
      /*
       * Ausgabe
       */
      System.out.println ("Konfigurationsparameter der aktuellen Hamsterrunde:");
      System.out.println ("Spieldirectory: " +spielDir);
      System.out.println ("Namensliste: " +nameListFile);
      System.out.println ("7-zip directory: " +(dir7zip==null ? "" : dir7zip));
      System.out.println ("Klassenname: " +this.className);
      System.out.println ("Territorium: " +this.territorium);
      System.out.println ("delay: " +this.delay);
      System.out.println ("timeout: " +this.timeout);
      System.out.println ("moodleFileMatch: " +this.moodleFileMatch);
      System.out.println ();
   }
   
   /**
    * Builds the round's paths, passes the globals and a class loader over binDir to a new helper,
    * empties roundDir, recreates roundDir and resultDir, and reads the participant list. The class
    * loader field must already be set, because MyClassLoader takes it as parent.
    */
   private void init ()
   {
      moodleDir = spielDir+ File.separator + "moodle";
      
      roundDir = spielDir+ File.separator +className;
      originalDir = roundDir+ File.separator + "original";
      srcDir = roundDir + File.separator + "src";
      binDir = roundDir + File.separator + "bin";
      resultDir = spielDir + File.separator + "result";
      
      helper = new HamsterSpielHelp ();
      helper.setGlobals (nameListFile, className, resultDir, timeout, delay, 
            territorium, new MyClassLoader(binDir));
      
      /*
       * Initiales Loeschen der roundDir.
       * 
       * Workaround fuer die Tatsache, dass File.delete () nur mit leeren
       * Directories zweckesmaessige Ergebnisse liefert.
       */
      File roundDirFile = new File (roundDir);
      // Failures to start or wait for the shell are only printed, and the round continues with
      // whatever roundDir still contains.
      try
      {
         Process process;
         process = new ProcessBuilder ("cmd.exe",
                                       "/C", "rmdir", "/s", "/q", roundDir).start();
         // Waiting ensures the deletion has finished before mkdirs recreates the directory.
         process.waitFor();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
      
      /*
       * Die Directories roundDir und resultDir neu anlegen
       */
      roundDirFile.mkdirs();
      new File (resultDir).mkdirs();
      
      // Read only after setGlobals has handed the helper the name list path.
      helper.lesenSpielerListe();
      spielerListe = helper.getSpielerListe();
      // A fresh list per instance; moveFiles and moveDirTree append to it.
      sourceList = new Vector <String> ();
   }
   
   /**
    * Extracts every zip in spielDir/moodle whose name contains moodleFileMatch into originalDir,
    * and stops the round with an exception when none matches.
    */
   private void unzipMoodleFiles ()
   {
      /*
       * Selektion der Eingabefiles aus dem Moodle-Directory.
       */
      FilenameFilter filter = new FilenameFilter ()
      {
         // moodleFileMatch is inserted into a regular expression, not quoted, so characters such
         // as . or + act as regex operators; (?i) ignores case, e.g. Round0 accepts
         // abgabe_round0.zip.
         public boolean accept (File dir, String name)
         {
            /*
             * Eingabedateien sind .zip-Files.
             */
            if (!name.endsWith(".zip"))
               return false;
            
            /*
             * Der Dateiname muss moodleFileMatch enthalten
             */
            if (!Pattern.matches("(?i).*" +moodleFileMatch+ ".*", name))
               return false;
            
            return true;
         }
      };
      
      /*
       * Beschreibungen der Filenamen der Moodle-Dateien
       */
      File moodleFile;
      moodleFile = new File (moodleDir);
      String [] zipList;
      zipList = moodleFile.list (filter);
      System.out.println ("Number of moodle files found: " +zipList.length);
      if (zipList.length == 0)
      {
         throw new HamsterSpielException
                  ("No matching files in moodle directory found - moodle match expression: "
                  + "(?i)" +moodleFileMatch + "\nMoodle dir: " +moodleDir);
      }
      
      /*
       * Zipfiles entpacken
       */
      for (String name: zipList)
      {
         System.out.println ("Moodle: Filename = " +name);
         // All archives extract into the same originalDir; with -y, files of equal name from a
         // later archive overwrite earlier ones.
         unzipFile (moodleDir + File.separator +name, originalDir);
      }
   }
   
   /**
    * Runs 7z.exe from dir7zip with x (extract keeping paths), -y (yes to all prompts) and -o
    * directly followed by the target directory, shares this console for its output and waits for
    * it to finish. Errors are printed, not thrown, so a failed extraction just leaves destDir
    * incomplete.
    */
   private void unzipFile (String fileName, String destDir)
   {
      /*
       * Unzippen von fileName in destDir.
       */
      try
      {
         String program = dir7zip+ File.separator + "7z.exe";

         ProcessBuilder pb = new ProcessBuilder (program, "x", "-y", "-o" +destDir, fileName);
         pb.inheritIO();
         Process process;
         process = pb.start();
         process.waitFor();
         
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   /**
    * Assigns each .zip, .rar or .java file in originalDir to a participant by its path and places
    * that participant's sources in srcDir/packageName. A .java file is copied under a fixed name,
    * an archive is extracted next to itself and every .java file in its tree is copied flat. Files
    * matching no participant are skipped.
    */
   private void moveFiles ()
   {
      FilenameFilter filter = new FilenameFilter ()
      {
         public boolean accept (File dir, String name)
         {
            /*
             * Eingabedateien sind .zip-, .rar- oder .java-Files.
             */
            if (name.endsWith(".zip"))
               return true;
            if (name.endsWith(".rar"))
               return true;
            if (name.endsWith(".java"))
               return true;
            return false;
         }
      };
      
      File originalFile = new File (originalDir);
      String [] fileList = originalFile.list (filter);
      
      for (String name: fileList)
      {
         name = originalDir+ File.separator +name;
         HamsterSpielHelp.Teilnehmer teilnehmer = findTeilnehmer (name);
         if (teilnehmer == null)
         {
            continue;
         }
         
         if (name.endsWith(".java"))
         {
            String actDir = srcDir + File.separator +teilnehmer.packageName;
            new File (actDir).mkdirs();
            // Every participant's class gets the same name and differs only by package directory,
            // e.g. src/pkg/Round0.java.
            String newFilename = className + ".java";
            copyFile (name, actDir + File.separator + newFilename);
            sourceList.add (actDir + File.separator + newFilename);
            continue;
         }
         
         /*
          * zip- oder rar-Archiv in ein gleichnamiges Verzeichnis (ohne Endung) entpacken.
          */
         String dirName = name.substring(0, name.length()-4);
         
         // Cutting four characters strips .zip or .rar, so originalDir/abc.zip is extracted into
         // originalDir/abc.
         unzipFile (name, dirName);

         /*
          * Alle .java-Dateien des entpackten Baums werden ohne Unterverzeichnisse
          * nach srcDir\packageName kopiert und in sourceList eingetragen.
          */
         String destDir = srcDir+ File.separator +teilnehmer.packageName;
         new File (destDir).mkdirs();
         moveDirTree (dirName, destDir);
      }
   }
   
   
   /**
    * Accepts .java files and subdirectories, so moveDirTree can both copy sources and descend.
    */
   private FilenameFilter javaFilter = new FilenameFilter ()
   {
      public boolean accept (File dir, String name)
      {
         if (name.endsWith(".java"))
            return true;
         
         if (new File(dir, name).isDirectory())
            return true;
         
         return false;
      }
   };
   
   /**
    * Walks dirTree depth-first and copies each .java file directly into destDir, dropping the
    * subdirectory structure; a later file of the same name replaces an earlier copy, and each copy
    * adds its target path to sourceList.
    */
   private void moveDirTree (String dirTree, String destDir)
   {
      File treeFile = new File (dirTree);
      String [] fileList = treeFile.list (javaFilter);
      // list returns null when the path is not a readable directory, e.g. when extraction produced
      // nothing, and then there is nothing to copy.
      if (fileList == null)
         return;

      for (String fn: fileList)
      {
         if (new File(dirTree,fn).isDirectory())
         {
            moveDirTree (dirTree + File.separator +fn, destDir);
         }
         else
         {
            copyFile (dirTree + File.separator +fn, destDir + File.separator +fn);
            sourceList.add (destDir + File.separator +fn);
          }
      }
   }
   
   /**
    * Returns the first participant, in set order, whose lowercased surname or whose package name
    * occurs anywhere in the lowercased full path, or null. The package name is compared as stored,
    * so it only matches when it has no uppercase letters.
    */
   private HamsterSpielHelp.Teilnehmer findTeilnehmer (String fileName)
   {
      fileName = fileName.toLowerCase();
      for (HamsterSpielHelp.Teilnehmer teilnehmer: spielerListe)
         if (fileName.contains (teilnehmer.nachName.toLowerCase())
               || fileName.contains (teilnehmer.packageName))
            return teilnehmer;
      
      return null;
   }
   
   /**
    * Overwrites an existing target; errors are only printed, and callers record the target in
    * sourceList either way.
    */
   private void copyFile (String fromFile, String toFile)
   {
      try
      {
         Files.copy (Paths.get (fromFile), Paths.get (toFile),
                     StandardCopyOption.REPLACE_EXISTING);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }
   
   /**
    * Compiles each collected source in its own compiler run, writing classes into binDir, so
    * errors in one participant's file do not block the others. Null streams make the compiler use
    * the standard console streams for its diagnostics.
    */
   private void compile ()
   {
      String command =     "\"C:\\Program Files\\Java\\jdk1.7.0_02\\bin\\javac.exe\""
            + " -d " +binDir
            + " -nowarn";
      
      /*
       * Directory binDir muss existieren.
       */
      File binFile = new File (binDir);
      binFile.mkdirs();
      
      /*
       * Jede Quelldatei wird einzeln mit dem System-Compiler uebersetzt.
       */
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      
      // The three options stay fixed; each pass appends one source, runs and removes it again, so
      // every call sees exactly -d binDir -nowarn and one file.
      Vector <String> params = new Vector <String> ();
      params.add ("-d");
      params.add (binDir);
      params.add ("-nowarn");

      for (String s: sourceList)
      {
         params.add (s);
         command += " " +s;
         javac.run (null, null, null, params.toArray(new String[] {}));
         // remove(Object) drops the first equal entry, which is the just-added path because none
         // of the options ends in .java.
         params.remove (s);
      }
   }
   
   /**
    * Packs the compiled classes into result/className.jar and the sources into
    * result/className.zip with 7z a, which adds to an existing archive or creates a new one.
    */
   private void makeArchives ()
   {
      /*
       * jar-File mit den uebersetzten Klassen erzeugen.
       */
      String toFile = resultDir+ File.separator +className+ ".jar";
      try
      {
         String program = dir7zip+ File.separator + "7z.exe";

         // The trailing * adds the entries inside binDir rather than the bin directory itself, so
         // package directories sit at the archive root.
         ProcessBuilder pb = new ProcessBuilder (program, "a", toFile, binDir+ File.separator + "*");
         pb.inheritIO();
         Process process;
         process = pb.start();
         process.waitFor();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
      
      /*
       * zip-File erzeugen.
       * resultdir+className+.zip werden in 7-zip erzeugt.
       */
      toFile = resultDir+ File.separator +className+ ".zip";
      try
      {
         String program = dir7zip+ File.separator + "7z.exe";

         ProcessBuilder pb = new ProcessBuilder (program, "a", toFile, srcDir+ File.separator + "*");
         pb.inheritIO();
         Process process;
         process = pb.start();
         process.waitFor();
         
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   
   /**
    * Reads class files below baseDir, mapping a binary name such as p.Round0 to
    * baseDir/p/Round0.class. The parent is the loader chosen by setClassLoader, and classes the
    * parent finds are used first.
    */
   private class MyClassLoader extends ClassLoader
   {
      String baseDir;
      MyClassLoader (String baseDir)
      {
         super (HamsterSpiel.classLoader);
         this.baseDir = baseDir;
      }
      
      public Class<?> findClass (String name)
      {
         // A missing or unreadable file gives null here rather than a ClassNotFoundException.
         byte[] data = loadClassData (name);
         if (data == null)
            return null;
         return defineClass (name, data, 0, data.length);
      }

      private byte[] loadClassData (String name) 
      {
         String fileName = baseDir + File.separator + name.replace('.', File.separatorChar) + ".class";
         File file = new File (fileName);
         // A missing file has length 0; the FileInputStream constructor then throws and
         // loadClassData returns null.
         int size = (int)file.length();
         byte[] data = new byte[size];
         try
         {
            FileInputStream in = new FileInputStream(file);
            in.read(data);
            in.close();
            return data;
         } 
         catch (Exception e)
         {
            return null;
         }
      }
   }
   
   
   /*
    * Mutators
    */
   
   public static void unzipUndRunde (String dir7zip, 
                                     String gameDir, 
                                     String nameList, 
                                     String className,
                                     String territorium,
                                     int timeout,
                                     int delay,
                                     String moodleFileMatch)
   {
      // Full round in data order: set the class loader, configure, init, extract into original,
      // sort into src, compile into bin, archive, then let the helper update the list, play and
      // print results.
      setClassLoader ();
      instance = new HamsterSpiel ();
      instance.setConfiguration (dir7zip, gameDir, nameList, className, territorium, 
            timeout, delay, true, moodleFileMatch);
      instance.init ();
      instance.unzipMoodleFiles ();
      instance.moveFiles ();
      instance.compile ();
      instance.makeArchives ();
      
      /*
       * Runde spielen
       */
      instance.helper.updateSpielerListe();
      instance.helper.spielen();
      instance.helper.ergebnisAusgabe();
   }
   
   public static void unzipUndRunde (String dir7zip, 
                                     String gameDir, 
                                     String nameList, 
                                     String className,
                                     String territorium)
   {
      // Defaults: timeout 100, delay 100, and the class name as zip match.
      unzipUndRunde (dir7zip, gameDir, nameList, className, territorium, 100, 100, null);
   }
   
   public static void runde (String gameDir, 
                             String nameList, 
                             String className,
                             String territorium,
                             int timeout,
                             int delay)
   {
      // Plays a round without extracting or compiling and without needing a 7-Zip directory; init
      // still deletes and recreates roundDir.
      setClassLoader ();
      instance = new HamsterSpiel ();
      instance.setConfiguration (null, gameDir, nameList, className, territorium, timeout, 
           delay, false, null);
      instance.init ();
      
      /*
       * Runde spielen
       */
      instance.helper.updateSpielerListe();
      instance.helper.spielen();
      instance.helper.ergebnisAusgabe();
   }
   
   public static void runde (String gameDir, 
                             String nameList, 
                             String className,
                             String territorium)
   {
      // Same 100/100 defaults as unzipUndRunde.
      runde (gameDir, nameList, className, territorium, 100, 100);
   }
   
   public static void single (String territorium, String nameA, String classA, String nameB, String classB)
   {
      // A single game defaults to timeout 0 and delay 500.
      single (territorium, nameA, classA, nameB, classB, 0, 500);
   }
   
   public static void single (String territorium, String nameA, String classA, String nameB, String classB, int timeout, int delay)
   {
      // Without spielDir and className no default exists, so territorium must be given; it is
      // looked for as given and under Territorien in the working directory.
      String lTerritorium = getTerritorium (territorium, null, null);
      System.out.println ("Territorium: " +lTerritorium);
      
      setClassLoader ();
      HamsterSpielSingle hss = new HamsterSpielSingle ();
      hss.setClassLoader (classLoader);
      hss.spielenSingle (lTerritorium, nameA, classA, nameB, classB, timeout, delay);
   }

   /**
    * Asks BlueJ's ExecServer by reflection for its current class loader; outside BlueJ that class
    * cannot be found, the exception is ignored, and this class's own loader is used. A failed
    * later call keeps the loader found by an earlier call.
    */
   private static void setClassLoader ()
   {
      try
      {
         Class<?> execServer = Class.forName ("bluej.runtime.ExecServer");
         
         Method method = execServer.getDeclaredMethod ("getCurrentClassLoader");
         
         classLoader = (ClassLoader)method.invoke (null);
      }
      catch (Exception e) {}
      
      if (classLoader == null)
         classLoader = HamsterSpiel.class.getClassLoader ();
      
   }
   
   
   /*
    * Accessors
    */
   
   public static int getReiheGegner ()
   {
      // Forwarded to the static EvmeRo accessor of the same name.
      return EvmeRo.getReiheGegner ();
   }
   
   public static int getSpalteGegner ()
   {
      return EvmeRo.getSpalteGegner ();
   }

   /*
    * Tests
    */
   
   private static void test1 ()
   {
      // Runs a complete round with fixed Windows paths and the default territory for Round0.
      String dir7zip = "C:\\Programme\\7-Zip";
      String gameDir = "C:\\Benutzer\\Schule\\Hamsterspiel";
      String nameList = "C:\\Benutzer\\Schule\\Hamsterspiel\\Namen-1AHIT.txt";
      String className = "Round0";
      String territorium = null;
      
      unzipUndRunde (dir7zip, gameDir, nameList, className, territorium);
   }
   
   private static void test2 ()
   {
      try
      {
         File f;

         // Shows getCanonicalPath, getName and getParent for absolute, relative and bare names;
         // getParent is null for a bare name, the case setConfiguration uses to search
         // NamensListen.
         f = new File ("C:\\Benutzer\\Schule\\Hamsterspiel\\Territorien\\Round1.ter");
         System.out.println ("Canonical path: " +f.getCanonicalPath());
         System.out.println ("Name: " +f.getName());
         System.out.println ("Parent: " +f.getParent());
         
         f = new File ("x\\y.ter");
         System.out.println ("Name: " +f.getName());
         System.out.println ("Parent: " +f.getParent());
         
         f = new File ("y.ter");
         System.out.println ("Name: " +f.getName());
         System.out.println ("Parent: " +f.getParent());
      }
      catch (IOException ex)
      {
         ex.printStackTrace();
      }
      
   }
   
   private static void test3 ()
   {
      // Prints true: with (?i), .*abc.* matches AbCd.
      System.out.println (Pattern.matches("(?i).*abc.*", "AbCd"));
      
      // The alternation splits the pattern into .*xyz and ound0z.*; Pattern.matches needs a
      // whole-string match and the input starts with R, so this prints false.
      System.out.println (Pattern.matches("(?i).*xyz|ound0z.*", "Round0ZipExample.zip"));
   }
   
   private static void test4 ()
   {
      // Prints the system compiler's version, this runtime's class and specification versions,
      // every system property and every environment variable, showing which compiler compile would
      // use.
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      String [] pars = new String [] {"-version"};
      javac.run (null, null, null, pars);
      
      System.out.println ("Java-Version vom aktuellen Programm: " +System.getProperty("java.class.version"));
      System.out.println ("Java-Version vom aktuellen Programm: " +System.getProperty("java.specification.version"));
      
      for (Map.Entry <Object, Object> entry: System.getProperties().entrySet())
         System.out.println (entry.getKey() +"=" +entry.getValue());
      
      System.out.println ("\nEnvironment:");
      for (Map.Entry <String, String> entry: System.getenv().entrySet())
         System.out.println (entry.getKey() +"=" +entry.getValue());
   }
   
   
   /**
    * Fuer Testzwecke.
    * 
    * @param args Argumente
    */
   public static void main (String[] args)
   {
      // Only test4 runs.
      test4 ();
   }
}
