/*
 * Runs as one pass with an up-to-date check: when the resource package exists and is newer than
 * every input, only the test config is rewritten. Otherwise the output is rebuilt, and the static
 * sets below carry data between steps, which fixes their order. Framework attributes are read and
 * all library macros gathered before any XML is rewritten. The rewriting fills the local-attribute
 * and navigation sets, which are used only after every directory is copied, or after aapt has
 * produced the R sources and R.txt. Manifest merging edits the app's DOM in place, library by
 * library in name order, and the result is written once.
 */
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step, run with `java Resources.java APP_RES APP_MANIFEST LIBRARIES OUT FRAMEWORK_APK TEST_CLASSES`:
 * makes the app's R and resource table with Debian's aapt v1 (Android 10), the way the Android build would.
 * Library resources unpacked by Aars.java are copied with the rewrites aapt v1 needs (res/navigation as
 * res/xml, &lt;id&gt; and &lt;macro&gt; elements, attributes newer than API 29), library manifests are merged into the
 * app's, and each library package gets an R with the symbols of its own R.txt. Writes OUT/gen (R sources),
 * OUT/resources.ap_, OUT/AndroidManifest.xml and the Robolectric test_config.properties.
 */
public class Resources {
  /**
   * These namespace URIs are matched with getAttributeNS, which needs the namespace-aware parse
   * below.
   */
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";
  /**
   * Filled once by readPublicAttrs. rewrite keeps an android: attribute or style item only when
   * its name is in this set.
   */
  static Set<String> publicAttrs = new HashSet<>();
  /**
   * Gathered from every library before any file is copied, so a reference can resolve to a macro
   * declared in another library; a later declaration of the same name replaces an earlier one.
   */
  static Map<String, String> macros = new HashMap<>();
  /**
   * Styleable attributes named android:x whose x is not in publicAttrs; rewrite renames them to
   * android_x, and main declares each one as an app attr. The sorted set keeps the generated file
   * stable.
   */
  static Set<String> localAttrs = new TreeSet<>();
  /**
   * Base names of navigation files moved under xml, used to add an R.navigation alias class once
   * aapt has written R.java.
   */
  static Set<String> navigation = new TreeSet<>();

  public static void main(String[] args) throws Exception {
    Path appRes = Path.of(args[0]), appManifest = Path.of(args[1]), libraries = Path.of(args[2]);
    Path out = Path.of(args[3]), framework = Path.of(args[4]), testClasses = Path.of(args[5]);
    // resources.ap_ also serves as the stamp; it appears only through the final move, so a failed
    // aapt run leaves none and the next run rebuilds.
    Path stamp = out.resolve("resources.ap_");
    if (Files.exists(stamp) && newest(appRes, appManifest, libraries.resolve(".unpacked"))
        <= Files.getLastModifiedTime(stamp).toMillis()) {
      // The test config lives in TEST_CLASSES, not OUT, so it is rewritten even when nothing else
      // is.
      writeTestConfig(out, testClasses);
      return;
    }
    deleteTree(out);
    Files.createDirectories(out);
    // Must come before copyRes, because rewrite drops or renames attributes according to this set.
    readPublicAttrs(framework);

    List<Path> libs;
    try (Stream<Path> list = Files.list(libraries)) {
      libs = list.filter(Files::isDirectory).sorted().toList();
    }
    // Done for all libraries before the first copyRes, since rewrite expands macro references
    // while copying.
    for (Path lib : libs) collectMacros(lib.resolve("res"));

    List<String> resDirs = new ArrayList<>();
    copyRes(appRes, out.resolve("res/app"));
    resDirs.add(out.resolve("res/app").toString());
    Map<String, Set<String>> librarySymbols = new TreeMap<>();
    Document manifest = parse(appManifest);
    String appPackage = manifest.getDocumentElement().getAttribute("package");
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      String name = lib.getFileName().toString();
      if (Files.isDirectory(res)) {
        copyRes(res, out.resolve("res/" + name));
        resDirs.add(out.resolve("res/" + name).toString());
      }
      if (Files.exists(lib.resolve("AndroidManifest.xml"))) {
        Document libManifest = parse(lib.resolve("AndroidManifest.xml"));
        String pkg = libManifest.getDocumentElement().getAttribute("package");
        mergeManifest(manifest, libManifest, pkg, appPackage);
        if (Files.exists(lib.resolve("R.txt"))) {
          // Keyed by package, so libraries sharing a package pool their R.txt lines, and the set
          // removes duplicate lines.
          librarySymbols.computeIfAbsent(pkg, k -> new TreeSet<>()).addAll(Files.readAllLines(lib.resolve("R.txt")));
        }
      }
      // All libraries share one assets folder; for the same path, the library later in name order
      // wins.
      copyTree(lib.resolve("assets"), out.resolve("assets"));
    }
    // Runs only after every copyRes, since copying is what fills localAttrs; each android_x gets a
    // broad format so the renamed styleable entries resolve.
    if (!localAttrs.isEmpty()) {
      StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String a : localAttrs) {
        b.append("  <attr name=\"android_").append(a)
            .append("\" format=\"reference|string|color|dimension|float|integer|boolean|fraction\"/>\n");
      }
      Path f = out.resolve("res/app/values/android_attrs_local.xml");
      Files.createDirectories(f.getParent());
      Files.writeString(f, b.append("</resources>\n").toString());
    }
    Path mergedManifest = out.resolve("AndroidManifest.xml");
    write(manifest, mergedManifest);
    Files.createDirectories(out.resolve("assets"));
    Files.createDirectories(out.resolve("gen"));

    // With -m and -J, aapt writes R.java under gen; --output-text-symbols writes R.txt into OUT,
    // which is read back below. The package goes to a .tmp file first.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-J", out.resolve("gen").toString(), "-M", mergedManifest.toString(),
        "-I", framework.toString(), "-F", out.resolve("resources.ap_.tmp").toString(),
        "-A", out.resolve("assets").toString(), "--min-sdk-version", "24", "--target-sdk-version", "34",
        "--output-text-symbols", out.toString()));
    for (String d : resDirs) {
      cmd.add("-S");
      cmd.add(d);
    }
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

    Map<String, String> values = new HashMap<>();
    // Lines look like "int drawable icon 0x7f080001", so the key "drawable icon" maps to
    // "0x7f080001". Splitting at most four ways keeps a styleable's whole "{ ... }" list in one
    // value.
    for (String line : Files.readAllLines(out.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      values.put(f[1] + " " + f[2], f[3]);
    }
    // Only the app's R gets the navigation aliases.
    addNavigationClass(out.resolve("gen/" + appPackage.replace('.', '/') + "/R.java"));
    for (Map.Entry<String, Set<String>> e : librarySymbols.entrySet()) {
      // The app's own R comes from aapt. Each library R takes its values from the app's R.txt by
      // type and name, so the library and the app see the same numbers.
      if (!e.getKey().equals(appPackage)) writeLibraryR(out.resolve("gen"), e.getKey(), e.getValue(), values);
    }
    Files.move(out.resolve("resources.ap_.tmp"), stamp);
    writeTestConfig(out, testClasses);
  }

  /**
   * Walks whole trees, directories included. A missing path adds nothing, so an absent .unpacked
   * stamp doesn't force a rebuild by itself. With no paths present, the result is 0.
   */
  static long newest(Path... paths) throws IOException {
    long t = 0;
    for (Path p : paths) {
      if (!Files.exists(p)) continue;
      try (Stream<Path> s = Files.walk(p)) {
        for (Path f : s.toList()) t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
      }
    }
    return t;
  }

  static void writeTestConfig(Path out, Path testClasses) throws IOException {
    Path f = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(f.getParent());
    Files.writeString(f, "android_merged_manifest=" + out.resolve("AndroidManifest.xml").toAbsolutePath()
        + "\nandroid_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath()
        + "\nandroid_custom_package=com.allanix.dexterpay\n");
  }

  static void readPublicAttrs(Path framework) throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString())
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    // Only attr spec lines with flags=0x40000000 are recorded.
    Pattern spec = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000");
    // The output is read to the end before waitFor, and stderr is discarded, so the child can't
    // stall on a full pipe.
    for (String line : new String(p.getInputStream().readAllBytes()).split("\n")) {
      Matcher m = spec.matcher(line);
      if (m.find()) publicAttrs.add(m.group(1));
    }
    p.waitFor();
  }

  /**
   * Matches only a macro whose body is plain text with no child elements; rewrite also uses this
   * pattern to strip definitions from values files.
   */
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

  static void collectMacros(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml")).toList()) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static void copyRes(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from)) return;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).toList()) {
        Path rel = from.relativize(f);
        // The first path segment, such as layout or values-v21; a file directly under res gets "".
        String dir = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
        // Qualifiers carry over: navigation-v21/main.xml becomes xml-v21/main.xml, and the alias
        // name is taken from the file name up to its first dot.
        if (dir.startsWith("navigation")) {
          navigation.add(rel.getFileName().toString().replaceAll("\\..*$", ""));
          dir = "xml" + dir.substring("navigation".length());
          rel = Path.of(dir).resolve(rel.subpath(1, rel.getNameCount()));
        }
        Path target = to.resolve(rel);
        Files.createDirectories(target.getParent());
        if (f.toString().endsWith(".xml")) {
          Files.writeString(target, rewrite(Files.readString(f), dir.startsWith("values")));
        } else {
          Files.copy(f, target);
        }
      }
    }
  }

  static final Pattern ATTR_ANDROID = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
  static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
  static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"([^>]*)/>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");

  /**
   * values selects the rewrites for values files; every other XML file gets the layout-style
   * attribute filtering.
   */
  static String rewrite(String text, boolean values) {
    text = text.replace("@navigation/", "@xml/");
    // References to system colors are replaced by a fixed grey literal.
    text = text.replaceAll("@android:color/system_\\w+", "#FF808080");
    // Up to five passes, so a macro whose text holds another macro reference resolves through
    // nested levels. An unknown name is left as written, which keeps the loop running until the
    // limit.
    for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
      Matcher m = MACRO_REF.matcher(text);
      StringBuilder b = new StringBuilder();
      while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      text = m.appendTail(b).toString();
    }
    if (values) {
      text = MACRO.matcher(text).replaceAll("");
      // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
      text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
      // The format is removed from any <attr> tag that names an android: attribute.
      Matcher f = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>").matcher(text);
      StringBuilder fb = new StringBuilder();
      while (f.find()) f.appendReplacement(fb, Matcher.quoteReplacement(f.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
      text = f.appendTail(fb).toString();
      // For example, <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
      // name="w">50%</item>.
      text = PERCENT_DIMEN.matcher(text).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
      Matcher item = STYLE_ITEM.matcher(text);
      StringBuilder b = new StringBuilder();
      while (item.find()) item.appendReplacement(b, publicAttrs.contains(item.group(1)) ? "$0" : "");
      text = item.appendTail(b).toString();
      Matcher attr = STYLEABLE_ATTR.matcher(text);
      b = new StringBuilder();
      // Only self-closing entries match. A non-public one, such as <attr name="android:foo"/>,
      // becomes <attr name="android_foo"/>, and foo is queued for declaration in main.
      while (attr.find()) {
        if (publicAttrs.contains(attr.group(1))) {
          attr.appendReplacement(b, "$0");
        } else {
          localAttrs.add(attr.group(1));
          attr.appendReplacement(b, "<attr name=\"android_$1\"/>");
        }
      }
      text = attr.appendTail(b).toString();
    } else {
      // Rewriting @id/ to @+id/ lets aapt create an id that a layout only references.
      text = text.replace("\"@id/", "\"@+id/");
      Matcher m = ATTR_ANDROID.matcher(text);
      StringBuilder b = new StringBuilder();
      while (m.find()) m.appendReplacement(b, publicAttrs.contains(m.group(1)) ? "$0" : "");
      text = m.appendTail(b).toString();
    }
    return text;
  }

  /**
   * Permissions are copied once per name and inserted before <application>. A component is matched
   * by tag and qualified name: tools:node="remove" deletes the app's match, an unmatched component
   * is appended, and a matched one gains only the child elements it lacks.
   */
  static void mergeManifest(Document app, Document lib, String pkg, String appPackage) {
    Element appRoot = app.getDocumentElement();
    Element application = (Element) appRoot.getElementsByTagName("application").item(0);
    for (Node n = lib.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element e)) continue;
      if (e.getTagName().equals("uses-permission") || e.getTagName().equals("permission")) {
        if (find(appRoot, e.getTagName(), e.getAttributeNS(ANDROID, "name")) == null) {
          appRoot.insertBefore(importClean(app, e, pkg, appPackage), application);
        }
      } else if (e.getTagName().equals("application")) {
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
          if (!(c instanceof Element component) || component.getTagName().equals("uses-library")) continue;
          String name = qualify(component.getAttributeNS(ANDROID, "name"), pkg);
          Element existing = find(application, component.getTagName(), name);
          if ("remove".equals(component.getAttributeNS(TOOLS, "node"))) {
            if (existing != null) application.removeChild(existing);
          } else if (existing == null) {
            application.appendChild(importClean(app, component, pkg, appPackage));
          } else {
            for (Node m = component.getFirstChild(); m != null; m = m.getNextSibling()) {
              // A child without android:name compares as "", so an intent-filter is added only
              // when the existing component has no unnamed child with that tag.
              if (m instanceof Element child && find(existing, child.getTagName(), child.getAttributeNS(ANDROID, "name")) == null) {
                existing.appendChild(importClean(app, child, pkg, appPackage));
              }
            }
          }
        }
      }
    }
  }

  /**
   * ".Foo" and "Foo" both become pkg.Foo, "a.Foo" stays as is, and an empty name stays empty.
   */
  static String qualify(String name, String pkg) {
    if (name.startsWith(".")) return pkg + name;
    return name.contains(".") || name.isEmpty() ? name : pkg + "." + name;
  }

  static Element find(Element parent, String tag, String name) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element e && e.getTagName().equals(tag) && e.getAttributeNS(ANDROID, "name").equals(name)) return e;
    }
    return null;
  }

  static Element importClean(Document app, Element e, String pkg, String appPackage) {
    Element copy = (Element) app.importNode(e, true);
    clean(copy, pkg, appPackage, true);
    return copy;
  }

  /**
   * Removes tools attributes and nested tools:node="remove" elements, and replaces
   * ${applicationId} in every attribute with the app package. It qualifies android:name except on
   * meta-data, permission tags, action and category, whose names are not class names.
   */
  static void clean(Element e, String pkg, String appPackage, boolean top) {
    var attrs = e.getAttributes();
    // Iterates backwards because removing an attribute shifts the indices after it in the live
    // map.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Node a = attrs.item(i);
      if (TOOLS.equals(a.getNamespaceURI())) {
        e.removeAttributeNode((org.w3c.dom.Attr) a);
      } else {
        a.setNodeValue(a.getNodeValue().replace("${applicationId}", appPackage));
      }
    }
    if (e.hasAttributeNS(ANDROID, "name") && !e.getTagName().equals("meta-data") && !e.getTagName().contains("permission")
        && !e.getTagName().equals("action") && !e.getTagName().equals("category")) {
      e.setAttributeNS(ANDROID, "android:name", qualify(e.getAttributeNS(ANDROID, "name"), pkg));
    }
    NodeList children = e.getChildNodes();
    // Backwards for the same reason: the child list is live, and removing a child shifts the later
    // ones.
    for (int i = children.getLength() - 1; i >= 0; i--) {
      if (children.item(i) instanceof Element c) {
        if ("remove".equals(c.getAttributeNS(TOOLS, "node"))) e.removeChild(c);
        else clean(c, pkg, appPackage, false);
      }
    }
  }

  /**
   * Inserts the nested class before the last closing brace; for example, nav_graph gets "public
   * static final int nav_graph = xml.nav_graph;". This relies on copyRes having moved those files
   * under xml.
   */
  static void addNavigationClass(Path r) throws IOException {
    if (navigation.isEmpty()) return;
    String text = Files.readString(r);
    StringBuilder b = new StringBuilder("    public static final class navigation {\n");
    for (String n : navigation) b.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
    b.append("    }\n");
    int end = text.lastIndexOf('}');
    Files.writeString(r, text.substring(0, end) + b + text.substring(end));
  }

  /**
   * Each library R.txt line, such as "int[] styleable Foo { 0x1, 0x2 }", becomes "public static
   * final int[] Foo = new int[]{ 0x1, 0x2 };" in class styleable. The value is looked up by type
   * and name, with navigation mapped to xml, and a symbol missing from the app's table is left
   * out.
   */
  static void writeLibraryR(Path gen, String pkg, Set<String> symbols, Map<String, String> values) throws IOException {
    Map<String, StringBuilder> classes = new TreeMap<>();
    for (String line : symbols) {
      String[] f = line.split(" ", 4);
      // Lines with fewer than four fields have no value and are skipped.
      if (f.length < 4) continue;
      String value = values.get((f[1].equals("navigation") ? "xml" : f[1]) + " " + f[2]);
      if (value == null) continue;
      classes.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final ").append(f[0])
          .append(' ').append(f[2]).append(" = ").append(f[0].equals("int[]") ? "new int[]" + value : value).append(";\n");
    }
    StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
      b.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
    }
    Path f = gen.resolve(pkg.replace('.', '/') + "/R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, b.append("}\n").toString());
  }

  static Document parse(Path p) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Namespace awareness is required for the getAttributeNS and TOOLS checks during merging.
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(p.toFile());
  }

  static void write(Document d, Path p) throws Exception {
    var t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    StringWriter w = new StringWriter();
    t.transform(new DOMSource(d), new StreamResult(w));
    Files.writeString(p, w.toString());
  }

  static void copyTree(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from)) return;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).toList()) {
        Path target = to.resolve(from.relativize(f).toString());
        Files.createDirectories(target.getParent());
        // Later libraries overwrite files at the same path.
        Files.copy(f, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes the files in a directory before the directory itself.
      for (Path f : s.sorted(java.util.Comparator.reverseOrder()).toList()) Files.delete(f);
    }
  }
}
