import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Usage: java PublicXml.java SRC_DIR RES_DIR OUT_PUBLIC_XML
 * Reads the ids of every R.java under SRC_DIR (the given R files of the app and its in-tree libraries) and writes
 * a public.xml that pins each of those ids for the resources RES_DIR holds, so given ids keep their values.
 */
public class PublicXml {
  private static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
  private static final Pattern FIELD = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
  private static final Pattern VALUE = Pattern.compile("<(string|color|dimen|style|attr|bool|integer|plurals|array|string-array|integer-array|id|item)\\b[^>]*?\\bname=\"([^\"]+)\"([^>]*)>");
  private static final Pattern NEW_ID = Pattern.compile("\"@\\+id/(\\w+)\"");
  private static final Pattern ITEM_TYPE = Pattern.compile("\\btype=\"(\\w+)\"");

  public static void main(String[] args) throws IOException {
    Map<String, Long> given = new TreeMap<>();
    try (Stream<Path> s = Files.walk(Paths.get(args[0]))) {
      for (Path r : (Iterable<Path>) s.filter(p -> p.getFileName().toString().equals("R.java")).sorted()::iterator) {
        String type = null;
        for (String line : Files.readAllLines(r, StandardCharsets.UTF_8)) {
          Matcher c = CLASS.matcher(line);
          if (c.find() && !c.group(1).equals("R")) type = c.group(1);
          Matcher f = FIELD.matcher(line);
          if (type != null && !type.equals("styleable") && f.find()) {
            String v = f.group(2);
            long id = v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
            given.putIfAbsent(type + "/" + f.group(1), id);
          }
        }
      }
    }
    Map<String, String> held = new TreeMap<>(); // "type/RName" -> resource name in res
    try (Stream<Path> s = Files.walk(Paths.get(args[1]))) {
      for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        String dir = p.getParent().getFileName().toString().split("-")[0];
        String file = p.getFileName().toString();
        String text = file.endsWith(".xml") ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : "";
        if (dir.equals("values")) {
          Matcher m = VALUE.matcher(text);
          while (m.find()) {
            String type = m.group(1);
            if (type.equals("item")) {
              Matcher t = ITEM_TYPE.matcher(m.group(0));
              if (!t.find()) continue;
              type = t.group(1);
            }
            if (type.endsWith("-array")) type = "array";
            String name = m.group(2);
            if (!name.startsWith("android:")) held.put(type + "/" + name.replace('.', '_'), name);
          }
        } else {
          String name = file.substring(0, file.indexOf('.'));
          held.put(dir + "/" + name, name);
        }
        Matcher id = NEW_ID.matcher(text);
        while (id.find()) held.put("id/" + id.group(1), id.group(1));
      }
    }
    StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    int pinned = 0;
    for (Map.Entry<String, String> e : held.entrySet()) {
      Long id = given.get(e.getKey());
      if (id == null) continue;
      String type = e.getKey().substring(0, e.getKey().indexOf('/'));
      // aapt v1 keeps type id 0x01 for attr ("First type is not attr!"): the given anim (0x7f01....) and attr
      // (0x7f04....) ids cannot be pinned; no code stores either
      if (((id >> 16) & 0xff) == 0x01 || type.equals("attr")) continue;
      // aapt v1 refuses a public id that only a layout's @+id defines: the id is declared here too
      if (type.equals("id")) out.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", e.getValue()));
      out.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, e.getValue(), id));
      pinned++;
    }
    out.append("</resources>\n");
    Path target = Paths.get(args[2]);
    Files.createDirectories(target.getParent());
    Files.write(target, out.toString().getBytes(StandardCharsets.UTF_8));
    System.out.println("PublicXml: " + pinned + " of " + given.size() + " given ids pinned in " + target);
  }
}
