/*
 * Unpacks each .aar in AAR_DIR, in name order, unless a stamp shows nothing has changed. Jars
 * inside an archive are read into memory and their files copied under CLASSES_OUT. The resource
 * entries are written under a folder named after the archive. A later file overwrites an earlier
 * one, except service descriptors, which are appended. The stamp is written only after every
 * archive is done, so a run that fails is repeated on the next build.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step, run with `java Aars.java AAR_DIR CLASSES_OUT LIBRARY_OUT`: Maven resolves AARs but puts none on a
 * class path, so this unpacks each AAR copied to AAR_DIR. Its classes.jar and libs/*.jar are merged into
 * CLASSES_OUT (service files are concatenated); its res/, assets/, R.txt and AndroidManifest.xml go to
 * LIBRARY_OUT/NAME/, where the app's resource step finds them.
 */
public class Aars {
  public static void main(String[] args) throws IOException {
    Path aars = Path.of(args[0]), classes = Path.of(args[1]), libraries = Path.of(args[2]);
    Path stamp = libraries.resolve(".unpacked");
    List<Path> files;
    try (Stream<Path> list = Files.list(aars)) {
      files = list.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
    }
    long newest = 0;
    for (Path f : files) newest = Math.max(newest, Files.getLastModifiedTime(f).toMillis());
    // The skip needs a stamp at least as new as every archive and also an androidx directory in
    // CLASSES_OUT, so clearing the classes output forces a rerun.
    if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() >= newest
        && Files.exists(classes.resolve("androidx"))) {
      return;
    }
    for (Path aar : files) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path out = libraries.resolve(name);
      try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            // On a ZipInputStream, readAllBytes reads only the current entry, up to its end.
            mergeJar(zip.readAllBytes(), classes);
          } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt")
              || n.equals("AndroidManifest.xml")) {
            write(out.resolve(n), zip.readAllBytes(), false);
          }
        }
      }
    }
    Files.createDirectories(libraries);
    Files.write(stamp, new byte[0]);
  }

  static void mergeJar(byte[] jar, Path classes) throws IOException {
    try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        String n = e.getName();
        // Jar manifests and signature files are dropped, so the merged jars don't overwrite each
        // other's copies.
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
        write(classes.resolve(n), readAll(zip), n.startsWith("META-INF/services/"));
      }
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    in.transferTo(b);
    return b.toByteArray();
  }

  static void write(Path p, byte[] data, boolean append) throws IOException {
    Files.createDirectories(p.getParent());
    if (append && Files.exists(p)) {
      // The leading newline keeps the last line of the existing file apart from the first line
      // appended.
      Files.write(p, ("\n" + new String(data)).getBytes(), StandardOpenOption.APPEND);
    } else {
      Files.write(p, data);
    }
  }
}
